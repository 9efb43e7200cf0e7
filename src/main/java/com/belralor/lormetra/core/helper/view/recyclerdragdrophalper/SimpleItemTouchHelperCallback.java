/*
 * getMovementFlags decides for each holder whether a drag can start, onMove filters each proposed
 * drop, and accepted moves go to the ItemTouchHelperAdapter. Selection and clearing are passed on
 * to the holder through ItemTouchHelperViewHolder. The pinned positions and the optional target
 * adapter are set up before dragging and read on every move.
 */
package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Drag-to-reorder callback. Only rows whose holder implements ItemTouchHelperViewHolder can be
 * dragged or be dropped on (headers and footers cannot), and positions marked with
 * addTargetIndexNotToMove stay where they are. Drags are started by the screen (no long press) and
 * swiping is off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private RecyclerView.Adapter<?> targetAdapter;
    /**
     * Adapter positions that can neither start a drag nor receive a drop.
     */
    private final Set<Integer> indexesNotToMove = new HashSet<>();

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The RecyclerView adapter whose item count bounds the drop positions.
     */
    public void addTargetAdapter(RecyclerView.Adapter<?> adapter) {
        this.targetAdapter = adapter;
    }

    public void addTargetIndexNotToMove(int index) {
        indexesNotToMove.add(index);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag begins only when the screen calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags make the holder immovable, so a holder at a pinned adapter position never
        // starts a drag.
        if (!(viewHolder instanceof ItemTouchHelperViewHolder) || indexesNotToMove.contains(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grids also allow sideways moves to neighbours in the same row; other layout managers get
        // only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Drops across view types, such as an item onto a header, are refused.
        if (source.getItemViewType() != target.getItemViewType() || !(target instanceof ItemTouchHelperViewHolder)) {
            return false;
        }
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // NO_POSITION appears while the adapter is changing. A drop onto a pinned index, or at or
        // past the target adapter's item count, is also refused; for example, to = 5 with 5 items.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || indexesNotToMove.contains(to)
                || (targetAdapter != null && to >= targetAdapter.getItemCount())) {
            return false;
        }
        // The adapter's answer is returned, so ItemTouchHelper treats the move as done only when
        // the adapter reports that it moved.
        return mAdapter.onItemMove(from, to);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is told about selection only when a drag or swipe starts, not about the idle
        // state when one ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super resets the view first; the holder is notified afterwards.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
