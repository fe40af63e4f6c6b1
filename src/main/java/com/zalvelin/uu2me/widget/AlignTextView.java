/*
 * TextView subclass that lays out and draws its own text with a paint built from custom
 * attributes, and does not call the TextView's own drawing. onMeasure breaks the text into at most
 * two lines, at newlines or when the summed character widths pass the measured width, and stores
 * them in lines. onDraw then paints those stored lines one row apart. Because onDraw reads the
 * list that onMeasure fills, a measure pass must come before any draw.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

import java.util.ArrayList;

public class AlignTextView extends TextView {
    /**
     * 行间距
     */
    private float lineSpacing = 0;
    /**
     * 总共的行数
     */
    private ArrayList<String> lines = new ArrayList<String>();
    private Paint textPaint;

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Line spacing, text size and colour default to 0, 30px and gray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        /**
         * 获得自定义属性的值
         */
        lineSpacing = typedArray.getDimension(R.styleable.AlignTextView_alignLineSpacing, 0);// 行间距
        final float textSize = typedArray.getDimension(R.styleable.AlignTextView_alignSize, 30); // 字体大小，默认30
        final int textColor = typedArray.getColor(R.styleable.AlignTextView_alignTextColor, Color.GRAY); // 文字颜色，默认GRAY

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        /**
         * 获得之后，指定释放属性内存
         */
        typedArray.recycle();
        // Starts with no lines, so a draw before the first measure paints nothing.
        clearLines();
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        /**
         * 获得自定义属性的值
         */
        lineSpacing = typedArray.getDimension(R.styleable.AlignTextView_alignLineSpacing, 0);//行间距
        final float textSize = typedArray.getDimension(R.styleable.AlignTextView_alignSize, 30);//字体大小，默认30
        final int textColor = typedArray.getColor(R.styleable.AlignTextView_alignTextColor, Color.GRAY);//文字颜色，默认GRAY

        textPaint = new Paint();
        textPaint.setAntiAlias(true);//定义抗锯齿
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        /**
         * 获得之后，指定释放属性内存
         */
        typedArray.recycle();
        clearLines();
    }
    /**
     * 清空
     */
    private void clearLines()
    {
        lines.clear();
    }

    /**
     * 测量宽高，最多保留两行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The super call leaves a valid measured size for the empty-text return below; otherwise
        // its size is overwritten by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 从父类中获得宽度值
         */
        int myWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            clearLines();
            return;
        }
        lines.clear();
        Paint paint = textPaint;
        int len = text.length();
        int lastIndex = 0;//之前取到的下标
        int curLen = 0;//当前长度
        // Walks the text one character at a time; lastIndex marks where the current line starts
        // and curLen holds its pixel width so far, with each character's width rounded up.
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            float[] widths = new float[1];
            /**
             * 得到字符的宽度
             */
            paint.getTextWidths(String.valueOf(c), widths);
            // This is checked before each character, so once two lines exist the rest of the text
            // is dropped and the height below is that of the two rows.
            if (lines.size() >= 2) {
                break;
            }
            if (c == '\n') {
                String line = text.substring(lastIndex, i);
                lines.add(lines.size(), line);
                lastIndex = i + 1;
                curLen = 0;
            } else {
                curLen += (int) Math.ceil(widths[0]);
                // For example, with a width of 100 and characters 30 wide, curLen reaches 120 at
                // the fourth character, so the first three become a line and the new line starts
                // at that character.
                if (curLen > myWidthSize) {
                    String line = text.substring(lastIndex, i);
                    lines.add(lines.size(), line);
                    lastIndex = i;
                    curLen = 0;
                } else if (i == len - 1) {
                    String line = text.substring(lastIndex, i + 1);
                    lines.add(lines.size(), line);
                }
            }
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float rowHeight = fm.bottom - fm.top;
        int size = lines.size();
        float height = 0;
        // Height is one row for the first line plus row height and spacing for each further line;
        // with rows of 40 and spacing of 10, two lines give 90.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                height += rowHeight;
            } else {
                height += rowHeight + lineSpacing;
            }
        }

        setMeasuredDimension(myWidthSize, (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int size = lines.size();
        Paint paint = textPaint;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float rowHeight = fm.bottom - fm.top;
        for (int i = 0; i < size; i++) {
            String line = lines.get(i);
            // Each row is shifted down by i times the row height plus spacing and drawn with its
            // top at the row's top by offsetting the baseline by -fm.top. The shift is then undone
            // so the next row starts from the same origin.
            canvas.translate(0, i * (lineSpacing + rowHeight));
            canvas.drawText(line, 0, 0 - fm.top, textPaint);
            canvas.translate(0, -i * (lineSpacing + rowHeight));
        }
    }
}
