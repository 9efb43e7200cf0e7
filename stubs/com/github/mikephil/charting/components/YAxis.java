// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which Maven Central does not serve: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase { }
