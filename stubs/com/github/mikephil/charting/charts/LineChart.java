// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which Maven Central does not serve: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws LineData: each set as a straight or horizontally curved line with circles and value labels. */
public class LineChart extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private Description description = new Description();
    private LineData data;
    /**
     * Defaults to true here, while MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true).
     */
    private boolean drawGridBackground = true;
    private boolean highlightPerTapEnabled = true;
    private float phaseX = 1f;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xfff0f0f0);
    }

    public void setData(LineData data) { this.data = data; invalidate(); }
    public LineData getData() { return data; }
    public void notifyDataSetChanged() { if (data != null) data.notifyDataChanged(); invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; invalidate(); }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }
    /**
     * Only stored: this stub has no touch handling, so a tap never highlights a value, unlike
     * MPAndroidChart.
     */
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> { phaseX = easing.ease((float) a.getAnimatedValue()); invalidate(); });
        animator.start();
    }

    /**
     * The axes, their labels, grid lines and the legend are never drawn here, unlike
     * MPAndroidChart, which draws them by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density, pad = 12 * density;
        float left = getPaddingLeft() + pad, top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad, bottom = getHeight() - getPaddingBottom() - pad;
        viewPortHandler.setContentRect(left, top, right, bottom);
        if (drawGridBackground) canvas.drawRect(left, top, right, bottom, gridPaint);
        if (data == null || right <= left || bottom <= top) return;
        float xSpan = data.getXMax() - data.getXMin(), ySpan = data.getYMax() - data.getYMin();
        canvas.save();
        canvas.clipRect(0, 0, left + (right - left) * phaseX + pad, getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            float[] xs = new float[values.size()], ys = new float[values.size()];
            for (int j = 0; j < values.size(); j++) {
                Entry e = values.get(j);
                xs[j] = xSpan == 0 ? (left + right) / 2 : left + (e.getX() - data.getXMin()) / xSpan * (right - left);
                ys[j] = ySpan == 0 ? (top + bottom) / 2 : bottom - (e.getY() - data.getYMin()) / ySpan * (bottom - top);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int j = 1; j < xs.length; j++) {
                // CUBIC_BEZIER is drawn as the same horizontal curve and ignores
                // getCubicIntensity(). STEPPED falls to straight segments, where MPAndroidChart
                // draws steps.
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = xs[j - 1] + (xs[j] - xs[j - 1]) / 2;
                    path.cubicTo(mid, ys[j - 1], mid, ys[j], xs[j], ys[j]);
                } else {
                    path.lineTo(xs[j], ys[j]);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            float[] dash = set.getDashIntervals();
            linePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, 0));
            // isDrawFilledEnabled() is never read, so no area under the line is filled, unlike
            // MPAndroidChart.
            canvas.drawPath(path, linePaint);
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int j = 0; j < xs.length; j++) {
                if (set.isDrawCirclesEnabled()) {
                    circlePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[j], ys[j], set.getCircleRadius() * density, circlePaint);
                    circlePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[j], ys[j], set.getCircleRadius() * density / 2, circlePaint);
                }
                Entry e = values.get(j);
                // With no formatter set, this stub draws String.valueOf of y, where MPAndroidChart
                // falls back to its default value formatter.
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, i, viewPortHandler) : String.valueOf(e.getY());
                canvas.drawText(label, xs[j], ys[j] - set.getCircleRadius() * density - 4 * density, textPaint);
            }
        }
        canvas.restore();
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(0xff000000);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - getPaddingBottom() - 2 * density, textPaint);
        }
    }
}
