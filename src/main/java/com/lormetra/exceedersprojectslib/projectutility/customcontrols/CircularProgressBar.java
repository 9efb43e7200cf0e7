/*
 * Draws a progress ring together with an optional percentage label. Each setter changes a paint or
 * a flag and then calls invalidate, so the next onDraw picks up the change. onDraw fits the
 * largest square that fits into the view, centred, and insets it by half the stroke width. It then
 * sweeps 3.6 degrees per percent clockwise, starting from the top.
 */
package com.lormetra.exceedersprojectslib.projectutility.customcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress indicator: draws an arc from the top, clockwise, covering progress percent
 * of the circle, optionally with rounded ends and the percentage text in the centre.
 */
public class CircularProgressBar extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;
    private boolean showText = true;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are raw pixels, both this default and the value passed to
        // setProgressWidth.
        progressPaint.setStrokeWidth(10);
        progressPaint.setColor(Color.BLUE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        // 14 sp converted to pixels, so the label follows the user's font scale.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void useRoundedCorners(boolean rounded) {
        progressPaint.setStrokeCap(rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void showProgressText(boolean show) {
        showText = show;
        invalidate();
    }

    /**
     * Progress in percent, clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc path, so without the half-stroke inset its outer half
        // would be clipped. For a 200x100 view with stroke 10, size is 100 and bounds are (55, 5,
        // 145, 95).
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset + (getWidth() - size) / 2f, inset + (getHeight() - size) / 2f,
                (getWidth() + size) / 2f - inset, (getHeight() + size) / 2f - inset);
        // -90 degrees is the top. For example, progress 25 sweeps 90 degrees, ending at the right.
        canvas.drawArc(bounds, -90, 360f * progress / 100f, false, progressPaint);
        if (showText) {
            // ascent is negative and descent is positive, so subtracting their average moves the
            // baseline until the glyphs sit centred on the ring's middle.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress + "%", bounds.centerX(), y, textPaint);
        }
    }
}
