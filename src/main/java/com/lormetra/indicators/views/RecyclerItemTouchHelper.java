/*
 * Drives swipe and drag gestures on a RecyclerView's rows through ItemTouchHelper.
 * getMovementFlags picks directions by layout manager: grid rows drag in four directions and never
 * swipe, while list rows drag up or down and swipe toward start or end. During a swipe, a row that
 * exposes a foreground view through ItemViewHolderInterface has only that view moved, and
 * onChildDraw shows the left or right background behind it. clearView restores the row afterwards.
 * Finished swipes and accepted moves are reported to the RecyclerItemTouchHelperListener given at
 * construction.
 */
package com.lormetra.indicators.views;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.TechnadoptMaterialWebinarModel;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.interfaces.ItemViewHolderInterface;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Opacity that clearView restores after onChildDraw has faded a row with no foreground view.
     */
    public static final float ALPHA_FULL = 1.0f;
    private final RecyclerItemTouchHelperListener listener;
    /**
     * Read by ItemTouchHelper through isLongPressDragEnabled; it is true by default and can be
     * changed with setmLongPressDragEnabled.
     */
    private boolean mLongPressDragEnabled = true;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places; returning false leaves the dragged row
        // where it is and skips the listener.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the listener of the move
        listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, after the listener has already
        // been given both adapter positions.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }


    public void setmLongPressDragEnabled(boolean mLongPressDragEnabled) {
        this.mLongPressDragEnabled = mLongPressDragEnabled;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Reads the model stored as the row view's tag and returns 0 (no swipe) for rows whose
        // state rules it out; other rows get the directions given at construction. Any exception,
        // such as a null webinar type reaching equals, also falls back to those directions.
        try {
            Object object = viewHolder.itemView.getTag();
            if (object instanceof TechnadoptMaterialWebinarModel) {
                // Only calendar meetings that are not converted events can swipe; they leave this
                // chain and reach the default return at the end. Every other webinar type returns
                // 0.
                if (((TechnadoptMaterialWebinarModel) object).getWebinarType().equals("calendarMeeting")) {
                    if (((TechnadoptMaterialWebinarModel) object).isConvertedEvent()) {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else if (object instanceof UnGrouped) {
                if (((UnGrouped) object).getAppType() == 2 || ((UnGrouped) object).getAppType() == 3) {
                    return 0;
                }
                // Status 2 or 4 blocks swiping unless the row is for the user container.
                if (!((UnGrouped) object).isForUserContainer() && (((UnGrouped) object).getStatus() == 2
                        || ((UnGrouped) object).getStatus() == 4)) {
                    return 0;
                }
                int status = ((UnGrouped) object).getStatus();
                boolean isAccepted = ((UnGrouped) object).isAccepted();
                boolean isReassigned = ((UnGrouped) object).isReassigned();

                // Example: status 1 and accepted gives the default directions, and status 1 and
                // not accepted gives 0. Status 4 in the user container swipes only when the row is
                // not reassigned.
                if ((status != 2 && status != 4 && isAccepted) || ((status == 2 || status == 4) && !isReassigned)) {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
                return 0;
            } else if (object instanceof GroupList) {

                // Group headers and app types 1, 2 and 3 never swipe; the status rules below match
                // the UnGrouped branch.
                if (((GroupList) object).getAppType() == 2
                        || ((GroupList) object).getAppType() == 3
                        || ((GroupList) object).isGroupHeader()
                        || ((GroupList) object).getAppType() == 1) {
                    return 0;
                }

                if (!((GroupList) object).isForUserContainer() && (((GroupList) object).getStatus() == 2
                        || ((GroupList) object).getStatus() == 4)) {
                    return 0;
                }
                int status = ((GroupList) object).getStatus();
                boolean isAccepted = ((GroupList) object).isAccepted();
                boolean isReassigned = ((GroupList) object).isReassigned();
                if ((status != 2 && status != 4 && isAccepted) || ((status == 2 || status == 4) && !isReassigned)) {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
                return 0;
            }
            return super.getSwipeDirs(recyclerView, viewHolder);
        } catch (Exception e) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a swipe starts, the foreground view rather than the whole row is handed to the
        // default UI util; super still records the selection.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder instanceof ItemViewHolderInterface) {
                View foregroundView = ((ItemViewHolderInterface) viewHolder).getForegroundView();
                getDefaultUIUtil().onSelected(foregroundView);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Grid cells can be dragged in all four directions but get no swipe flags. List rows drag
        // vertically and swipe toward start or end, which follow the layout direction.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP |
                    ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP |
                    ItemTouchHelper.DOWN, ItemTouchHelper.START |
                    ItemTouchHelper.END);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Draws over only for swipes on rows with a foreground view; in every other case nothing
        // is drawn here.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder instanceof ItemViewHolderInterface) {
                View foregroundView = ((ItemViewHolderInterface) viewHolder).getForegroundView();
                getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
            }
        }

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Undoes the fade from onChildDraw so the row is fully opaque again once the gesture ends.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemViewHolderInterface) {
            View foregroundView = ((ItemViewHolderInterface) viewHolder).getForegroundView();
            getDefaultUIUtil().clearView(foregroundView);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades a row without a foreground view as it slides: alpha falls from 1 at rest to 0 at a full-width swipe.
            // On a 400px row, dX of -100 gives 0.75. A row of zero width would divide by zero.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // Rows without a foreground view fade and slide as a whole.
            if (!(viewHolder instanceof ItemViewHolderInterface) || ((ItemViewHolderInterface) viewHolder).getForegroundView() == null) {
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
            if (viewHolder instanceof ItemViewHolderInterface) {
                ItemViewHolderInterface itemViewHolderInterface = (ItemViewHolderInterface) viewHolder;
                View foregroundView = itemViewHolderInterface.getForegroundView();
                // The adapter's static array, indexed by layout position, selects the minimized
                // backgrounds where it holds 1. A positive dX (a swipe to the right) shows the
                // left background and hides the right one. A negative dX does the reverse, and a
                // dX of 0 leaves both as they are.
                if (IndicatorsStemexListRecyclerAdapter.shouldShowMinimizedView != null) {
                    if (dX > 0) {
                        if (IndicatorsStemexListRecyclerAdapter.shouldShowMinimizedView[viewHolder.getLayoutPosition()] == 1) {
                            itemViewHolderInterface.getBackgroundViewMinimizedLeft().setVisibility(View.VISIBLE);
                            itemViewHolderInterface.getBackgroundViewMinimizedRight().setVisibility(View.GONE);
                        } else {
                            itemViewHolderInterface.getBackgroundViewLeft().setVisibility(View.VISIBLE);
                            itemViewHolderInterface.getBackgroundViewRight().setVisibility(View.GONE);
                        }
                    } else if (dX < 0) {
                        if (IndicatorsStemexListRecyclerAdapter.shouldShowMinimizedView[viewHolder.getLayoutPosition()] == 1) {
                            itemViewHolderInterface.getBackgroundViewMinimizedLeft().setVisibility(View.GONE);
                            itemViewHolderInterface.getBackgroundViewMinimizedRight().setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolderInterface.getBackgroundViewLeft().setVisibility(View.GONE);
                            itemViewHolderInterface.getBackgroundViewRight().setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Moving only the foreground view keeps the background in place underneath;
                // returning skips super, which would otherwise translate the whole row.
                if (foregroundView != null) {
                    getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
            }
        }
        // Drags, and swipes on rows with no foreground view, use the default drawing.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener gets the row's layout position alongside the direction, not the adapter
        // position that onMove passes.
        listener.onSwiped(viewHolder, direction, viewHolder.getLayoutPosition());
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped once it travels a quarter of its width: 100px on a 400px row.
        return 0.25f;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe gestures are on for every row; the directions a row can go come from its movement
        // flags.
        return true;
    }

    /**
     * Receives the outcome of gestures: swipes with their direction and layout position, and
     * accepted moves with source and target adapter positions.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);

        void onMove(int currentPos, int targetPos);
    }
}
