/*
 * Shows FilterItem rows in a RecyclerView, draws each as selected or unselected from its checked
 * flag, and changes the flags when a row is tapped. The checked state lives only in the FilterItem
 * objects held in arrayList. Binding stores the item as the row's tag, and the holder's click
 * handler reads it back. It then rewrites flags through updateObject or
 * updateObjectForSingleSelection, which redraw all rows, and reports the tapped item to the
 * listener. Callers load items with setRefreshList, may preselect with
 * setSelectedFiltersForSection, and read choices with getSelectedFilters.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionHVFilterAdapter extends RecyclerView.Adapter<MultiSelectionHVFilterAdapter.RecyclerItemViewHolder> {


    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before binding a new
     * holder, so onBindViewHolder can use it for drawables and colors.
     */
    private Context context;
    private AdapterListener adapterListener;
    private List<FilterItem> arrayList = new ArrayList<>();
    private CommonActions commonActions;

    /**
     * When true, tapping an unchecked row checks it and unchecks every other row.
     */
    private boolean isSingleSelectionEnabled;

    public MultiSelectionHVFilterAdapter() {
    }

    public interface AdapterListener {
        void onFilterUpdate(FilterItem filterItem);
    }

    public void enableSingleSelection(boolean isEnable) {
        isSingleSelectionEnabled = isEnable;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        context = parent.getContext();
        commonActions = new CommonActions(context);

        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_multi_selection_app, parent, false);

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        FilterItem model = arrayList.get(position);
        // The tag carries the bound item so the click handler can read it back without a position
        // lookup.
        holder.itemView.setTag(model);

        if (model != null) {
            holder.tvMultiSelectionFilter.setText(model.getFilterName());
            if (model.isChecked()) {
                holder.ivChecked.setVisibility(View.VISIBLE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));

                holder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.ivChecked.setVisibility(View.GONE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));

                // Unselected text takes the theme's colorPrimaryDark attribute, while selected
                // rows use white text on the selected background.
                holder.tvMultiSelectionFilter.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark));
            }

        }

    }


    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setRefreshList(List<FilterItem> arrayList) {
        // Keeps the given list itself, so flag changes made here show up in the caller's items; no
        // redraw is triggered here.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
    }

    public void resetFilter() {
        for (FilterItem filterItem : arrayList) {
            filterItem.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by id, not by reference, and stops at the first match. It sets that item's flag to
     * the negation of the model's current flag, then redraws every row.
     */
    private void updateObject(FilterItem model) {
        for (FilterItem item : arrayList) {
            if (item.getId().equals(model.getId())) {
                item.setChecked(!model.isChecked());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on each item whose id matches and clears it on all others. With A checked and
     * B, C unchecked, a tap on B leaves only B checked.
     */
    private void updateObjectForSingleSelection(FilterItem modelForSingleSelection) {
        for (FilterItem item : arrayList) {
            if (item.getId().equals(modelForSingleSelection.getId())) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns a new list of the same item objects in list order, empty when nothing is checked.
     */
    public List<FilterItem> getSelectedFilters() {
        List<FilterItem> selectedFilterList = new ArrayList<>();
        for (FilterItem filterItem : arrayList) {
            if (filterItem.isChecked()) {
                selectedFilterList.add(filterItem);
            }
        }
        return selectedFilterList;
    }


    /**
     * Only sets flags and never clears them. With items 1, 2, 3 where 3 is checked and a selection
     * of 1, items 1 and 3 end up checked. Null or empty input changes nothing but still redraws.
     */
    public void setSelectedFiltersForSection(List<FilterItem> selectedFilterList) {
        if (selectedFilterList != null && selectedFilterList.size() > 0) {
            for (FilterItem actualItem : arrayList) {
                for (FilterItem selectedItem : selectedFilterList) {
                    if (actualItem.getId().equals(selectedItem.getId())) {
                        actualItem.setChecked(true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;
        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;

        public RecyclerItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            FilterItem filterItem = (FilterItem) itemView.getTag();

            if (isSingleSelectionEnabled && !filterItem.isChecked()) {
                filterItem.setChecked(true);
                updateObjectForSingleSelection(filterItem);
            } else {
                filterItem.setChecked(!filterItem.isChecked());
                updateObject(filterItem);
            }

            if (adapterListener != null) {
                adapterListener.onFilterUpdate(filterItem);
            }

        }
    }
}
