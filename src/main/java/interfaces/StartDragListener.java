/*
 * Declares one callback that receives the RecyclerView view holder a drag should start on.
 */
package interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder selectedViewHolder);
}
