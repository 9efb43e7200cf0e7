package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

/**
 * Time picker host. Only its look versions are used in this package, by TimePickerController.
 */
public class TimePickerDialog {

    public enum Version {
        VERSION_1,
        VERSION_2
    }
}
