package com.belralor.lormetra.features.main.menucustomization;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

/**
 * ItemTouchHelper whose drags are started by the screen (from a row's drag handle) rather than by
 * a long press. Where the row may move is decided by the callback, so the positions and menu item
 * the screen passes along do not change how the drag starts.
 */
public class ItemTouchHelperForDragging extends ItemTouchHelper {

    public ItemTouchHelperForDragging(@NonNull Callback callback) {
        super(callback);
    }

    /**
     * Starts dragging the given row. A holder that is no longer laid out is ignored.
     */
    public void startDrag(@NonNull RecyclerView.ViewHolder viewHolder, int startPosition, int endPosition,
                          MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        startDrag(viewHolder);
    }
}
