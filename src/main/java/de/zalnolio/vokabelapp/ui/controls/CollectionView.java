package de.zalnolio.vokabelapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.zalnolio.vokabelapp.model.VocableTextItem;
import de.zalnolio.vokabelapp.ui.listeners.OnItemFocusChangeListener;
import de.zalnolio.vokabelapp.ui.utils.KeyboardUtils;
import de.zalnolio.vokabelapp.ui.utils.VocableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The write-mode sentence. Every "[ ... ]" part of the sentence becomes one gap to type into, the
 * rest stays fixed text, one item per word. The items flow from left to right and wrap into new
 * lines. For example, "Ich [ gehe ] nach Hause ." gives the items "Ich", gap "gehe", "nach" and
 * "Hause.".
 */
public class CollectionView extends ViewGroup {

    // Punctuation written apart from its word, as in "Hause .", is joined to the fixed word before it.
    private static final String PUNCTUATION = "[.!?,;]+";

    private Context _context;
    private List<VocableTextItem> _textItems;
    private List<VocableContainerItem> _containerItems;
    private OnItemFocusChangeListener _onItemFocusChangeListener;
    private boolean _focusToWriteHasSet;

    public CollectionView(Context context) {
        super(context);
        _context = context;
        _textItems = new ArrayList<>();
        _containerItems = new ArrayList<>();
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener listener) {
        _onItemFocusChangeListener = listener;
    }

    /**
     * Replaces the shown sentence, so typed text and the focus state of an earlier sentence are
     * gone. The view is made visible.
     */
    public void setSentence(String sentence) {
        removeAllViews();
        _containerItems.clear();
        _focusToWriteHasSet = false;
        _textItems = getTextItems(sentence);

        for (VocableTextItem textItem : _textItems) {
            VocableContainerItem containerItem;
            if (textItem.isEditable()) {
                containerItem = VocableContainerItem.getNewEditableItem(_context, textItem.getText());
                containerItem.getVisibleContentEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            _focusToWriteHasSet = true;
                        }
                        if (_onItemFocusChangeListener != null) {
                            _onItemFocusChangeListener.onItemFocusChange(hasFocus);
                        }
                    }
                });
            } else {
                containerItem = VocableContainerItem.getNewUneditableItem(_context, textItem.getText());
            }
            _containerItems.add(containerItem);
            addView(containerItem);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Splits the sentence into fixed words and gaps. Text between '[' and the next ']' is one gap,
     * trimmed; an empty gap is left out, and a '[' that is never closed is read as fixed text.
     */
    private static List<VocableTextItem> getTextItems(String sentence) {
        List<VocableTextItem> items = new ArrayList<>();
        int position = 0;
        while (position < sentence.length()) {
            int start = sentence.indexOf('[', position);
            int end = start < 0 ? -1 : sentence.indexOf(']', start);
            if (end < 0) {
                addFixedWords(items, sentence.substring(position));
                break;
            }
            addFixedWords(items, sentence.substring(position, start));
            String gap = sentence.substring(start + 1, end).trim();
            if (!gap.isEmpty()) {
                items.add(new VocableTextItem(gap, true));
            }
            position = end + 1;
        }
        return items;
    }

    private static void addFixedWords(List<VocableTextItem> items, String text) {
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            int last = items.size() - 1;
            if (word.matches(PUNCTUATION) && last >= 0 && !items.get(last).isEditable()) {
                items.set(last, new VocableTextItem(items.get(last).getText() + word, false));
            } else {
                items.add(new VocableTextItem(word, false));
            }
        }
    }

    public void clearItemFocus() {
        for (VocableContainerItem item : _containerItems) {
            if (item.getVisibleContentEditText() != null) {
                item.getVisibleContentEditText().clearFocus();
            }
        }
    }

    /**
     * Whether a gap got the focus since the sentence was set, that is whether writing has started.
     */
    public boolean focusToWriteHasSet() {
        return _focusToWriteHasSet;
    }

    /**
     * Right only when every gap holds its part of the sentence. Each gap is compared by
     * VocableUtils.getSolution: case, punctuation and the spelling of umlauts (ae, oe, ue) and ß
     * (ss) do not count. A sentence without gaps is right.
     */
    public boolean isSolution() {
        for (VocableContainerItem item : _containerItems) {
            if (item.getVisibleContentEditText() != null
                    && !VocableUtils.getSolution(item.getVisibleContentEditText(), item.getInvisibleContentEditText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Focuses the first gap and opens the keyboard for it. Nothing happens without a gap.
     */
    public void setFocusToFirstEditable(Activity activity) {
        for (VocableContainerItem item : _containerItems) {
            EditText editText = item.getVisibleContentEditText();
            if (editText != null) {
                _focusToWriteHasSet = true;
                editText.requestFocus();
                KeyboardUtils.showSoftKeyboard(activity, editText);
                return;
            }
        }
    }

    /**
     * Whether the user has typed anything other than spaces into any gap.
     */
    public boolean contentHasSet() {
        for (VocableContainerItem item : _containerItems) {
            EditText editText = item.getVisibleContentEditText();
            if (editText != null && editText.getText().toString().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sentence as the user wrote it, in the same "[ ... ]" format, with each gap holding the
     * typed text. For example "Ich [ geh ] nach Hause." after typing "geh" into the first gap.
     */
    public String getUserSentence() {
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < _containerItems.size(); i++) {
            if (i > 0) {
                sentence.append(" ");
            }
            EditText editText = _containerItems.get(i).getVisibleContentEditText();
            if (editText != null) {
                sentence.append("[ ").append(editText.getText().toString().trim()).append(" ]");
            } else {
                sentence.append(_textItems.get(i).getText());
            }
        }
        return sentence.toString();
    }

    // Items are placed in rows: an item that does not fit beside the row's last one starts the next
    // row.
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
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += child.getMeasuredWidth();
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
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
