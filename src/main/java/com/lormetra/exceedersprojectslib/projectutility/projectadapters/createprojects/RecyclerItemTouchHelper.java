/*
 * An ItemTouchHelper callback that passes row drags and swipes on to an ItemTouchHelperInterface
 * listener, with the allowed directions fixed by the constructor. Long-press drag and swipe start
 * are both turned off, so a drag must be started by the caller through ItemTouchHelper.startDrag.
 * A row turns white while it is dragged and transparent when released.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.createprojects;

import android.graphics.Color;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperInterface listener;
    private final int dragDirs;
    private final int swipeDirs;
    /**
     * Passed unchanged with every move so the listener can tell which list is being reordered.
     */
    private final String DragType;


    public RecyclerItemTouchHelper(ItemTouchHelperInterface listener, int dragDirs, int swipeDirs, String DragType) {
        this.listener = listener;
        this.dragDirs = dragDirs;
        this.swipeDirs = swipeDirs;
        this.DragType = DragType;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when the gesture ends, clearing the white set at drag start.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragDirs, swipeDirs);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted and dragging goes on. The
        // listener must reorder its data and notify the adapter itself.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition(),DragType);
        return true;
    }
}
