/*
 * Builds a drag-and-drop pairing exercise: each labelled item gets a row in an upper, scrollable
 * solution area holding its label and an empty drop target, and the items' texts become word tiles
 * in a two-column pool kept below it. setDragItems builds the rows and the pool after
 * construction; tapping a pool tile moves it into the first empty target, and pressing a placed
 * tile starts a drag handled by the shared DragPairItemHandler, which has this view as its drop
 * listener. checkSolution grades each row against _pairItemList by index, collapses correct rows
 * into one green text, colours wrong tiles red and reports to the evaluate and show-solution
 * listeners. Once a grading has met a filled target, later drops and taps regrade on their own,
 * and showSolution fills in all rows at once.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExercisePairLabelItemComperator;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExercisePairTextItemComperator;
import de.zalnolio.vokabelapp.model.PairOptionListItem;
import de.zalnolio.vokabelapp.ui.DropContainerPlaceholderFactory;
import de.zalnolio.vokabelapp.ui.handler.DragPairItemHandler;
import de.zalnolio.vokabelapp.ui.listeners.DropSortItemListener;
import de.zalnolio.vokabelapp.ui.listeners.EvaluateSolutionListener;
import de.zalnolio.vokabelapp.ui.listeners.ShowSolutionListener;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExercisePairItemContainer extends LinearLayout implements DropSortItemListener {

    private LinearLayout _solutionContainer;
    private LinearLayout _solutionItemContainer;
    private LinearLayout _wordContainer;
    private LinearLayout _wordItemContainer;
    private LinearLayout _rootContainer;
    private ScrollView _scrollViewContainer;

    private List<PairOptionListItem> _selectedItems;
    /**
     * Labelled items in the same order as the rows of _solutionItemContainer; checkSolution and
     * showSolution both read entry i for row i.
     */
    private ArrayList<PairOptionListItem> _pairItemList;
    private LinearLayout.LayoutParams labelWordLayoutParams;
    private LinearLayout.LayoutParams rootContainerLayoutParams;
    private LinearLayout.LayoutParams dropShadowLayoutParams;
    private LinearLayout.LayoutParams scrollContainerLayoutParams;
    private LinearLayout.LayoutParams containerWordLayoutParams;
    private LinearLayout.LayoutParams containerPairLayoutParams;
    private LinearLayout.LayoutParams solutionContainerayoutParams;
    private LinearLayout.LayoutParams solutionItemContainerayoutParams;
    /**
     * Shared by the bracket and the solution label: content width but parent height, so both
     * stretch to the height of the row list beside them.
     */
    private LinearLayout.LayoutParams bracketLayoutParams;


    private int wordItemContainerPadding;
    private int textviewMargin;
    private int textViewPaddingBottomTop;
    private int layoutPaddingLeftRight;
    private int dropShadowHeight;
    private int solutionContainerPadding;

    private DragPairItemHandler _dragPairItemHandler;

    /**
     * With the value 1 a row is built as drop target then label; any other value puts the label
     * first. It is compared with == against an int, so it unboxes, and a null value throws a
     * NullPointerException as soon as a row is built.
     */
    private Integer _itemLabelPosition;
    private EvaluateSolutionListener _evaluateSolutionListener;
    /**
     * Set by checkSolution once it grades a row whose target holds a tile, and never reset in this
     * class; it gates the automatic regrading in onDrop and handleSolutionItemClick and the
     * listener calls.
     */
    private boolean _evaluateSolutionHasClicked;
    private ShowSolutionListener _showSolutionListener;
    private boolean _showSeperator;
    /**
     * When set, hyphens are stripped and text and label are joined directly, which takes
     * precedence over _showSeperator.
     */
    private boolean _removeSeperator;


    public void setEvaluateSolutionListener(EvaluateSolutionListener evaluateSolutionListener) {
        _evaluateSolutionListener = evaluateSolutionListener;
    }

    public void setShowSolutionListener(ShowSolutionListener showSolutionListener) {
        _showSolutionListener = showSolutionListener;
    }

    // Creators

    public ExercisePairItemContainer(Context context) {
        super(context);
        init(context);
    }

    public ExercisePairItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExercisePairItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The scroll view's zero height is sized by its weight, which needs a vertical container.
        setOrientation(LinearLayout.VERTICAL);

        textviewMargin = ScreenUtils.convertDpToPx(context, 3);
        layoutPaddingLeftRight = ScreenUtils.convertDpToPx(context, 5);
        textViewPaddingBottomTop = ScreenUtils.convertDpToPx(context, 10);
        dropShadowHeight = ScreenUtils.convertDpToPx(context, 3);
        solutionContainerPadding = ScreenUtils.convertDpToPx(context, 16);
        wordItemContainerPadding = ScreenUtils.convertDpToPx(context, 11);

        // One handler serves every drop target created by createNewDropTarget and reports back
        // through onDrop below.
        _dragPairItemHandler = new DragPairItemHandler(context);
        _dragPairItemHandler.setDropListener(this);

        dropShadowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dropShadowHeight);
        labelWordLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        rootContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height 0 plus weight 1 gives the scroll view all height left over after the word pool,
        // which wraps its content, so the pool stays visible below the scrolling rows.
        scrollContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        containerWordLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        containerPairLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        solutionContainerayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        solutionItemContainerayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        bracketLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);



        _solutionContainer = new LinearLayout(context);
        _solutionItemContainer = new LinearLayout(context);
        _wordContainer = new LinearLayout(context);
        _scrollViewContainer = new ScrollView(context);
        _wordItemContainer = new LinearLayout(context);
        _rootContainer = new LinearLayout(context);

        // The tile touch listener walks three parents up from a tile (tile, drop target, row,
        // container) and compares these tags to tell solution rows from pool rows.
        _solutionItemContainer.setTag("solutionItemContainer");
        _wordItemContainer.setTag("wordItemContainer");


        _selectedItems = new ArrayList<>();
        _pairItemList = new ArrayList<>();


        containerPairLayoutParams.weight = 2f;
        scrollContainerLayoutParams.weight = 1f;
        // Weight 1 lets the row list take whatever width of _solutionContainer the bracket and
        // solution label, which wrap their content, leave over.
        solutionItemContainerayoutParams.weight = 1f;
        containerWordLayoutParams.weight = 1f;
        containerWordLayoutParams.setMargins(0, 0, 0, 0);
        labelWordLayoutParams.weight = 1f;
        labelWordLayoutParams.setMargins(textviewMargin, textviewMargin, textviewMargin, textviewMargin);

        _rootContainer.setOrientation(LinearLayout.VERTICAL);
        _rootContainer.setGravity(Gravity.CENTER_VERTICAL);
        _rootContainer.setLayoutParams(rootContainerLayoutParams);
        _scrollViewContainer.setLayoutParams(scrollContainerLayoutParams);
        _wordContainer.setOrientation(LinearLayout.VERTICAL);
        _wordItemContainer.setOrientation(LinearLayout.VERTICAL);
        _wordItemContainer.setPadding(wordItemContainerPadding, wordItemContainerPadding, wordItemContainerPadding, wordItemContainerPadding);
        _solutionContainer.setOrientation(LinearLayout.HORIZONTAL);
        _solutionContainer.setLayoutParams(solutionContainerayoutParams);
        _solutionContainer.setPadding(solutionContainerPadding, solutionContainerPadding, solutionContainerPadding, solutionContainerPadding);
        _solutionItemContainer.setLayoutParams(solutionItemContainerayoutParams);
        _solutionItemContainer.setOrientation(LinearLayout.VERTICAL);
        // Added before anything else, so it stays child 0 of _solutionContainer when setDragItems
        // appends the bracket and label; getNextViewToAdd and isContainerEmpty reach the rows
        // through getChildAt(0).
        _solutionContainer.addView(_solutionItemContainer);
        _rootContainer.addView(_solutionContainer);
        _scrollViewContainer.addView(_rootContainer);

        addView(_scrollViewContainer);
        addView(_wordContainer);
    }

    // region Public Functions

    public void setDragItems(Context context, ArrayList<PairOptionListItem> pairItems, String solution, Integer itemLabelPosition, boolean showSeperator, boolean removeSeperator) {
        // pairItems is sorted in place here by label and again by text in addItemsToLayout. Views
        // are only appended, and _wordItemContainer is added to _wordContainer again on every
        // call, which Android rejects because it already has a parent, so this can run only once
        // per instance.
        _selectedItems.clear();

        _showSeperator = showSeperator;
        _removeSeperator = removeSeperator;

        _itemLabelPosition = itemLabelPosition;

        // With no solution string, no bracket or label is shown and the row list fills the width.
        if (solution != null) {
            LinearLayout bracket = new LinearLayout(context);
            bracket.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bracket));
            bracket.setLayoutParams(bracketLayoutParams);

            TextView label = new TextView(context);
            // setWidth takes pixels, so this width is not scaled by screen density, unlike the dp
            // values converted in init.
            label.setWidth(155);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                label.setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
            }

            // A solution with one vowel group becomes a single scrolling line; longer ones wrap,
            // with high-quality line breaking from API 23 on. setSelected(true) is needed because
            // a TextView runs its marquee only while selected or focused, and -1 repeats it
            // forever.
            if (countSyllables(solution) == 1) {
                label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                label.setSingleLine(true);
                label.setSelected(true);
                label.setHorizontallyScrolling(true);
                label.setMarqueeRepeatLimit(-1);
            }

            label.setGravity(Gravity.CENTER);
            label.setText(solution);
            label.setLayoutParams(bracketLayoutParams);

            _solutionContainer.addView(bracket);
            _solutionContainer.addView(label);
        }

        // Its own copy is filled with the rows built below, in label order, for grading by index.
        // Items without a label get no row, so they are left out of it.
        _pairItemList.clear();

        // sort by the label
        ExercisePairLabelItemComperator exercisePairLabelItemComperator = new ExercisePairLabelItemComperator();
        // Sorting before building the rows fixes the row order, which is also the order of
        // _pairItemList.
        Collections.sort(pairItems, exercisePairLabelItemComperator);

        for (PairOptionListItem pairItem : pairItems) {
            // Items with a null or empty label get no row, yet addItemsToLayout still receives the
            // whole list, so their text still appears as a pool tile.
            if (pairItem.getLabel() != null && pairItem.getLabel().length() != 0) {
                _pairItemList.add(pairItem);
                LinearLayout linearLayout = new LinearLayout(context);
                TextView textViewLabel = new TextView(context);
                textViewLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_list_selector));
                textViewLabel.setGravity(Gravity.CENTER);
                textViewLabel.setPadding(textviewMargin, textViewPaddingBottomTop, textviewMargin, textViewPaddingBottomTop);
                textViewLabel.setLayoutParams(labelWordLayoutParams);
                textViewLabel.setText(pairItem.getLabel());
                textViewLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

                // Value 1 gives the row [target, label], any other value [label, target];
                // getNextViewToAdd picks the target index from the same value, while checkSolution
                // and showSolution find it by child type.
                if (itemLabelPosition == 1) {
                    linearLayout.addView(createNewDropTarget(context));
                    linearLayout.addView(textViewLabel);
                } else {
                    linearLayout.addView(textViewLabel);
                    linearLayout.addView(createNewDropTarget(context));
                }
                _solutionItemContainer.addView(linearLayout);
            }
        }


        // Shadow strips above and below the pool frame it against the scrolling area.
        LinearLayout dropShadowDown = new LinearLayout(context);
        LinearLayout dropShadowUp = new LinearLayout(context);
        dropShadowDown.setLayoutParams(dropShadowLayoutParams);
        dropShadowUp.setLayoutParams(dropShadowLayoutParams);

        dropShadowDown.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drop_shadow_down));
        dropShadowUp.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drop_shadow_up));

        _wordContainer.addView(dropShadowDown);
        _wordContainer.addView(_wordItemContainer);
        _wordContainer.addView(dropShadowUp);

        addItemsToLayout(context, pairItems);
    }

    /**
     * Counts groups of consecutive vowels from "aeiouy", ignoring case; every other character,
     * umlauts and digits included, counts as a consonant, and an empty string gives 0.
     */
    private static int countSyllables(String word)
    {
        char[] currentWord = word.toCharArray();
        int numVowels = 0;
        boolean lastWasConsonant = true;
        for (int wc = 0; wc < currentWord.length; wc++)
        {
            char letter = Character.toLowerCase(currentWord[wc]);
            // For a final e after a consonant this decrement and the increment below both fire, so
            // such an e adds nothing: "cake" counts a as 1, then at e drops to 0 and rises back to
            // 1. The numVowels > 0 guard lets a lone e count, so "be" also gives 1.
            if (wc == currentWord.length - 1 && letter == 'e' && lastWasConsonant && numVowels > 0)
                numVowels--;

            boolean isVowel = "aeiouy".indexOf(letter) >= 0;
            //only the first vowel of a group of vowels is counted
            if (lastWasConsonant && isVowel)
            {
                numVowels++;
                lastWasConsonant = false;
            }
            else if (!isVowel)
                lastWasConsonant = true;
        }

        return numVowels;
    }
    // endregion

    private void addItemsToLayout(Context context, ArrayList<PairOptionListItem> pairItems) {

        // The pool is ordered by text, independently of the row order; _pairItemList is a separate
        // list, so this re-sort leaves its order unchanged.
        ExercisePairTextItemComperator exercisePairTextItemComperator = new ExercisePairTextItemComperator();
        Collections.sort(pairItems, exercisePairTextItemComperator);

        for (int i = 0; i < pairItems.size(); i++) {

            LinearLayout linearLayout = null;
            if (i % 2 == 0) {
                linearLayout = new LinearLayout(context);
                // Weight sum 2 with weight 1 per target keeps each target at half the row width
                // even when the second one is invisible.
                linearLayout.setWeightSum(2);
            }

            for (int j = 0; j < 2; j++) {
                LinearLayout newDropTarget = createNewDropTarget(context);
                TextView textViewWord = new TextView(context);

                textViewWord.setGravity(Gravity.CENTER);
                textViewWord.setPadding(textviewMargin, textViewPaddingBottomTop, textviewMargin, textViewPaddingBottomTop);
                textViewWord.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));


                // A second slot past the end of the list gets no tile and is hidden below.
                if (i + j < pairItems.size()) {
                    textViewWord.setText(pairItems.get(i + j).getText());
                    textViewWord.setTextAppearance(context, R.style.AppTheme_MenuDefaultItemSmall);

                    // The tag holds the item id; isContainerEmpty reads tags to tell tiles from
                    // blank "placeHolder" views.
                    textViewWord.setTag(pairItems.get(i + j).getId());
                    textViewWord.setLayoutParams(containerWordLayoutParams);
                    newDropTarget.addView(textViewWord);

                    // Returning true consumes ACTION_DOWN, which is what makes the later ACTION_UP
                    // arrive. In a solution row a press starts a drag; in the pool a release moves
                    // the tile, and a release in a solution row reaches handleSolutionItemClick,
                    // which returns at once.
                    textViewWord.setOnTouchListener((View view, MotionEvent event) -> {
                        if (((LinearLayout) view.getParent().getParent().getParent()).getTag().equals("solutionItemContainer") && event.getAction() == MotionEvent.ACTION_DOWN) {
                            handleSolutionItemLongClick(view);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            handleSolutionItemClick(view);
                        }
                        return true;
                    });
                }
                if (linearLayout != null) {
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setPadding(layoutPaddingLeftRight, 0, layoutPaddingLeftRight, 0);
                    linearLayout.addView(newDropTarget);

                    if (newDropTarget.getChildCount() == 0) {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so a lone last
                        // tile stays in the left column at half width.
                        newDropTarget.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (linearLayout != null) {
                _wordItemContainer.addView(linearLayout);
            }

            // Together with the loop's own i++, i moves by two while another item follows the
            // current pair, so rows hold items 0 and 1, 2 and 3, and so on; otherwise it moves by
            // one. With three items: i=0 builds row 0-1 and jumps to 2, i=2 builds item 2 with a
            // hidden empty slot, then i=3 ends the loop. An odd i builds no row.
            if (i + 2 < pairItems.size()) {
                i += 1;
            }
        }
    }

    private void handleSolutionItemClick(View view) {
        // Tiles already placed in a solution row are not moved by a tap.
        if (((LinearLayout) view.getParent().getParent().getParent()).getTag().equals("solutionItemContainer")) {
            return;
        }
        // For label positions 0 and 1 this index matches the target position used by setDragItems:
        // label first puts the target at 1, target first at 0.
        LinearLayout nextEmptyItem = getNextViewToAdd(_itemLabelPosition == 0 ? 1 : 0);
        if (nextEmptyItem != null) {
            LinearLayout parent = (LinearLayout) view.getParent();

            // The tile must leave its pool target before being added elsewhere, since a view with
            // a parent cannot be added to another; a placeholder from
            // DropContainerPlaceholderFactory then takes the emptied pool slot.
            parent.removeView(view);
            parent.addView(DropContainerPlaceholderFactory.create(getContext()));
            parent.invalidate();

            nextEmptyItem.addView(view);

        } else {
            // With no empty target left the tile stays in the pool and no regrading happens.
            return;
        }

        if (_evaluateSolutionHasClicked) {
            checkSolution();
        }
    }

    private LinearLayout getNextViewToAdd(int dropTargetIndex) {
        // Scans rows top to bottom and returns the first one whose target at dropTargetIndex
        // counts as empty, or null when every target is taken or there are no rows.
        for (int i = 0; i < ((LinearLayout) _solutionContainer.getChildAt(0)).getChildCount(); i++) {
            if (_solutionContainer.getChildAt(0) != null && isContainerEmpty(i, dropTargetIndex)) {
                return (LinearLayout) ((LinearLayout) ((LinearLayout) _solutionContainer.getChildAt(0)).getChildAt(i)).getChildAt(dropTargetIndex);
            } else {
                if (_solutionContainer.getChildAt(0) == null) {
                    return null;
                }
            }
        }
        return null;
    }

    private boolean isContainerEmpty(int childAt, int dropTargetIndex) {
        // A row has no child at this index once a correct grading with label position 0 has cut it
        // down to its label, so such a row is never offered as empty.
        if (((LinearLayout) ((LinearLayout) _solutionContainer.getChildAt(0)).getChildAt(childAt)).getChildAt(dropTargetIndex) == null) {
            return false;
        }

        View view = ((LinearLayout) ((LinearLayout) ((LinearLayout) _solutionContainer.getChildAt(0)).getChildAt(childAt)).getChildAt(dropTargetIndex)).getChildAt(0);
        int childCount = ((LinearLayout) ((LinearLayout) ((LinearLayout) _solutionContainer.getChildAt(0)).getChildAt(childAt)).getChildAt(dropTargetIndex)).getChildCount();

        // && binds tighter than ||, so a target is empty when it has no child, or when its only
        // child is a TextView tagged "placeHolder" whose text is empty.
        return view == null || view instanceof TextView && view.getTag().equals("placeHolder") && ((TextView) view).getText().equals("") && childCount < 2;
    }

    private void handleSolutionItemLongClick(View view) {
        // The ClipData carries nothing; the dragged tile travels as the drag's local state, the
        // third argument of startDrag, which drag listeners read from the event. Hiding the
        // original leaves only the shadow visible during the drag.
        ClipData data = ClipData.newPlainText("", "");
        DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_list_selector));
        view.startDrag(data, shadowBuilder, view, 0);
        view.setVisibility(View.INVISIBLE);
    }

    private LinearLayout createNewDropTarget(Context context) {

        LinearLayout dropTarget = new LinearLayout(context);
        // Each target gets its own params; width 0 with weight 1 makes two targets, or a target
        // and a label, share a row evenly.
        LinearLayout.LayoutParams dropTargetParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        dropTargetParams.weight = 1f;
        dropTargetParams.setMargins(textviewMargin, textviewMargin, textviewMargin, textviewMargin);
        dropTarget.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_list_selector));
        dropTarget.setLayoutParams(dropTargetParams);

        dropTarget.setOnDragListener(_dragPairItemHandler);

        return dropTarget;
    }

    // On drop, this handler check the solution
    public void checkSolution() {
        LinearLayout dropTargetToCheck;
        TextView childToCheckText;
        TextView labelToCheckText;

        // Starts true and turns false for any row that is missing parts, has an empty target or is
        // wrong; with no rows it stays true.
        boolean result = true;
        for (int i = 0; i < _solutionItemContainer.getChildCount(); i++) {

            dropTargetToCheck = null;
            childToCheckText = null;
            labelToCheckText = null;

            LinearLayout solutionChild = (LinearLayout) _solutionItemContainer.getChildAt(i);


            // The row layout is found by child types, not by _itemLabelPosition. A row collapsed
            // by an earlier correct grading has one child, matches neither case and falls to the
            // check below.
            if (solutionChild.getChildAt(0) instanceof TextView && solutionChild.getChildAt(1) instanceof LinearLayout) {
                Log.e("ItemLabelPosition", "left");

                dropTargetToCheck = (LinearLayout) solutionChild.getChildAt(1);
                labelToCheckText = (TextView) solutionChild.getChildAt(0);
                childToCheckText = (TextView) dropTargetToCheck.getChildAt(0);
            } else if (solutionChild.getChildAt(0) instanceof LinearLayout && solutionChild.getChildAt(1) instanceof TextView) {
                Log.e("ItemLabelPosition", "right");

                dropTargetToCheck = (LinearLayout) solutionChild.getChildAt(0);
                labelToCheckText = (TextView) solutionChild.getChildAt(1);
                childToCheckText = (TextView) dropTargetToCheck.getChildAt(0);
            }

            // Such a row makes the result false but keeps its tag and does not set the evaluated
            // flag.
            if (dropTargetToCheck == null || dropTargetToCheck.getChildAt(0) == null || labelToCheckText == null || childToCheckText == null) {
                result = false;
                continue;
            }

            // Only a row with a tile sets the flag, so grading with every target empty reports
            // nothing to the listener.
            _evaluateSolutionHasClicked = true;

            // A target holding a placeholder followed by a tile is graded on the tile at index 1.
            if (childToCheckText.getTag() != null) {
                if (childToCheckText.getTag().equals("placeHolder") && dropTargetToCheck.getChildCount() > 1) {
                    childToCheckText = (TextView) dropTargetToCheck.getChildAt(1);
                }
            }

            // Both the row label and the tile text must equal entry i of _pairItemList, which
            // holds only while rows keep the order built in setDragItems.
            if (labelToCheckText.getText().equals(_pairItemList.get(i).getLabel()) && (childToCheckText.getText().equals(_pairItemList.get(i).getText()))) {
                solutionChild.setTag(0);

                // Removes the second child, the label for position 1 or the target otherwise, and
                // the view left shows the pair. For text "Haus" and label "tür": "Haus - tür" with
                // the separator shown, "Haus tür" without; with _removeSeperator, "Haus-" and
                // "tür" give "Haustür". With the label first, the label text leads.
                solutionChild.removeViewAt(1);

                if (_itemLabelPosition == 1) {
                    if (_removeSeperator) {
                        String concat = _pairItemList.get(i).getText().replace("-", "").concat(_pairItemList.get(i).getLabel().replace("-", ""));
                        childToCheckText.setText(concat);
                    } else {
                        childToCheckText.setText(_pairItemList.get(i).getText() + (_showSeperator ? " - " : " ") + _pairItemList.get(i).getLabel());
                    }

                    childToCheckText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                } else {
                    if (_removeSeperator) {
                        String concat = _pairItemList.get(i).getLabel().replace("-", "").concat(_pairItemList.get(i).getText().replace("-", ""));
                        labelToCheckText.setText(concat);
                    } else {
                        labelToCheckText.setText(_pairItemList.get(i).getLabel() + (_showSeperator ? " - " : " ") + _pairItemList.get(i).getText());
                    }

                    labelToCheckText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                }
            } else {
                // Tag 1 marks a wrong row, tag 0 a correct one; a row never graded keeps a null
                // tag.
                solutionChild.setTag(1);
                if (childToCheckText == null) {
                    continue;
                }

                result = false;
                childToCheckText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            }
        } // for end

        // The listener is called only after some row has held a tile, in this or an earlier call.
        if (_evaluateSolutionListener != null && _evaluateSolutionHasClicked) {
            _evaluateSolutionListener.onEvaluate(result);
        }

        // True only when every row carries tag 0. Collapsed rows keep the tag 0 from their first
        // grading, so a set of rows all correct in earlier calls still triggers onShowSolution,
        // although their single child made result false.
        boolean solutionTaged = true;
        for (int j = 0; j < _solutionItemContainer.getChildCount(); j++) {
            if (_solutionItemContainer.getChildAt(j).getTag() == null || _solutionItemContainer.getChildAt(j).getTag().equals(1)) {
                solutionTaged = false;
            }
        }

        if (solutionTaged && _evaluateSolutionHasClicked && _showSolutionListener != null) {
            _showSolutionListener.onShowSolution();
        }

        // The pool is hidden once all is solved; with no rows at all, result stays true and the
        // pool is hidden without any listener call.
        if (result || (solutionTaged && _evaluateSolutionHasClicked)) {
            for (int k = 0; k < _wordItemContainer.getChildCount(); k++) {
                _wordItemContainer.getChildAt(k).setVisibility(View.INVISIBLE);
            }
        }
    }

    // DropSortItemListener interface implementation
    @Override
    public void onDrop() {
        // Drops before the first grading are not graded.
        if (_evaluateSolutionHasClicked) {
            checkSolution();
        }
    }

    public void showSolution() {
        // INVISIBLE keeps the pool's height, so the scroll area above does not grow.
        for (int i = 0; i < _wordItemContainer.getChildCount(); i++) {
            _wordItemContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < _solutionItemContainer.getChildCount(); i++) {

            LinearLayout solutionChild = (LinearLayout) _solutionItemContainer.getChildAt(i);
            TextView textViewToSet = null;

            // The label view is kept and the target is removed together with any tile in it; a row
            // already collapsed by checkSolution matches neither case and keeps its text.
            if (solutionChild.getChildAt(0) instanceof TextView && solutionChild.getChildAt(1) instanceof LinearLayout) {
                textViewToSet = (TextView) solutionChild.getChildAt(0);
                solutionChild.removeViewAt(1);

            } else if (solutionChild.getChildAt(0) instanceof LinearLayout && solutionChild.getChildAt(1) instanceof TextView) {
                textViewToSet = (TextView) solutionChild.getChildAt(1);
                solutionChild.removeViewAt(0);
            }

            if (textViewToSet != null) {
                // Text and label are joined in the same way as checkSolution; a position other
                // than 0 or 1 leaves the label text as it is, but still colours it.
                if (_itemLabelPosition == 1) {
                    if (_removeSeperator) {
                        String labelString = _pairItemList.get(i).getText().replace("-", "").concat(_pairItemList.get(i).getLabel().replace("-", ""));
                        textViewToSet.setText(labelString);
                    } else {
                        textViewToSet.setText(_pairItemList.get(i).getText() + (_showSeperator ? " - " : " ") + _pairItemList.get(i).getLabel());
                    }
                }

                if (_itemLabelPosition == 0) {
                    if (_removeSeperator) {
                        String labelString = _pairItemList.get(i).getLabel().replace("-", "").concat(_pairItemList.get(i).getText().replace("-", ""));
                        textViewToSet.setText(labelString);
                    } else {
                        textViewToSet.setText(_pairItemList.get(i).getLabel() + (_showSeperator ? " - " : " ") + _pairItemList.get(i).getText());
                    }
                }

                textViewToSet.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textViewToSet.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
            }
        }

        // Unlike checkSolution, this notifies the listener without any grading.
        if (_showSolutionListener != null) {
            _showSolutionListener.onShowSolution();
        }
    }
}
