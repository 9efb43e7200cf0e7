/*
 * Shows the applied filters as a row of removable chips. setRefreshList flattens the checked child
 * values of every filter section into one list, then appends a built due-date chip when
 * DynamicFilterActivity holds a due date for the chosen screen. Binding only writes each chip's
 * name. Tapping a chip's remove icon first takes it out of the local list and then hands it to the
 * listener, so the row updates even when no listener is set.
 */
package com.lormetra.indicators.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.DynamicFilterActivity;
import com.lormetra.indicators.data.models.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of chips for the applied filters: every checked value of the filter sections,
 * plus the chosen due date. Removing a chip hands its model to the listener, which unchecks it and
 * reloads the list.
 */
public class SelectedFiltersChipsAdapter extends RecyclerView.Adapter<SelectedFiltersChipsAdapter.ChipViewHolder> {

    public interface AdapterListener {
        void onFilterItemRemove(MainViewModel viewModel);
    }

    /** Id of the due-date chip; filter values have non-negative ids. */
    private static final int DUE_DATE_CHIP_ID = -100;
    private static final int DUE_DATE_TYPE = 11;

    private final List<MainViewModel> chips = new ArrayList<>();
    private AdapterListener adapterListener;

    public SelectedFiltersChipsAdapter() {
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Rebuilds the chips from the filter sections. isFollowing picks the due date of the following
     * screens rather than the one of the user's own list.
     */
    public void setRefreshList(ArrayList<MainViewModel> selectedFilters, boolean isFollowing) {
        // The list is cleared first, so a null selectedFilters leaves only the due-date chip, if
        // there is one.
        chips.clear();
        if (selectedFilters != null) {
            for (MainViewModel section : selectedFilters) {
                // Sections without a child list add nothing; only checked children become chips,
                // kept in section order.
                if (section.getChildMainViewModels() == null) {
                    continue;
                }
                for (MainViewModel value : section.getChildMainViewModels()) {
                    if (value.isChecked()) {
                        chips.add(value);
                    }
                }
            }
        }
        // Whether the chip appears depends on the date field alone, not its text; a null text
        // gives a chip whose name is an empty string.
        boolean hasDueDate = isFollowing ? DynamicFilterActivity.dueDateFollowing != null : DynamicFilterActivity.dueDate != null;
        String dueDateText = isFollowing ? DynamicFilterActivity.dueDateFollowingTextValue : DynamicFilterActivity.dueDateTextValue;
        if (hasDueDate) {
            MainViewModel dueDateChip = new MainViewModel(DUE_DATE_CHIP_ID, dueDateText == null ? "" : dueDateText, DUE_DATE_TYPE, DUE_DATE_TYPE, true);
            dueDateChip.setDueDate(true);
            chips.add(dueDateChip);
        }
        // The whole list may have changed, so every row is rebound.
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
        holder.tvChipName.setText(chips.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView tvChipName;

        ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChipName = itemView.findViewById(R.id.tvChipName);
            itemView.findViewById(R.id.ivChipRemove).setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes back while this holder's removal is still pending, and the
                // size check stops a quick second tap from reaching past the shortened list.
                if (position == RecyclerView.NO_POSITION || position >= chips.size()) {
                    return;
                }
                // For example, with chips [A, B, due date], tapping B removes index 1, animates
                // that row away, then passes B to the listener.
                MainViewModel removed = chips.remove(position);
                notifyItemRemoved(position);
                if (adapterListener != null) {
                    adapterListener.onFilterItemRemove(removed);
                }
            });
        }
    }
}
