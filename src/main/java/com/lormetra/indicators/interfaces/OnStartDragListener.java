/*
 * Callback asking for a drag to start on the given RecyclerView row.
 */
package com.lormetra.indicators.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
