package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

/**
 * Adapter side of drag and drop: told when an item is moved or dismissed.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called for each step of a drag; returns whether the item was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
