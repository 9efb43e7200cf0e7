/*
 * Controls swiping of rows in a RecyclerView through ItemTouchHelper. getSwipeDirs reads the model
 * stored as each row's view tag and decides whether that row may be swiped. The draw and clear
 * callbacks move only the holder's foreground view, so the left or right background behind it
 * shows through. A finished swipe goes to the listener with the row's layout position. The holder
 * must be an EventsRecyclerAdapter or IndicatorsStemexListRecyclerAdapter holder, chosen by
 * whether the tag is a TechnadoptMaterialWebinarModel.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.GroupList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.features.main.events.EventsRecyclerAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private static final String TAG = "RecyclerItemTouchHelper";
    /**
     * Receives every completed swipe from onSwiped. It is set once in the constructor and never
     * replaced.
     */
    private final RecyclerItemTouchHelperListener listener;


    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags. swipeDirs is the value
     * super.getSwipeDirs returns for each row that this class lets be swiped.
     */
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Every move is accepted, but nothing here changes the adapter's data. Any reordering has to
     * happen elsewhere.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * Returns 0 to lock a row, or the constructor's swipe flags to allow it. The choice depends
     * only on the tag's type and fields.
     */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        try {

            // A webinar row is swipeable only if it is a calendar meeting that has not been
            // converted. Every other webinar type returns 0.
            if(viewHolder.itemView.getTag()!=null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel){
                if (!((TechnadoptMaterialWebinarModel)viewHolder.itemView.getTag()).getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)){
                    return 0;
                }else{
                    if (!((TechnadoptMaterialWebinarModel)viewHolder.itemView.getTag()).isConvertedEvent()){
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }

                    return 0;
                }
            }else {


                // UnGrouped and GroupList rows use the same status rules. GroupList adds extra app
                // types and group headers to the locked list.
                if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof UnGrouped) {

                    // App types 2 and 3 are never swipeable, whatever their status.
                    if (((UnGrouped) viewHolder.itemView.getTag()).getAppType() == 2 || ((UnGrouped) viewHolder.itemView.getTag()).getAppType() == 3) {
                        return 0;
                    }
                    // Outside the user container, status 2 or 4 locks the row. So past this check,
                    // status 2 or 4 only remains for rows in the user container.
                    if(!((UnGrouped) viewHolder.itemView.getTag()).isForUserContainer()){
                        if (((UnGrouped) viewHolder.itemView.getTag()).getStatus() == 2 || ((UnGrouped) viewHolder.itemView.getTag()).getStatus() == 4){
                            return 0;
                        }

                    }
                    int state = ((UnGrouped) viewHolder.itemView.getTag()).getStatus();
                    boolean changeToAccept = ((UnGrouped) viewHolder.itemView.getTag()).isAccepted();
                    boolean isForward = ((UnGrouped) viewHolder.itemView.getTag()).isReassigned();

                    // Because && binds tighter than ||, this reads (status not 2 or 4 and
                    // accepted) or (status 2 or 4 and not reassigned). Example: status 4 in the
                    // user container, not reassigned, gives swipe. Status 1 and not accepted falls
                    // through to return 0.
                    if (((state != 2) && (state != 4) && changeToAccept) ||
                            ((state == 2) || (state == 4)) && !isForward) {
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }
                } else if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof GroupList) {
                    // Group headers and app types 1, 2 and 3 are locked. The status rules below
                    // then match the UnGrouped branch.
                    if (((GroupList) viewHolder.itemView.getTag()).getAppType() == 2 || ((GroupList) viewHolder.itemView.getTag()).getAppType() == 3 || ((GroupList) viewHolder.itemView.getTag()).isGroupHeader() || ((GroupList) viewHolder.itemView.getTag()).getAppType() == 1) {
                        return 0;
                    }
                    if(!((GroupList) viewHolder.itemView.getTag()).isForUserContainer()){
                        if (((GroupList) viewHolder.itemView.getTag()).getStatus() == 2 || ((GroupList) viewHolder.itemView.getTag()).getStatus() == 4){
                            return 0;
                        }

                    }
                    int state = ((GroupList) viewHolder.itemView.getTag()).getStatus();
                    boolean changeToAccept = ((GroupList) viewHolder.itemView.getTag()).isAccepted();
                    boolean isForward = ((GroupList) viewHolder.itemView.getTag()).isReassigned();

                    if (((state != 2) && (state != 4) && changeToAccept) ||
                            ((state == 2) || (state == 4)) && !isForward) {
                        return super.getSwipeDirs(recyclerView, viewHolder);
                    }
                } else {
                    // A null tag or any other tag type keeps the default swipe flags.
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
            }
        } catch (Exception e) {
            // If anything fails while reading the tag, the row falls back to the default swipe
            // flags instead of being locked.
            Log.d(TAG, "getSwipeDirs:Exception " + e.getMessage());
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        // Reached only by UnGrouped or GroupList rows that fail the status test, and those stay
        // locked.
        return 0;
    }

    /**
     * The row counts as swiped once it has moved a quarter of its width.
     */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return 0.25f;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Runs when a swipe or drag starts, and also when the selection ends with a null holder, which
     * is ignored.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        if (viewHolder != null) {

            View foregroundView = null;
            // For webinar holders the foreground is looked up but not passed to onSelected.
            if(viewHolder.itemView.getTag()!=null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel){
                 foregroundView = ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
            }else{
                try {
                     // For other rows the holder is cast to the indicators holder. A holder of
                     // another type throws here, and the exception is only logged.
                     foregroundView = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
                    getDefaultUIUtil().onSelected(foregroundView);
                }catch (Exception e){
                    Log.d(TAG, "onSelectedChanged: " +e);
                }
            }


        }
    }

    /**
     * Holders of any other type get no foreground and nothing is drawn.
     */
    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View foregroundView = null;
        if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel) {
            foregroundView = ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
        } else if (viewHolder instanceof IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) {
            foregroundView = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
        }
        if (foregroundView != null) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Resets the foreground view's offset after the gesture ends. Any exception, such as a failed
     * cast for an unknown holder type, is ignored.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        try {
            View foregroundView =null;
            if(viewHolder.itemView.getTag()!=null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel){
                 foregroundView = ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
            }else {
                foregroundView = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
            }

            getDefaultUIUtil().clearView(foregroundView);
        } catch (Exception e) {

        }
    }

    /**
     * Each frame, shows the background on the side being revealed and then draws the foreground
     * shifted by dX. Indicators holders can also use minimized backgrounds.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View foregroundView = null;
        View viewBackgroundLeft = null;
        View viewBackgroundRight = null;
        View viewBackgroundMinimizedLeft = null;
        View viewBackgroundMinimizedRight = null;

        // Webinar holders have no minimized backgrounds, so those two views stay null for them.
        if (viewHolder.itemView.getTag() !=null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel){
            if (viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel) {
                foregroundView = ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
                viewBackgroundLeft = ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundLeft;
                viewBackgroundRight =  ((EventsRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundRight;

            }
        }else if (viewHolder instanceof IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) {
                foregroundView = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewForeground;
                viewBackgroundLeft = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundLeft;
                viewBackgroundRight = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundRight;
                viewBackgroundMinimizedLeft = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundMinimizedLeft;
                viewBackgroundMinimizedRight = ((IndicatorsStemexListRecyclerAdapter.RecyclerItemViewHolder) viewHolder).viewBackgroundMinimizedRight;
        }
        // Only a swipe changes background visibility. A drag skips to the plain foreground draw
        // below.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // The left background is chosen only when dX is positive and the locale is English.
            // Every other case, including any positive dX outside English, shows the right
            // background. Non-webinar rows take the minimized pair when shouldShowMinimizedView at
            // the layout position is 1, so that array must cover the position.
            if(dX > 0 && LocaleManager.isEnglish()) {

                if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel) {
                    if (viewBackgroundRight != null && viewBackgroundLeft != null) {
                        // Visibility changes only when the target view is hidden, so frames with
                        // the same direction do no extra layout work.
                        if (viewBackgroundLeft.getVisibility() != View.VISIBLE) {
                            viewBackgroundLeft.setVisibility(View.VISIBLE);
                            viewBackgroundRight.setVisibility(View.GONE);
                        }

                    }
                } else if (IndicatorsStemexListRecyclerAdapter.shouldShowMinimizedView[viewHolder.getLayoutPosition()] == 1) {
                    if (viewBackgroundMinimizedLeft != null && viewBackgroundMinimizedRight != null) {
                        if (viewBackgroundMinimizedLeft.getVisibility() != View.VISIBLE) {
                            viewBackgroundMinimizedLeft.setVisibility(View.VISIBLE);
                            viewBackgroundMinimizedRight.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (viewBackgroundLeft != null && viewBackgroundRight != null) {
                        if (viewBackgroundLeft.getVisibility() != View.VISIBLE) {
                            viewBackgroundLeft.setVisibility(View.VISIBLE);
                            viewBackgroundRight.setVisibility(View.GONE);
                        }

                    }
                }
            }else{

                if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof TechnadoptMaterialWebinarModel) {
                    if (viewBackgroundLeft != null && viewBackgroundRight != null) {
                        if (viewBackgroundRight.getVisibility() != View.VISIBLE) {
                            viewBackgroundRight.setVisibility(View.VISIBLE);
                            viewBackgroundLeft.setVisibility(View.GONE);
                        }

                    }
                } else if (IndicatorsStemexListRecyclerAdapter.shouldShowMinimizedView[viewHolder.getLayoutPosition()] == 1) {
                    if (viewBackgroundMinimizedRight != null && viewBackgroundMinimizedLeft != null) {
                        if (viewBackgroundMinimizedRight.getVisibility() != View.VISIBLE) {
                            viewBackgroundMinimizedRight.setVisibility(View.VISIBLE);
                            viewBackgroundMinimizedLeft.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (viewBackgroundRight != null && viewBackgroundLeft != null) {
                        if (viewBackgroundRight.getVisibility() != View.VISIBLE) {
                            viewBackgroundRight.setVisibility(View.VISIBLE);
                            viewBackgroundLeft.setVisibility(View.GONE);
                        }

                    }
                }




            }

            // The foreground is drawn translated by dX over whichever background is now visible.
            if (foregroundView != null)
                getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        } else {
            if (foregroundView != null)
                getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }

    }

    /**
     * The layout position is read at the time of the swipe and passed on as the row index.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getLayoutPosition());
    }

    /**
     * Implemented by the screen that owns the list. It decides what a swipe in the given direction
     * does to the row at that position.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
