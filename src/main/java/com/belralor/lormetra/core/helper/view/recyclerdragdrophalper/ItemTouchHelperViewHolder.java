package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

/**
 * View holder side of drag and drop: told when its item is picked up and when it is dropped.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
