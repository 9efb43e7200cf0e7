/*
 * Two-thumb range selector over 0..100. The selection is kept as two normalized positions in 0..1,
 * with min never above max. The setters, touch tracking and drawing all work on these positions.
 * normalize and denormalize convert them to and from values, while toScreen and toNormalized
 * convert them to and from pixels along a track inset by the thumb radius. A thumb press claims
 * the nearer thumb, each move clamps it against the other, and release reports the rounded values
 * to the listener.
 */
package com.lormetra.exceedersprojectslib.projectutility.customcontrols;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs selecting a [min, max] range between an absolute minimum (0) and
 * maximum (100). The listener gets the selected values when a thumb is released, or while it is
 * dragged when notifyWhileDragging is set.
 *
 * @param <T> number type of the values; Integer for the project filters
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Receives the selected range.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int ABSOLUTE_MIN = 0;
    private static final int ABSOLUTE_MAX = 100;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp; it also sets the track inset and, through onMeasure, the view height.
     */
    private final float thumbRadius;
    /**
     * Invariant 0 <= normalizedMin <= normalizedMax <= 1, kept by the setters and by trackTouch.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private boolean notifyWhileDragging = false;
    private int pressedThumb = 0; // 0 none, 1 min, 2 max
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#367dff"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.parseColor("#367dff"));
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedMinValue(T value) {
        // Clamped at the max thumb: with max at 0.3, setting min to 50 leaves min at 0.3.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    private T getSelectedMinValue() {
        return denormalize(normalizedMin);
    }

    private T getSelectedMaxValue() {
        return denormalize(normalizedMax);
    }

    private double normalize(T value) {
        // A null value counts as ABSOLUTE_MIN; the result is clamped, so 150 gives 1 and -5 gives
        // 0.
        double v = value == null ? ABSOLUTE_MIN : value.doubleValue();
        return Math.max(0d, Math.min(1d, (v - ABSOLUTE_MIN) / (ABSOLUTE_MAX - ABSOLUTE_MIN)));
    }

    @SuppressWarnings("unchecked")
    private T denormalize(double normalized) {
        // Rounds to the nearest whole value and boxes it as an Integer, whatever T is: 0.456 gives
        // 45.6, which rounds to 46.
        return (T) Integer.valueOf((int) Math.round(ABSOLUTE_MIN + normalized * (ABSOLUTE_MAX - ABSOLUTE_MIN)));
    }

    private float toScreen(double normalized) {
        // Thumb centres run from thumbRadius to width - thumbRadius; with width 220 and radius 10,
        // position 0.5 maps to 110.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than two radii, every touch maps to 0
        // instead of dividing by zero or a negative width.
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is three thumb radii, reduced to the parent's limit unless the spec is
        // UNSPECIFIED; the width is taken from the spec as given.
        int height = (int) (thumbRadius * 3);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The full grey track, with the selected span drawn over it and the thumbs drawn last, on
        // top.
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, linePaint);
        canvas.drawLine(toScreen(normalizedMin), cy, toScreen(normalizedMax), cy, rangePaint);
        canvas.drawCircle(toScreen(normalizedMin), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(toScreen(normalizedMax), cy, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes no touches, so they pass to the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Claims the thumb nearer the touch; an equal distance goes to the min thumb.
                pressedThumb = Math.abs(x - toScreen(normalizedMin)) <= Math.abs(x - toScreen(normalizedMax)) ? 1 : 2;
                // When both thumbs coincide, distance cannot tell them apart. A touch right of
                // them takes max and any other touch takes min, so the pair can be pulled apart in
                // either direction; with both at 110 px, a touch at 130 takes max.
                if (normalizedMin == normalizedMax) {
                    pressedThumb = x > toScreen(normalizedMax) ? 2 : 1;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The pressed thumb jumps to the touch point right away.
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves with no pressed thumb are consumed but change nothing.
                if (pressedThumb != 0) {
                    trackTouch(event);
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    // Up and cancel both apply the last position and notify, so a cancelled drag
                    // still reports its values.
                    trackTouch(event);
                    pressedThumb = 0;
                    notifyListener();
                }
                return true;
            default:
                // Other actions get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(MotionEvent event) {
        double value = toNormalized(event.getX());
        if (pressedThumb == 1) {
            // The min thumb stops at the max thumb and the max thumb stops at the min thumb, which
            // keeps the invariant during drags.
            normalizedMin = Math.min(value, normalizedMax);
        } else if (pressedThumb == 2) {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        // With no listener set, changes only redraw.
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
