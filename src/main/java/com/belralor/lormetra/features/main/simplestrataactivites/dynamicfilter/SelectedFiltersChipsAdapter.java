/*
 * Shows the applied filters as removable chips in a RecyclerView. setRefreshList replaces the
 * adapter's own list with the caller's filters. Each view holder's remove button takes its chip
 * out of that list, animates the removal and then reports the removed MainViewModel to the
 * AdapterListener. The list is the only state, shared by binding, the item count and the remove
 * handler.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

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
 * Horizontal row of chips for the applied activity filters. Tapping a chip's close button takes
 * it off the row and hands it to the listener, which unchecks it and reloads.
 */
public class SelectedFiltersChipsAdapter extends RecyclerView.Adapter<SelectedFiltersChipsAdapter.ChipViewHolder> {

    public interface AdapterListener {
        void onFilterItemRemove(MainViewModel selectedFilter);
    }

    /**
     * This is the adapter's own copy, so removals change only this list and not the list that was
     * passed to setRefreshList.
     */
    private final List<MainViewModel> selectedFilters = new ArrayList<>();
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Shows the given filters; a null list clears the row.
     */
    public void setRefreshList(List<MainViewModel> filters) {
        // The list is copied rather than kept, so later changes to the caller's list do not show
        // until the next call.
        selectedFilters.clear();
        if (filters != null) {
            selectedFilters.addAll(filters);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_filter_chip, parent, false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.tvChipName.setText(selectedFilters.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return selectedFilters.size();
    }

    class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView tvChipName;

        ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChipName = itemView.findViewById(R.id.tvChipName);
            itemView.findViewById(R.id.ivChipRemove).setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition can be NO_POSITION or past the end, for example on a second
                // tap while the chip's removal is still pending; such taps are ignored.
                if (position == RecyclerView.NO_POSITION || position >= selectedFilters.size()) {
                    return;
                }
                // The data is changed before notifyItemRemoved, as RecyclerView expects. The
                // listener runs last, so it sees the chip already gone from the row.
                MainViewModel removed = selectedFilters.remove(position);
                notifyItemRemoved(position);
                // Without a listener the chip just disappears from the row, and nothing else is
                // told.
                if (adapterListener != null) {
                    adapterListener.onFilterItemRemove(removed);
                }
            });
        }
    }
}
