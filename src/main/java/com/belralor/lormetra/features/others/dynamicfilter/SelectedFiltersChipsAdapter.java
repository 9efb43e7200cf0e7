/*
 * Displays applied filters as removable chips in a RecyclerView. setRefreshList copies the
 * caller's list into the adapter's own list. A tap on a chip's close button removes that item from
 * this list, animates the removal, then hands the removed item to the listener. The caller's own
 * list is not changed, so the caller has to drop the item as well, or the chip returns on the next
 * refresh.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of chips for the filters currently applied. Tapping a chip's close button takes
 * it off the row and tells the listener, which re-runs its query without that filter.
 */
public class SelectedFiltersChipsAdapter extends RecyclerView.Adapter<SelectedFiltersChipsAdapter.ChipViewHolder> {

    /**
     * Called with the chip that was removed.
     */
    public interface OnFilterRemovedListener {
        void onFilterRemoved(FilterItem filterItem);
    }

    /**
     * Listener for screens that override one named callback; all of them receive the removed chip.
     */
    public abstract static class AdapterListener implements OnFilterRemovedListener {
        public void onFilterItemRemove(FilterItem filterItem) {
        }

        public void onItemRemoved(FilterItem filterItem) {
        }

        public void onItemViewClicked(FilterItem filterItem) {
        }

        public void onCloseButtonCLikedAction(FilterItem filterItem) {
        }

        /**
         * This method is final, so every subclass receives all four callbacks, in this order, once
         * for each removal.
         */
        @Override
        public final void onFilterRemoved(FilterItem filterItem) {
            onFilterItemRemove(filterItem);
            onItemRemoved(filterItem);
            onItemViewClicked(filterItem);
            onCloseButtonCLikedAction(filterItem);
        }
    }

    /**
     * The adapter owns this list. getFilterItems returns the live list, so edits made through it
     * skip the change notifications.
     */
    private final List<FilterItem> filterItems = new ArrayList<>();
    private OnFilterRemovedListener adapterListener;

    public SelectedFiltersChipsAdapter() {
    }

    public void setAdapterListener(OnFilterRemovedListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Shows a copy of the given list; a null list clears the row.
     */
    public void setRefreshList(List<FilterItem> list) {
        filterItems.clear();
        if (list != null) {
            filterItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_filter_chip, parent, false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        FilterItem item = filterItems.get(position);
        holder.tvChipName.setText(item.getFilterName());
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView tvChipName;

        ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChipName = itemView.findViewById(R.id.tvChipName);
            itemView.findViewById(R.id.ivChipRemove).setOnClickListener(v -> {
                // The position can be NO_POSITION while a layout or removal is pending. The size
                // check also ignores a second quick tap on a chip already removed.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= filterItems.size()) {
                    return;
                }
                FilterItem removed = filterItems.remove(position);
                // Notifying just this position animates the removal and shifts the later chips
                // down by one, without rebinding the whole row.
                notifyItemRemoved(position);
                if (adapterListener != null) {
                    // Called after the list has changed, so the listener sees an adapter that no
                    // longer holds the chip.
                    adapterListener.onFilterRemoved(removed);
                }
            });
        }
    }
}
