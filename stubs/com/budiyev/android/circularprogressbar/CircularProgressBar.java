// Stand-in for CircularProgressBar (com.budiyev.android.circularprogressbar), which Maven Central does not serve: only the members this app calls.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring: the background stroke all round, the foreground stroke clockwise from the top for progress out of 100. */
public class CircularProgressBar extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressBar(Context context) { this(context, null); }

    public CircularProgressBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{background, foreground}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        background.setColor(Color.LTGRAY);
        foreground.setColor(Color.DKGRAY);
    }

    public float getProgress() { return progress; }

    /**
     * In this stub the value is clamped to 0–100 and drawn at once, whereas the library animates
     * progress changes by default and lets the maximum be set.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setForegroundStrokeColor(int color) {
        foreground.setColor(color);
        invalidate();
    }

    public void setBackgroundStrokeColor(int color) {
        background.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = foreground.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, background);
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, foreground);
    }
}
