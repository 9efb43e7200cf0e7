package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

/**
 * A time of day as hour, minute and second; TYPE names which of the three a rule applies to.
 */
public class Timepoint {

    public enum TYPE {
        HOUR,
        MINUTE,
        SECOND
    }
}
