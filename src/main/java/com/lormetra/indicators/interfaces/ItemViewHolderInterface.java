/*
 * Exposes a row's foreground view and its left, right, minimized left and minimized right
 * background views.
 */
package com.lormetra.indicators.interfaces;

import android.view.View;

public interface ItemViewHolderInterface {
    View getForegroundView();

    View getBackgroundViewLeft();

    View getBackgroundViewRight();

    View getBackgroundViewMinimizedLeft();

    View getBackgroundViewMinimizedRight();
}
