/*
 * Builds a two-part exercise view for putting words in order. A padded top area holds a
 * drag-enabled CustomFlowView that collects chosen words as tags. A scrollable bottom area lists
 * the word options in rows of two, between drop-shadow strips. Tapping a word hides it and adds a
 * tag to the flow view, with positions looked up in the solution items. Evaluating and showing the
 * solution are handed to the flow view with the full option list, and its callbacks return through
 * onEvaluate and onShowSolution to the caller's listeners. Word taps read the first solution item,
 * so setSolutionItems must supply one before any tap.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseInitialSortItemComparator;
import de.zalnolio.vokabelapp.model.SolutionItem;
import de.zalnolio.vokabelapp.model.SortItem;
import de.zalnolio.vokabelapp.model.SortOptionListItem;
import de.zalnolio.vokabelapp.ui.listeners.EvaluateSolutionListener;
import de.zalnolio.vokabelapp.ui.listeners.ShowSolutionListener;
import de.zalnolio.vokabelapp.ui.utils.ExerciseUtils;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseSortItemContainer
        extends LinearLayout
        implements EvaluateSolutionListener, ShowSolutionListener {

    /**
     * Holds the placed word tags; init registers this container as its evaluate and show-solution
     * listener and places it inside _solutionContainer.
     */
    private CustomFlowView _flowLayoutContainer;
    /**
     * _wordContainer wraps _wordItemContainer inside the scroll view; word rows are added to and
     * removed from _wordItemContainer only.
     */
    private LinearLayout _wordContainer;
    private LinearLayout _wordItemContainer;
    private LinearLayout _solutionContainer;
    private ScrollView _wordScrollContainer;

    /**
     * Filled from the lists handed to setSolutionItems and setDragItems with clear and addAll, so
     * later adds or removals on the caller's lists do not reach them.
     */
    private List<SolutionItem> _solutionItems;
    /**
     * Gets one entry per tapped word and is emptied by setDragItems.
     */
    private List<SortOptionListItem> _selectedItems;
    private ArrayList<SortOptionListItem> _sortItemList;

    /**
     * Pixel sizes converted from dp in init; textviewMargin serves both as the word cell margin
     * and as its left and right padding.
     */
    private int textviewMargin;
    private int textViewPaddingBottomTop;
    private int solutionTextViewHorizontalPadding;
    private int dropShadowHeight;
    private int layoutPaddingLeftRight;
    private int solutionContainerPadding;
    private int wordItemContainerPadding;
    private int tagBorderWidth;
    /**
     * Built once in init; containerWordLayoutParams is one instance shared by every filled word
     * cell, so changing it changes them all.
     */
    private LinearLayout.LayoutParams containerWordLayoutParams;
    private LinearLayout.LayoutParams dropShadowLayoutParams;
    private LinearLayout.LayoutParams solutionContainerayoutParams;
    private LinearLayout.LayoutParams scrollContainerLayoutParams;
    private RecyclerView.LayoutParams flowLayoutLayoutParams;

    /**
     * Either may be null, in which case the relayed callback is dropped.
     */
    private EvaluateSolutionListener _evaluateSolutionListener;
    private ShowSolutionListener _showSolutionListener;

    public void setEvaluateSolutionListener(EvaluateSolutionListener listener) {
        _evaluateSolutionListener = listener;
    }

    public void setShowSolutionListener(ShowSolutionListener listener) {
        _showSolutionListener = listener;
    }

    /**
     * Every constructor ends in init, so the child views exist whether the view is built in code
     * or from XML.
     */
    public ExerciseSortItemContainer(Context context) {
        super(context);
        init(context);
    }

    public ExerciseSortItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExerciseSortItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The solution container (weight 1) and the word scroll container (weight 2) share this
        // sum. The solution area gets one third of the space left after the fixed-height shadows,
        // and the words get two thirds. Their zero heights leave sizing to the weights, which
        // act on heights only in a vertical container.
        setOrientation(LinearLayout.VERTICAL);
        setWeightSum(3);

        // Converted from dp to pixels once, so the sizes follow the screen density at construction
        // time.
        textviewMargin = ScreenUtils.convertDpToPx(context, 3);
        layoutPaddingLeftRight = ScreenUtils.convertDpToPx(context, 5);
        textViewPaddingBottomTop = ScreenUtils.convertDpToPx(context, 10);
        solutionTextViewHorizontalPadding = ScreenUtils.convertDpToPx(context, 10);
        dropShadowHeight = ScreenUtils.convertDpToPx(context, 3);
        solutionContainerPadding = ScreenUtils.convertDpToPx(context, 16);
        wordItemContainerPadding = ScreenUtils.convertDpToPx(context, 11);
        tagBorderWidth = ScreenUtils.convertDpToPx(context, 1);

        dropShadowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dropShadowHeight);
        // Zero width with weight 1 gives each filled word cell half of a row whose weight sum is
        // 2; the margins on all four sides space the cells apart.
        containerWordLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        flowLayoutLayoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        solutionContainerayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        scrollContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

        containerWordLayoutParams.weight = 1.0f;
        solutionContainerayoutParams.weight = 1.0f;
        scrollContainerLayoutParams.weight = 2.0f;

        containerWordLayoutParams.setMargins(textviewMargin, textviewMargin, textviewMargin, textviewMargin);

        // The flow view reports back to this container, which relays to the outer listeners;
        // dragging is switched on for it.
        _flowLayoutContainer = new CustomFlowView(context);
        _flowLayoutContainer.setEvaluateSolutionListener(this);
        _flowLayoutContainer.setShowSolutionListener(this);
        _flowLayoutContainer.setTheme(Color.WHITE);
        _flowLayoutContainer.setDragEnable(true);
        _flowLayoutContainer.setTagTextColor(ContextCompat.getColor(context, R.color.colorDarkTextThemeColor));
        _flowLayoutContainer.setTagHorizontalPadding(solutionTextViewHorizontalPadding);
        _flowLayoutContainer.setTagVerticalPadding(textViewPaddingBottomTop);
        _flowLayoutContainer.setTagBorderRadius(0.0f);
        _flowLayoutContainer.setTagBorderWidth(tagBorderWidth);
        _flowLayoutContainer.setDefaultColor(ContextCompat.getColor(context, R.color.colorWhite));
        _flowLayoutContainer.setRightColor(ContextCompat.getColor(context, R.color.colorGreen));
        _flowLayoutContainer.setWrongColor(ContextCompat.getColor(context, R.color.colorRed));
        _flowLayoutContainer.setTagBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        _flowLayoutContainer.setTagBorderColor(ContextCompat.getColor(context, R.color.menuDarkGray));
        _flowLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
        _flowLayoutContainer.setBorderColor(Color.TRANSPARENT);

        _solutionContainer = new LinearLayout(context);
        _wordScrollContainer = new ScrollView(context);
        _wordContainer = new LinearLayout(context);
        _wordItemContainer = new LinearLayout(context);
        _selectedItems = new ArrayList<>();
        _sortItemList = new ArrayList<>();
        _solutionItems = new ArrayList<>();

        _flowLayoutContainer.setLayoutParams(flowLayoutLayoutParams);
        _solutionContainer.setLayoutParams(solutionContainerayoutParams);

        _wordContainer.setOrientation(LinearLayout.VERTICAL);
        _wordItemContainer.setOrientation(LinearLayout.VERTICAL);
        _wordItemContainer.setPadding(wordItemContainerPadding, wordItemContainerPadding, wordItemContainerPadding, wordItemContainerPadding);
        _solutionContainer.setPadding(solutionContainerPadding, 0, solutionContainerPadding, 0);

        _solutionContainer.addView(_flowLayoutContainer);

        // Over-scroll effects are turned off for the word list.
        _wordScrollContainer.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        _wordScrollContainer.setLayoutParams(scrollContainerLayoutParams);
        _wordContainer.addView(_wordItemContainer);
        _wordScrollContainer.addView(_wordContainer);

        // Two fixed-height strips with shadow drawables frame the scrollable word area from above
        // and below.
        LinearLayout dropDown = new LinearLayout(context);
        LinearLayout dropUp = new LinearLayout(context);

        dropDown.setLayoutParams(dropShadowLayoutParams);
        dropUp.setLayoutParams(dropShadowLayoutParams);

        dropDown.setBackground(ContextCompat.getDrawable(context, R.drawable.drop_shadow_down));
        dropUp.setBackground(ContextCompat.getDrawable(context, R.drawable.drop_shadow_up));

        // Child order fixes the vertical layout: answer area, upper shadow, word list, lower
        // shadow.
        addView(_solutionContainer);
        addView(dropDown);
        addView(_wordScrollContainer);
        addView(dropUp);
    }

    /**
     * Clears earlier selections and word rows and keeps a copy for evaluation and solution display.
     * The caller's list is sorted in place by addItemsToLayout and is also held by the click
     * listeners.
     */
    public void setDragItems(final Context context, final ArrayList<SortOptionListItem> sortItemList) {
        // Clearing the rows first keeps repeated calls from stacking old word rows under the new
        // ones.
        _selectedItems.clear();
        _wordItemContainer.removeAllViews();
        _sortItemList.clear();
        _sortItemList.addAll(sortItemList);
        addItemsToLayout(context, sortItemList);
    }

    /**
     * Keeps its own copy for the tap lookups, while the flow view receives the caller's list
     * itself.
     */
    public void setSolutionItems(List<SolutionItem> solutionItems) {
        _solutionItems.clear();
        _solutionItems.addAll(solutionItems);
        _flowLayoutContainer.setSolution(solutionItems);
    }

    /**
     * A null result from the pattern helper becomes an empty string, so the flow view never gets
     * null.
     */
    public void setEndOfSentence(String endOfSentenceText) {
        String endText = ExerciseUtils.getEndOfSentenceFromPattern(endOfSentenceText);
        _flowLayoutContainer.setEndOfSentence(endText == null ? "" : endText);
    }

    /**
     * Sorts the options with ExerciseInitialSortItemComparator and lays them out two per row; each
     * filled cell carries the item id as its tag and on click hands itself to
     * createNewViewForSolution.
     */
    private void addItemsToLayout(Context context, final ArrayList<SortOptionListItem> sortItemList) {
        Collections.sort(sortItemList, new ExerciseInitialSortItemComparator());

        // Each pass handles indexes i and i+1; the extra i++ below plus the loop's own step moves
        // on to the next pair. With 5 items the rows hold 0-1, 2-3, and 4 plus an empty cell; with
        // 4 items the last pass lands on i=3, which is odd, so it builds no row.
        for (int i = 0; i < sortItemList.size(); i++) {
            LinearLayout llTag = null;
            // a new row of two items starts at every even index
            if (i % 2 == 0) {
                llTag = new LinearLayout(context);
                llTag.setWeightSum(2);
            }
            for (int j = 0; j < 2; j++) {
                // A TextView is made for both slots; when i+j is past the end it stays empty, with
                // no text, click listener or weight, and only fills the second slot of the last
                // row.
                TextView tvText = new TextView(context);
                tvText.setGravity(Gravity.CENTER);
                tvText.setPadding(textviewMargin, textViewPaddingBottomTop, textviewMargin, textViewPaddingBottomTop);
                if (i + j < sortItemList.size()) {
                    tvText.setText(sortItemList.get(i + j).getItemText());
                    tvText.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_list_selector));
                    // setTextAppearance(int) exists from API 23; older versions need the form
                    // taking a Context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        tvText.setTextAppearance(R.style.AppTheme_MenuDefaultItemSmall);
                    } else {
                        tvText.setTextAppearance(context, R.style.AppTheme_MenuDefaultItemSmall);
                    }
                    // This id tag is what createNewViewForSolution matches against to find the
                    // tapped item.
                    tvText.setTag(sortItemList.get(i + j).getId());
                    tvText.setLayoutParams(containerWordLayoutParams);
                    tvText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            createNewViewForSolution(v, sortItemList);
                        }
                    });
                }
                // llTag is null on odd i, so cells built in such a pass are not added anywhere.
                if (llTag != null) {
                    llTag.setOrientation(LinearLayout.HORIZONTAL);
                    llTag.setPadding(layoutPaddingLeftRight, 0, layoutPaddingLeftRight, 0);
                    llTag.addView(tvText);
                }
            }
            if (llTag != null) {
                _wordItemContainer.addView(llTag);
            }
            // The skip happens only while at least one more item follows this pair; otherwise the
            // loop ends or reaches an odd index that adds nothing.
            if (i + 2 < sortItemList.size()) {
                i++;
            }
        }
    }

    /**
     * Turns a tapped word cell into a tag: finds the option whose id equals the cell's tag,
     * records it as selected and calls addTag with its text, a blueprint index and the matching
     * order numbers. Only the first matching option is used.
     */
    private void createNewViewForSolution(final View view, final ArrayList<SortOptionListItem> sortItemList) {
        if (view == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the cell's space, so the other cell in its row does not
        // stretch; the cell is hidden before the lookup, even when no option matches.
        view.setVisibility(View.INVISIBLE);
        int blueprintIndex = 1;
        for (int i = 0; i < sortItemList.size(); i++) {
            if (sortItemList.get(i).getId().equals(view.getTag())) {
                SortOptionListItem selectedItem = sortItemList.get(i);
                _selectedItems.add(selectedItem);
                // Gathers the order number of every solution word, across all solution items,
                // whose text equals the chosen text ignoring case; a word present twice gives two
                // entries, e.g. [2, 5].
                List<Integer> sameItemIndex = new ArrayList<>();
                for (SolutionItem item : _solutionItems) {
                    for (SortItem sol : item.getSolutionItems()) {
                        sol.getOrderNumber().equals(selectedItem.getOrderNumber());
                        if (sol.getText().toLowerCase().equals(selectedItem.getItemText().toLowerCase())) {
                            sameItemIndex.add(sol.getOrderNumber());
                        }
                    }
                }
                // TODO: Check to run through all solution containers
                for (SortItem item : _solutionItems.get(0).getSolutionItems()) {
                    // Compared with exact case, and the last match wins: if the first solution has
                    // the text at order numbers 2 and 5, blueprintIndex becomes 5; with no match
                    // it stays 1.
                    if (item.getText().equals(selectedItem.getItemText())) {
                        blueprintIndex = item.getOrderNumber();
                    }
                }
                _flowLayoutContainer.addTag(selectedItem.getItemText(), blueprintIndex, sameItemIndex);
                break;
            }
        }
    }

    /**
     * Nothing is passed to the flow view while it has no children, that is before any tag is
     * placed; otherwise it checks the tags against the full option list.
     */
    public void evaluateSolution() {
        if (_flowLayoutContainer.getChildCount() == 0) {
            return;
        }
        _flowLayoutContainer.evaluateSolution(_sortItemList);
    }

    @Override
    public void onEvaluate(boolean solutionIsRight) {
        // Relays the flow view's result to the outer listener if one is set.
        if (_evaluateSolutionListener != null) {
            _evaluateSolutionListener.onEvaluate(solutionIsRight);
        }
    }

    /**
     * Like evaluateSolution it needs at least one placed tag; it then hides every word row so no
     * further word can be tapped, and lets the flow view show the solution.
     */
    public void showSolution() {
        if (_flowLayoutContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < _wordItemContainer.getChildCount(); i++) {
            _wordItemContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        _flowLayoutContainer.showSolution(_sortItemList);
    }

    @Override
    public void onShowSolution() {
        // Relays the flow view's callback; dropped when no listener is set.
        if (_showSolutionListener != null) {
            _showSolutionListener.onShowSolution();
        }
    }
}
