package com.belralor.lormetra.core.helper.view.recyclerdragdrophalper;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.MainTabsViewPagerItem;

/**
 * Lets a view holder ask its screen to start dragging it, e.g. from a drag handle. mainTabMenu is
 * the dragged menu entry, or null for lists of other items.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition, MainTabsViewPagerItem.MainTabMenu mainTabMenu);
}
