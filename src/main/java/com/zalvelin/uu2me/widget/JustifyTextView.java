/*
 * TextView subclass that redraws the text of its own Layout line by line, spreading the characters
 * of each full line across the view width. onDraw walks the Layout's lines, advancing the shared
 * baseline field, and hands lines that should be justified to drawJustifiedLine, which reads that
 * baseline and the viewWidth captured in onDraw. The last line and lines ending in a newline are
 * drawn plain.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
    private int viewWidth;
    private int baseline;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint paint = getPaint();

        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();

        String text = getText().toString();

        baseline = 0;
        // The first baseline sits one text size below the top and grows by rowSpacing after each
        // line.
        baseline += getTextSize();

        android.text.Layout l = getLayout();

        // Without a Layout, nothing is drawn.
        if (l != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            float rowHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // The row step follows the TextView's spacing settings: with a row height of 40, a
            // multiplier of 1.5 and an add of 4, rows are 64 apart.
            int rowSpacing = (int) (rowHeight * l.getSpacingMultiplier() + l
                    .getSpacingAdd());

            for (int i = 0; i < l.getLineCount(); i++) {
                int start = l.getLineStart(i);
                int end = l.getLineEnd(i);
                float width = android.text.Layout.getDesiredWidth(text, start,
                        end, getPaint());
                String line = text.substring(start, end);

                if (i < l.getLineCount() - 1) {
                    if (shouldJustify(line)) {
                        drawJustifiedLine(canvas, start, line, width);
                    } else {
                        canvas.drawText(line, 0, baseline, paint);
                    }
                } else {
                    // Do not justify last line
                    canvas.drawText(line, 0, baseline, paint);
                }

                baseline += rowSpacing;
            }

        }

    }

    private void drawJustifiedLine(Canvas canvas, int lineStartIndex,
                                   String line, float lineWidth) {
        float x = 0; // Start position
        if (isIndented(lineStartIndex, line)) {
            // Draw indentation and update start position
            String indent = "  "; // Two Blank Space
            canvas.drawText(indent, x, baseline, getPaint());
            x = x
                    + android.text.Layout.getDesiredWidth(indent, getPaint());
            line = line.substring(3);
        }

        // 去除最后一个字与最右端的空隙
        int spaceNums = line.length() - 1;

        // Skip over initial whitespace
        int lineIndex = 0;
        // A leading pair of ideographic spaces is drawn as one unit and kept out of the
        // per-character loop.
        if (line.length() > 2 && line.charAt(0) == '\u3000'
                && line.charAt(1) == '\u3000') {
            String segment = line.substring(0, 2);
            float width = android.text.Layout.getDesiredWidth(segment,
                    getPaint());
            canvas.drawText(segment, x, baseline, getPaint());
            x = x + width;
            lineIndex += 2;
        }

        // Spare width is shared out evenly: with a view width of 300, a natural line width of 270
        // and 11 characters, each of the 10 gaps is 3 pixels.
        float spacing = (viewWidth - lineWidth) / spaceNums; // Space spacing

        for (; lineIndex < line.length(); lineIndex++) {
            String c = String.valueOf(line.charAt(lineIndex)); // the
            // character
            float cw = android.text.Layout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, baseline, getPaint());
            x += cw + spacing;
        }

    }

    /**
     * A line counts as indented when it is longer than three characters and starts with two ASCII
     * spaces.
     */
    private boolean isIndented(int lineStartingIndex, String line) {
        return line.length() > 3 && line.charAt(0) == ' '
                && line.charAt(1) == ' ';
    }

    /**
     * False for null, empty and newline-terminated lines, which onDraw then draws unjustified.
     */
    private boolean shouldJustify(String line) {
        return !(line == null || line.length() == 0 || line.charAt(line
                .length() - 1) == '\n');
    }
}
