/*
 * Adapter for a day's meeting time slots with single selection. selectedPosition is shared between
 * binding and the row click handler. A click moves the selection, asks for the old and new rows to
 * be rebound, and reports the slot to AdapterListener. setRefreshList swaps the list and clears
 * the selection, and getSelectedSlot reads the current choice back.
 */
package com.belralor.lormetra.features.main.products.details.schedulemeeting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;

import java.util.ArrayList;

/**
 * The free meeting times of the chosen day, one row per slot text. A tap selects that slot (only
 * one at a time) and tells the listener; a new list clears the selection.
 */
public class ScheduleMeetingTimeSlotsAdapter extends RecyclerView.Adapter<ScheduleMeetingTimeSlotsAdapter.RecyclerItemViewHolder> {

    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * RecyclerView.NO_POSITION (-1) means no slot is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * A null list shows no slots.
     */
    public void setRefreshList(ArrayList<String> slots) {
        arrayList = slots == null ? new ArrayList<>() : slots;
        // The old index would point into the new list, so the selection is cleared along with it.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * The chosen slot text, or null when none is chosen.
     */
    public String getSelectedSlot() {
        // The size check also returns null if the stored index is past the end of the current
        // list.
        if (selectedPosition == RecyclerView.NO_POSITION || selectedPosition >= arrayList.size()) {
            return null;
        }
        return arrayList.get(selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_meeting_time_slot, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        holder.tvTimeSlot.setText(arrayList.get(position));
        // Both the row and its text get the selected state, so a selector drawable on either one
        // can reflect it.
        holder.itemView.setSelected(position == selectedPosition);
        holder.tvTimeSlot.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface AdapterListener {
        void onSlotSelected(int position, String slot);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTimeSlot;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            tvTimeSlot = itemView.findViewById(R.id.tvTimeSlot);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The holder reports NO_POSITION while it is being removed or rebound; such a tap
                // is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: with slot 2 selected, tapping slot 5 rebinds rows 2 and 5, which
                // unmarks 2 and marks 5. Tapping the already selected slot rebinds it twice and
                // calls the listener again.
                int previous = selectedPosition;
                selectedPosition = position;
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(position);
                if (adapterListener != null) {
                    adapterListener.onSlotSelected(position, arrayList.get(position));
                }
            });
        }
    }
}
