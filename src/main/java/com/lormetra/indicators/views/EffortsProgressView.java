package com.lormetra.indicators.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day's bar of the weekly efforts header: it fills from the bottom in proportion to its value
 * against mValueTo, the bar's maximum (24 hours).
 */
public class EffortsProgressView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mValueTo = 24f;
    private float value;
    private ValueAnimator animator;

    public EffortsProgressView(Context context) {
        this(context, null);
    }

    public EffortsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF2196F3);
    }

    public float getmValueTo() {
        return mValueTo;
    }

    /** Shows the value at once; values outside 0..mValueTo are clamped. */
    public void setValue(float value) {
        if (animator != null) animator.cancel();
        this.value = Math.max(0f, Math.min(value, mValueTo));
        invalidate();
    }

    /** Moves the bar from start to end over the given milliseconds. */
    public void setValueAnimated(float start, float end, long duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            value = Math.max(0f, Math.min((float) animation.getAnimatedValue(), mValueTo));
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() * (1f - value / mValueTo);
        canvas.drawRect(0, top, getWidth(), getHeight(), barPaint);
    }
}
