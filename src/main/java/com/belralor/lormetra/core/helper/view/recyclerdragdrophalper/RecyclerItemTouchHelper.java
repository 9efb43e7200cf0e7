/*
 * A SimpleCallback that moves only the item's foreground layer during a swipe, not the whole item
 * view; layer() finds that foreground through either of two holder interfaces. onSelectedChanged,
 * onChildDraw, onChildDrawOver and clearView each fall back to the default behaviour when layer()
 * returns no foreground; otherwise they pass the foreground to the default UI util. During a
 * swipe, onChildDraw also switches which background is visible based on the sign of dX. Moves are
 * reported to the listener with adapter positions, and swipes with the layout position.
 */
package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback for rows made of a foreground over left/right background layers (see
 * ItemViewHolderInterface, in this package or the indicators one). Only the foreground moves; the
 * background on the side being revealed is shown. Rows without those layers swipe as a whole.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * onSwiped receives the holder's layout position, while onMove receives adapter positions.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);

        void onMove(int fromPosition, int toPosition);
    }

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, whatever the listener does
        // with it.
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The foreground must travel a quarter of the item width before a release counts as a
        // swipe; the callback's default is half.
        return 0.25f;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The layout position is passed, and it can differ from the adapter position while adapter
        // updates are pending.
        listener.onSwiped(viewHolder, direction, viewHolder.getLayoutPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            // Selection is applied to the foreground rather than to the whole item view; the
            // return skips the superclass, which would apply it to itemView.
            View foreground = layer(viewHolder, 0);
            if (foreground != null) {
                getDefaultUIUtil().onSelected(foreground);
                return;
            }
        }
        // Reached for a null holder, when the selection is cleared, and for rows without a
        // foreground layer.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foreground = layer(viewHolder, 0);
        if (foreground == null) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // A positive dX means the foreground is moving right, which uncovers the left background;
        // a negative dX uncovers the right one.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            // Full-size backgrounds take priority; a minimized layer is used only when that side
            // has no full layer.
            View left = firstNonNull(layer(viewHolder, 1), layer(viewHolder, 3));
            View right = firstNonNull(layer(viewHolder, 2), layer(viewHolder, 4));
            View shown = dX > 0 ? left : right;
            View hidden = dX > 0 ? right : left;
            if (shown != null && shown.getVisibility() != View.VISIBLE) {
                shown.setVisibility(View.VISIBLE);
            }
            // The hidden != shown check keeps a view returned for both sides from being hidden
            // right after it was shown.
            if (hidden != null && hidden != shown && hidden.getVisibility() != View.GONE) {
                hidden.setVisibility(View.GONE);
            }
        }
        // Only the foreground is offset by dX; the backgrounds underneath stay in place.
        getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View foreground = layer(viewHolder, 0);
        if (foreground == null) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        getDefaultUIUtil().onDrawOver(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        View foreground = layer(viewHolder, 0);
        if (foreground == null) {
            super.clearView(recyclerView, viewHolder);
            return;
        }
        // This resets only the foreground once the gesture ends; background visibility stays as
        // the last swipe frame left it.
        getDefaultUIUtil().clearView(foreground);
    }

    private static View firstNonNull(View a, View b) {
        return a != null ? a : b;
    }

    /**
     * 0 foreground, 1 left, 2 right, 3 minimized left, 4 minimized right.
     */
    private static View layer(RecyclerView.ViewHolder holder, int which) {
        // Holders implementing this package's interface and those implementing the indicators
        // package's same-named interface are read the same way. Any other holder gives null, which
        // sends callers to the default whole-row behaviour.
        if (holder instanceof ItemViewHolderInterface) {
            ItemViewHolderInterface h = (ItemViewHolderInterface) holder;
            switch (which) {
                case 0: return h.getForegroundView();
                case 1: return h.getBackgroundViewLeft();
                case 2: return h.getBackgroundViewRight();
                case 3: return h.getBackgroundViewMinimizedLeft();
                // Any number other than 0 to 3, not only 4, returns the minimized right layer.
                default: return h.getBackgroundViewMinimizedRight();
            }
        }
        if (holder instanceof com.lormetra.indicators.interfaces.ItemViewHolderInterface) {
            com.lormetra.indicators.interfaces.ItemViewHolderInterface h = (com.lormetra.indicators.interfaces.ItemViewHolderInterface) holder;
            switch (which) {
                case 0: return h.getForegroundView();
                case 1: return h.getBackgroundViewLeft();
                case 2: return h.getBackgroundViewRight();
                case 3: return h.getBackgroundViewMinimizedLeft();
                default: return h.getBackgroundViewMinimizedRight();
            }
        }
        return null;
    }
}
