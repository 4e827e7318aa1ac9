/*
 * A text span that paints a colored rectangle behind its text, then draws the text itself at the
 * text's measured width.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class PaddingBackgroundColorSpan extends ReplacementSpan {
    private int _backgroundColor;
    private int _lineSpacing;

    /**
     * @param backgroundColor  - the background color as a color int.
     * @param padding          - the padding between line
     */
    public PaddingBackgroundColorSpan(int backgroundColor, int padding) {
        super();
        _backgroundColor = backgroundColor;
        _lineSpacing = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The font metrics are left untouched, so the span does not change the line height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its color is saved here and restored
        // after the fill.
        int paintColor = paint.getColor();
        // On the first line (top 0) the fill starts 5 px lower. When the line is more than 10 px
        // taller than the font spacing, the bottom is pulled up by the padding: top 40, bottom 100
        // and spacing 45 leave 15 > 10, so the fill ends at 100 minus padding and the gap between
        // lines stays unfilled.
        float lineTop = (top == 0) ? top + 5 : top;
        float lineBottom = ((bottom - top - paint.getFontSpacing()) > 10) ? bottom - _lineSpacing : bottom;
        RectF rect = new RectF(x, lineTop, x + paint.measureText(text, start, end), lineBottom);
        paint.setColor(_backgroundColor);
        canvas.drawRect(rect, paint);
        paint.setColor(paintColor);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
