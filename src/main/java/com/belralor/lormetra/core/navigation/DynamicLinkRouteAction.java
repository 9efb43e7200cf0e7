/*
 * Four serializable route action constants, one of which is NONE.
 */
package com.belralor.lormetra.core.navigation;

import java.io.Serializable;

public enum DynamicLinkRouteAction implements Serializable {
    SHOW_SPLASH,
    SHOW_MAIN_TABS,
    CLOSE_SCREEN,
    NONE
}
