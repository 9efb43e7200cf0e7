// Stand-in for TextDrawable (com.amulyakhare.textdrawable), which Maven Central does not serve: only the members this app calls.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/** A rectangle of one colour with text drawn centred on it, e.g. a person's initials. */
public class TextDrawable extends Drawable {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder b, String text, int color) {
        this.text = b.toUpperCase ? text.toUpperCase(Locale.getDefault()) : text;
        this.width = b.width;
        this.height = b.height;
        this.fontSize = b.fontSize;
        background.setColor(color);
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(b.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, background);
        float size = fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2f;
        textPaint.setTextSize(size);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    @Override public int getIntrinsicWidth() { return width; }
    @Override public int getIntrinsicHeight() { return height; }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);
        IConfigBuilder fontSize(int size);
        IConfigBuilder bold();
        IConfigBuilder width(int width);
        IConfigBuilder height(int height);
        IConfigBuilder toUpperCase();
        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();
        TextDrawable buildRect(String text, int color);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder {
        private int textColor = 0xffffffff;
        private int fontSize = -1;
        private boolean bold;
        private int width = -1;
        private int height = -1;
        private boolean toUpperCase;

        @Override public IConfigBuilder textColor(int color) { textColor = color; return this; }
        @Override public IConfigBuilder fontSize(int size) { fontSize = size; return this; }
        @Override public IConfigBuilder bold() { bold = true; return this; }
        @Override public IConfigBuilder width(int width) { this.width = width; return this; }
        @Override public IConfigBuilder height(int height) { this.height = height; return this; }
        @Override public IConfigBuilder toUpperCase() { toUpperCase = true; return this; }
        @Override public IConfigBuilder beginConfig() { return this; }
        @Override public IShapeBuilder endConfig() { return this; }
        /**
         * Only the rectangle shape is built here. The library's builder also offers round and
         * rounded-rectangle shapes and a border, none of which this class draws.
         */
        @Override public TextDrawable buildRect(String text, int color) { return new TextDrawable(this, text == null ? "" : text, color); }
    }
}
