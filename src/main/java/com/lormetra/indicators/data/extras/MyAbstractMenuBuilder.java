package com.lormetra.indicators.data.extras;

import com.skydoves.powermenu.AbstractMenuBuilder;

/**
 * Menu builder that also carries the system UI visibility flags for the dimmed background of a
 * MyAbstractPowerMenu.
 */
public abstract class MyAbstractMenuBuilder extends AbstractMenuBuilder {
    public int backgroundSystemUiVisibility;
}
