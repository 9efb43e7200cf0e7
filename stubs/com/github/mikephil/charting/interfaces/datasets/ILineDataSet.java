// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which Maven Central does not serve: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** What the chart reads from a line data set to draw it. */
public interface ILineDataSet {
    List<Entry> getValues();
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    int getColor();
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    int getCircleColor();
    int getCircleHoleColor();
    boolean isDrawFilledEnabled();
    float[] getDashIntervals();
    float getValueTextSize();
    int getValueTextColor();
    IValueFormatter getValueFormatter();
}
