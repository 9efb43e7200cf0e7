/*
 * Holds the option values of a choice field as editable rows, each with a text box, a selector
 * image and a delete button. Typing writes into arrayList at the holder's adapter position through
 * the row's TextWatcher. Selector and delete taps change no state here; they are only forwarded to
 * AdapterListener, whose handler can call toggleSelection, setSingleSelectedIndex or
 * removeObjectByPos. Selection lives in two stores keyed by row position, singleSelectedIndex for
 * single mode and multiSelectedPositions for multi mode, so a removal must shift both.
 * setRefreshList should run before setSelectedPositions, because the latter matches values against
 * the current list.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Editable option values of a single- or multiple-selection additional field
 * (AddEditAdditionalFieldsActivity). Each row is a text box, a selector (radio in single mode,
 * tick in multi mode) marking the default value(s), and a delete button. Typing writes straight
 * into the backing list.
 */
public class SingleMultiFieldsRecyclerAdapter extends RecyclerView.Adapter<SingleMultiFieldsRecyclerAdapter.MultiSelector> {

    /**
     * Set in onCreateViewHolder; bindSelector draws through ca, so it depends on at least one
     * holder having been created.
     */
    private Context context;
    private CommonActions ca;
    private ArrayList<String> arrayList = new ArrayList<>();
    private boolean isMultiSelection;
    /** -1 while no default is chosen in single mode. */
    private int singleSelectedIndex = -1;
    /**
     * Row indexes ticked in multi mode. This set is kept separately from singleSelectedIndex, and
     * neither is cleared when the mode changes.
     */
    private final Set<Integer> multiSelectedPositions = new HashSet<>();
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Rebinds every row so the selectors switch between radio and tick drawables; both selection
     * stores keep their contents.
     */
    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
        notifyDataSetChanged();
    }

    public void setSingleSelectedIndex(int index) {
        singleSelectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSingleSelectionIndex() {
        return singleSelectedIndex;
    }

    /**
     * Marks the rows whose text equals one of the given default values.
     */
    public void setSelectedPositions(ArrayList<?> selectedValues) {
        multiSelectedPositions.clear();
        if (selectedValues != null) {
            for (Object value : selectedValues) {
                if (value == null) continue;
                // Matching uses exact String equality on toString and takes the first hit, so with
                // rows ["A","A"] and default "A" only index 0 is marked; defaults not found in the
                // list are dropped.
                int index = arrayList.indexOf(value.toString());
                if (index != -1) {
                    multiSelectedPositions.add(index);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flips one position in the multi-selection set; the int is boxed to an Integer key.
     */
    public void toggleSelection(int position, MultiSelector holder) {
        if (multiSelectedPositions.contains(position)) {
            multiSelectedPositions.remove(position);
        } else {
            multiSelectedPositions.add(position);
        }
        // With a holder only the selector image is redrawn, leaving the text box untouched;
        // without one the row is rebound through notifyItemChanged.
        if (holder != null) {
            bindSelector(holder, position);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Values of the ticked rows, in list order; empty rows are skipped.
     */
    public ArrayList<String> getMultiSelectedValues() {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            // Marks on rows that were later cleared stay in the set but are filtered out here;
            // e.g. rows ["A","","C"] with marks {0,1,2} give ["A","C"].
            if (multiSelectedPositions.contains(i) && !CommonObjects.testEmpty(arrayList.get(i))) {
                values.add(arrayList.get(i));
            }
        }
        return values;
    }

    /**
     * Returns the live list, so changes made through it reach no observer until a notify call.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    /**
     * Selections are not reset; they still refer to positions and apply to the new rows by index.
     */
    public void setRefreshList(ArrayList<String> list) {
        // A copy, so edits here do not touch the field until it is saved.
        this.arrayList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Appends an empty option row.
     */
    public void addMoreValues() {
        arrayList.add("");
        // Only the new row is announced, and the listener then hears of the change.
        notifyItemInserted(arrayList.size() - 1);
        if (adapterListener != null) {
            adapterListener.onValueChanged();
        }
    }

    /**
     * Removes the row and shifts the selection marks of the rows after it.
     */
    public void removeObjectByPos(int position) {
        if (position < 0 || position >= arrayList.size()) {
            return;
        }
        // Example: with singleSelectedIndex 3 and multi marks {0,1,4}, removing row 1 gives
        // singleSelectedIndex 2 and marks {0,3}.
        arrayList.remove(position);
        if (singleSelectedIndex == position) {
            singleSelectedIndex = -1;
        } else if (singleSelectedIndex > position) {
            singleSelectedIndex--;
        }
        // A fresh set is filled and copied back, so the set is not changed while it is being
        // iterated.
        Set<Integer> shifted = new HashSet<>();
        for (Integer selected : multiSelectedPositions) {
            if (selected < position) {
                shifted.add(selected);
            } else if (selected > position) {
                shifted.add(selected - 1);
            }
        }
        multiSelectedPositions.clear();
        multiSelectedPositions.addAll(shifted);
        // Full refresh because every row after the removed one changes position and possibly its
        // selector.
        notifyDataSetChanged();
    }

    public boolean isMinTwoValuesFilledInList() {
        int filled = 0;
        for (String value : arrayList) {
            // A row counts only if it has non-blank text, e.g. ["a"," ","b"] counts 2 and returns
            // true.
            if (!CommonObjects.testEmpty(value) && !value.trim().isEmpty()) {
                filled++;
            }
        }
        return filled >= 2;
    }

    /**
     * True when two non-empty rows hold the same text, ignoring case and surrounding spaces.
     */
    public boolean isAnyValueSameInList() {
        Set<String> seen = new HashSet<>();
        for (String value : arrayList) {
            if (CommonObjects.testEmpty(value) || value.trim().isEmpty()) continue;
            // Set.add returns false for a key already seen, so " Yes" and "yes " collide and end
            // the scan early.
            if (!seen.add(value.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public MultiSelector onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_single_multi_field, parent, false);
        return new MultiSelector(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelector holder, int position) {
        // The flag makes afterTextChanged ignore this programmatic setText, so rebinding neither
        // writes back into the list nor fires onValueChanged.
        holder.isBinding = true;
        holder.etValue.setText(arrayList.get(position));
        holder.isBinding = false;
        bindSelector(holder, position);
    }

    /**
     * The mode picks the store read: multi mode checks the set and uses the tick drawable, single
     * mode compares the index, and -1 matches no row.
     */
    private void bindSelector(MultiSelector holder, int position) {
        int drawable;
        if (isMultiSelection) {
            drawable = multiSelectedPositions.contains(position)
                    ? R.drawable.ic_icons_controls_radio_checked_tick
                    : R.drawable.ic_icons_controls_radio_unchecked;
        } else {
            drawable = singleSelectedIndex == position
                    ? R.drawable.ic_icon_control_radio_checked
                    : R.drawable.ic_icons_controls_radio_unchecked;
        }
        holder.ivSelection.setImageDrawable(ca.getResourceDrawable(drawable));
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * onValueChanged fires on typing and on addMoreValues; the click callbacks pass the holder so
     * the handler can hand it back to toggleSelection for an in-place redraw.
     */
    public interface AdapterListener {
        void onValueChanged();

        void onDeleteClicked(int pos);

        void onSingleSelectionClicked(int pos, MultiSelector holder);

        void onMultiSelectionClicked(int pos, MultiSelector holder);
    }

    /**
     * Row holder; handed back to the listener so the selector can be redrawn in place.
     */
    public class MultiSelector extends RecyclerView.ViewHolder {

        EditText etValue;
        ImageView ivSelection;
        ImageButton ibDelete;
        /**
         * True only while onBindViewHolder sets the text.
         */
        boolean isBinding;

        MultiSelector(View itemView) {
            super(itemView);
            etValue = itemView.findViewById(R.id.etValue);
            ivSelection = itemView.findViewById(R.id.ivSelection);
            ibDelete = itemView.findViewById(R.id.ibDelete);

            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is NO_POSITION while the row is detached or pending layout, and
                    // may lie past the end after a removal; both cases skip the write.
                    int pos = getAdapterPosition();
                    if (isBinding || pos == RecyclerView.NO_POSITION || pos >= arrayList.size()) {
                        return;
                    }
                    arrayList.set(pos, s.toString());
                    if (adapterListener != null) {
                        adapterListener.onValueChanged();
                    }
                }
            });

            // The mode is read at tap time, so a later setMultiSelection changes which callback
            // fires without rebinding listeners.
            ivSelection.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || adapterListener == null) return;
                if (isMultiSelection) {
                    adapterListener.onMultiSelectionClicked(pos, this);
                } else {
                    adapterListener.onSingleSelectionClicked(pos, this);
                }
            });

            ibDelete.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || adapterListener == null) return;
                adapterListener.onDeleteClicked(pos);
            });
        }
    }
}
