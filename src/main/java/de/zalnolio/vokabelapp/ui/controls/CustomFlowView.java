package de.zalnolio.vokabelapp.ui.controls;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseCorrectSortItemComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.SolutionItemComparator;
import de.zalnolio.vokabelapp.model.SolutionItem;
import de.zalnolio.vokabelapp.model.SortChildView;
import de.zalnolio.vokabelapp.model.SortItem;
import de.zalnolio.vokabelapp.model.SortOptionListItem;
import de.zalnolio.vokabelapp.ui.listeners.EvaluateSolutionListener;
import de.zalnolio.vokabelapp.ui.listeners.ShowSolutionListener;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sentence area of the sort exercise. The chosen words (tags) line up from left to right and
 * wrap into new lines, followed by the end of the sentence. With dragging enabled a tag is moved
 * by a long press and dropped on another tag or on a free place of the area.
 *
 * The order is right when the tag texts, read in order, equal one of the accepted solutions, each
 * taken in ascending orderNumber. Case does not count. Once evaluated, every later drop or added
 * word is evaluated again.
 */
public class CustomFlowView extends ViewGroup {

    /** Theme value that keeps the tag colours set one by one. It equals Color.WHITE. */
    private static final int THEME_NONE = -1;

    private List<SortChildView> _tags;
    private List<SolutionItem> _solutionItems;
    private ArrayList<SortOptionListItem> _sortItems;
    private TextView _endOfSentenceView;

    private EvaluateSolutionListener _evaluateSolutionListener;
    private ShowSolutionListener _showSolutionListener;
    private OnDragListener _dragListener;

    private boolean _dragEnable;
    private boolean _evaluated;
    private boolean _solutionShown;

    private int _theme = THEME_NONE;
    private int _tagTextColor = Color.BLACK;
    private int _tagBackgroundColor = Color.WHITE;
    private int _tagBorderColor = Color.GRAY;
    private int _borderColor = Color.TRANSPARENT;
    private int _defaultColor = Color.WHITE;
    private int _rightColor = Color.GREEN;
    private int _wrongColor = Color.RED;
    private int _tagHorizontalPadding;
    private int _tagVerticalPadding;
    private float _tagBorderRadius;
    private float _tagBorderWidth;
    private int _horizontalInterval;
    private int _verticalInterval;

    private Paint _borderPaint;
    private RectF _borderRect;

    public CustomFlowView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        _tags = new ArrayList<>();
        _solutionItems = new ArrayList<>();
        _sortItems = new ArrayList<>();

        _horizontalInterval = ScreenUtils.convertDpToPx(context, 5);
        _verticalInterval = ScreenUtils.convertDpToPx(context, 5);

        _borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderRect = new RectF();
        // The frame is drawn in onDraw, which a ViewGroup skips unless told otherwise.
        setWillNotDraw(false);

        _endOfSentenceView = new TextView(context);
        _endOfSentenceView.setGravity(Gravity.CENTER);

        _dragListener = new TagDragListener();
        setOnDragListener(_dragListener);
        _endOfSentenceView.setOnDragListener(_dragListener);
    }

    // region settings

    public void setEvaluateSolutionListener(EvaluateSolutionListener listener) {
        _evaluateSolutionListener = listener;
    }

    public void setShowSolutionListener(ShowSolutionListener listener) {
        _showSolutionListener = listener;
    }

    /**
     * THEME_NONE keeps the colours set one by one. Any other colour fills and frames every tag.
     */
    public void setTheme(int theme) {
        _theme = theme;
    }

    public void setDragEnable(boolean dragEnable) {
        _dragEnable = dragEnable;
    }

    public void setTagTextColor(int color) {
        _tagTextColor = color;
    }

    public void setTagHorizontalPadding(int padding) {
        _tagHorizontalPadding = padding;
    }

    public void setTagVerticalPadding(int padding) {
        _tagVerticalPadding = padding;
    }

    public void setTagBorderRadius(float radius) {
        _tagBorderRadius = radius;
    }

    /**
     * Width of the tag frames, also used for the frame of the whole area.
     */
    public void setTagBorderWidth(float width) {
        _tagBorderWidth = width;
        _borderPaint.setStrokeWidth(width);
    }

    /**
     * Fill of a tag whose judgement no longer holds because it is being moved.
     */
    public void setDefaultColor(int color) {
        _defaultColor = color;
    }

    /**
     * Fill of a tag that stands at a place its word has in a solution.
     */
    public void setRightColor(int color) {
        _rightColor = color;
    }

    /**
     * Fill of a tag that stands at a place its word has in no solution.
     */
    public void setWrongColor(int color) {
        _wrongColor = color;
    }

    /**
     * Fill of a tag not yet judged.
     */
    public void setTagBackgroundColor(int color) {
        _tagBackgroundColor = color;
    }

    public void setTagBorderColor(int color) {
        _tagBorderColor = color;
    }

    /**
     * Colour of the frame around the whole area.
     */
    public void setBorderColor(int color) {
        _borderColor = color;
        _borderPaint.setColor(color);
        invalidate();
    }

    // endregion

    /**
     * The accepted solutions. Each one lists every word of the sentence with its orderNumber.
     */
    public void setSolution(List<SolutionItem> solutionItems) {
        _solutionItems = solutionItems;
    }

    /**
     * Fixed text shown after the last tag, for example " gern.". It shows only while at least one
     * tag is placed, so the area has no child before the first word is chosen.
     */
    public void setEndOfSentence(String endOfSentence) {
        _endOfSentenceView.setText(endOfSentence.trim());
        updateEndOfSentence();
    }

    private void updateEndOfSentence() {
        boolean show = !_tags.isEmpty() && _endOfSentenceView.getText().length() > 0;
        if (show && _endOfSentenceView.getParent() == null) {
            addView(_endOfSentenceView);
        } else if (!show && _endOfSentenceView.getParent() != null) {
            removeView(_endOfSentenceView);
        }
    }

    /**
     * Appends a word. blueprintIndex is its orderNumber in the first solution, possiblePositions
     * are all orderNumbers its text has in any solution.
     */
    public void addTag(String text, int blueprintIndex, List<Integer> possiblePositions) {
        if (_solutionShown) {
            return;
        }
        SortChildView tag = new SortChildView(createTagView(text), blueprintIndex, possiblePositions);
        _tags.add(tag);
        addView(tag.getView(), _tags.size() - 1);
        updateEndOfSentence();

        if (_evaluated) {
            evaluateSolution(_sortItems);
        }
    }

    private TextView createTagView(String text) {
        TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setTextColor(_tagTextColor);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(_tagHorizontalPadding, _tagVerticalPadding, _tagHorizontalPadding, _tagVerticalPadding);
        setTagColor(tagView, _tagBackgroundColor);
        tagView.setOnDragListener(_dragListener);
        tagView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return startTagDrag(v);
            }
        });
        return tagView;
    }

    private void setTagColor(View tagView, int fillColor) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(_theme != THEME_NONE ? _theme : fillColor);
        background.setCornerRadius(_tagBorderRadius);
        background.setStroke(Math.round(_tagBorderWidth), _theme != THEME_NONE ? _theme : _tagBorderColor);
        tagView.setBackground(background);
    }

    /**
     * Judges the placed order and reports it through the EvaluateSolutionListener. Each tag is
     * coloured right when its place belongs to its word in some solution, otherwise wrong; when
     * the whole order is right, all tags are coloured right. sortItems are all words of the
     * exercise; they are kept for later evaluations and for showSolution.
     */
    public void evaluateSolution(ArrayList<SortOptionListItem> sortItems) {
        _sortItems = sortItems;
        _evaluated = true;

        boolean isRight = isSolution();
        List<SortItem> blueprint = getBlueprint();
        for (int i = 0; i < _tags.size(); i++) {
            SortChildView tag = _tags.get(i);
            boolean tagIsRight = isRight
                    || (i < blueprint.size() && tag.getPossiblePositions().contains(blueprint.get(i).getOrderNumber()));
            setTagColor(tag.getView(), tagIsRight ? _rightColor : _wrongColor);
        }

        if (_evaluateSolutionListener != null) {
            _evaluateSolutionListener.onEvaluate(isRight);
        }
    }

    /**
     * Right when the tag texts in their order equal the words of one accepted solution in
     * ascending orderNumber, ignoring case. A missing or extra word makes the order wrong.
     */
    private boolean isSolution() {
        for (SolutionItem solution : _solutionItems) {
            List<SortItem> words = getSortedWords(solution);
            if (words.size() != _tags.size()) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < words.size(); i++) {
                String tagText = ((TextView) _tags.get(i).getView()).getText().toString();
                if (!words.get(i).getText().equalsIgnoreCase(tagText)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    private static List<SortItem> getSortedWords(SolutionItem solution) {
        List<SortItem> words = new ArrayList<>(solution.getSolutionItems());
        Collections.sort(words, new SolutionItemComparator());
        return words;
    }

    /**
     * The words of the first solution in ascending orderNumber, or none without a solution.
     */
    private List<SortItem> getBlueprint() {
        if (_solutionItems.isEmpty()) {
            return new ArrayList<>();
        }
        return getSortedWords(_solutionItems.get(0));
    }

    /**
     * Shows the sentence in a right order and reports it through the ShowSolutionListener. A right
     * order the user has placed stays as it is. Otherwise all words of the exercise, placed or
     * not, are laid out in the order of the first solution; a word the first solution does not use
     * is left out. Afterwards tags can be neither added nor moved.
     */
    public void showSolution(ArrayList<SortOptionListItem> sortItems) {
        _sortItems = sortItems;
        _solutionShown = true;

        if (!isSolution()) {
            List<SortItem> blueprint = getBlueprint();
            boolean[] taken = new boolean[blueprint.size()];
            List<SortChildView> solutionTags = new ArrayList<>();
            for (SortOptionListItem item : sortItems) {
                for (int i = 0; i < blueprint.size(); i++) {
                    if (!taken[i] && blueprint.get(i).getText().equalsIgnoreCase(item.getItemText())) {
                        taken[i] = true;
                        Integer orderNumber = blueprint.get(i).getOrderNumber();
                        List<Integer> positions = new ArrayList<>();
                        positions.add(orderNumber);
                        solutionTags.add(new SortChildView(createTagView(item.getItemText()), orderNumber, positions));
                        break;
                    }
                }
            }
            Collections.sort(solutionTags, new ExerciseCorrectSortItemComparator());

            removeAllViews();
            _tags = solutionTags;
            for (SortChildView tag : _tags) {
                addView(tag.getView());
            }
            updateEndOfSentence();
        }

        for (SortChildView tag : _tags) {
            setTagColor(tag.getView(), _rightColor);
        }

        if (_showSolutionListener != null) {
            _showSolutionListener.onShowSolution();
        }
    }

    // region drag and drop

    private boolean startTagDrag(View tagView) {
        if (!_dragEnable || _solutionShown) {
            return false;
        }
        // A judged colour no longer fits once the tag leaves its place.
        if (_evaluated) {
            setTagColor(tagView, _defaultColor);
        }
        ClipData data = ClipData.newPlainText("", "");
        // The tag itself is the local state, so the drop knows which tag moves. It is hidden while
        // its shadow is dragged.
        if (tagView.startDrag(data, new View.DragShadowBuilder(tagView), tagView, 0)) {
            tagView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private int indexOfTag(Object view) {
        for (int i = 0; i < _tags.size(); i++) {
            if (_tags.get(i).getView() == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index before which a tag dropped at x, y of this area goes: before the first tag of the row
     * at y whose middle lies right of x, or before the first tag of a lower row; else at the end.
     */
    private int getDropIndex(float x, float y) {
        for (int i = 0; i < _tags.size(); i++) {
            View tagView = _tags.get(i).getView();
            if (y < tagView.getTop()
                    || (y <= tagView.getBottom() && x < tagView.getLeft() + tagView.getWidth() / 2f)) {
                return i;
            }
        }
        return _tags.size();
    }

    private void moveTag(int fromIndex, int toIndex) {
        SortChildView tag = _tags.remove(fromIndex);
        if (fromIndex < toIndex) {
            toIndex--;
        }
        _tags.add(toIndex, tag);
        removeView(tag.getView());
        addView(tag.getView(), toIndex);
    }

    private class TagDragListener implements OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int draggedIndex = indexOfTag(event.getLocalState());
            // Drags that did not start from a tag of this area are not taken.
            if (draggedIndex < 0) {
                return false;
            }

            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    int targetIndex;
                    if (v == CustomFlowView.this) {
                        targetIndex = getDropIndex(event.getX(), event.getY());
                    } else if (v == _endOfSentenceView) {
                        targetIndex = _tags.size();
                    } else {
                        // On the right half of a tag the dragged one goes after it.
                        targetIndex = indexOfTag(v);
                        if (event.getX() > v.getWidth() / 2f) {
                            targetIndex++;
                        }
                    }
                    moveTag(draggedIndex, targetIndex);
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    if (_evaluated) {
                        evaluateSolution(_sortItems);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Also shows the tag again when it was dropped outside the area.
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    // endregion

    // region layout

    // Tags are placed in rows with fixed gaps: a tag that does not fit beside the row's last one
    // starts the next row.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + _horizontalInterval + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + _verticalInterval;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? _horizontalInterval : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;

        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + _verticalInterval;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + _horizontalInterval;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Color.alpha(_borderColor) == 0 || _tagBorderWidth <= 0) {
            return;
        }
        float inset = _tagBorderWidth / 2;
        _borderRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(_borderRect, _tagBorderRadius, _tagBorderRadius, _borderPaint);
    }

    // endregion
}
