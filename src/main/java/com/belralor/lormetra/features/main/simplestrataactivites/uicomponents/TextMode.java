/*
 * Lists the ways a value can be shown as text: plain, percent or raw value.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

public enum TextMode {
    TEXT, PERCENT, PERCENTSTRING,VALUE
}
