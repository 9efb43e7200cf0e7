package com.lormetra.indicators.utils;

/**
 * Enum for position of value of units being displayed
 */

public enum UnitPosition
{
    /**
     * Where the unit label sits relative to the displayed value.
     */
    TOP,
    BOTTOM,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
