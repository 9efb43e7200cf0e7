// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos;

/** Look shared by all chips of a NachoTextView. */
public class ChipConfiguration {
    private final float chipCornerRadius;
    private final int chipBackground;
    private final int chipTextColor;

    public ChipConfiguration(float chipCornerRadius, int chipBackground, int chipTextColor) {
        this.chipCornerRadius = chipCornerRadius;
        this.chipBackground = chipBackground;
        this.chipTextColor = chipTextColor;
    }

    public float getChipCornerRadius() { return chipCornerRadius; }
    public int getChipBackground() { return chipBackground; }
    public int getChipTextColor() { return chipTextColor; }
}
