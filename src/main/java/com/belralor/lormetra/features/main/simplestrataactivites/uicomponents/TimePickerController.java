/*
 * Settings and checks a time picker view needs: vibration, theme, mode, AM/PM limits and rounding.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

interface TimePickerController {

    void tryVibrate();

    TimePickerDialog.Version getVersion();

    boolean isThemeDark();

    int getAccentColor();

    boolean isOutOfRange(Timepoint tp, int index);

    boolean is24HourMode();

    boolean isAmDisabled();

    boolean isPmDisabled();

    Timepoint roundToNearest(Timepoint tp, Timepoint.TYPE type);
}
