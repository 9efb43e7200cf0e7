// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws its text as a rounded chip in place of the characters it covers. */
public class ChipSpan extends ReplacementSpan implements Chip {
    private final CharSequence text;
    /**
     * This icon is kept but never drawn in this stub, so a chip shows only its text; the Nachos
     * ChipSpan draws a given icon beside the text.
     */
    private final Drawable icon;
    private final Object data;
    private final float padding;
    private float cornerRadius;
    private int background = 0xffe0e0e0;
    private int textColor = 0xde000000;

    public ChipSpan(Context context, CharSequence text, Drawable icon, Object data) {
        this.text = text;
        this.icon = icon;
        this.data = data;
        this.padding = 8 * context.getResources().getDisplayMetrics().density;
        this.cornerRadius = 2 * padding;
    }

    @Override public CharSequence getText() { return text; }
    @Override public Object getData() { return data; }
    public void setCornerRadius(float cornerRadius) { this.cornerRadius = cornerRadius; }
    public void setBackgroundColor(int color) { this.background = color; }
    public void setTextColor(int color) { this.textColor = color; }

    @Override
    public int getSize(Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, 0, text.length()) + 2 * padding + padding / 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, 0, text.length()) + 2 * padding;
        paint.setColor(background);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, 0, text.length(), x + padding, y, paint);
        paint.setColor(oldColor);
    }

    @Override public String toString() { return text.toString(); }
}
