// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which Maven Central does not serve: only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis; only whether it is drawn is configurable here. */
public abstract class AxisBase {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
