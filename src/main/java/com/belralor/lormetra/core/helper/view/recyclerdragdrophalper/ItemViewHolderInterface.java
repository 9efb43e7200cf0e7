package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

import android.view.View;

/**
 * Gives swipe handling the item's foreground and its left and right background layers, in full and
 * minimized form; a holder returns null for layers it does not have.
 */
public interface ItemViewHolderInterface {
    View getForegroundView();

    View getBackgroundViewLeft();

    View getBackgroundViewRight();

    View getBackgroundViewMinimizedLeft();

    View getBackgroundViewMinimizedRight();
}
