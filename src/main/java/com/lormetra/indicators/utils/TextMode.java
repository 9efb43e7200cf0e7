package com.lormetra.indicators.utils;

/*
enum for mode of text being shown
  */


public enum TextMode
{
    /**
     * Selects how the indicator text is rendered.
     */
    TEXT,
    PERCENT,
    PERCENTSTRING,
    VALUE;

}
