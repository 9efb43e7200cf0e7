/*
 * Turns each chart value into a whole-number label for the chart to draw.
 */
package com.lormetra.indicators.utils.java;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Shows chart values as whole numbers (hours of effort).
 */
public class IntValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Rounds half up: 2.5 gives "3" and 2.4 gives "2".
        return String.valueOf(Math.round(value));
    }
}
