/*
 * Shows a list of selectable entries and a text search over them; an entry is marked when its
 * getSelectedId equals selectedId, so only one id is marked at a time. Data enters arrayList
 * through setRefreshList or loadMoreList. The rows show filteredList, which is either that same
 * list or a filtered copy made by the Filter. A row click updates selectedId, redraws every row
 * and reports the row to the AdapterListener. The search text is kept in searchValue, so newly
 * supplied data is filtered again with it.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.ArrayList;

public class CustomTabDataSelectionRecyclerAdapter extends RecyclerView.Adapter<CustomTabDataSelectionRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    private AdapterListener adapterListener;
    private Context context;
    private ArrayList<CustomTabSelectionData> arrayList = new ArrayList<>();
    private CommonActions ca;
    private ArrayList<CustomTabSelectionData> filteredList = new ArrayList<>();
    private String searchValue;
    /**
     * An empty string means no selection. Binding, clicks and getSelectedCustomTabData all compare
     * each item's getSelectedId against this value.
     */
    private String selectedId = "";

    /**
     * Only stores the id; the rows show the change after the next notify.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvOrgName)
        TextView tvOrgName;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the item stored in onBindViewHolder, so it is the data this row currently
            // shows.
            CustomTabSelectionData item = (CustomTabSelectionData) itemView.getTag();
            // Clicking the marked row clears the choice. With selectedId "7", tapping that row
            // sets it to "" and tapping a row with id "9" sets it to "9".
            if (item.getSelectedId().equals(selectedId)) {
                selectedId = "";
            } else {
                selectedId = item.getSelectedId();
            }
            // The position is read before notifyDataSetChanged, because after a full data change
            // the holder reports no adapter position until the next layout.
            int position = getAdapterPosition();
            notifyDataSetChanged();
            if (adapterListener != null) {
                adapterListener.onRowSelected(position, item);
            }
        }
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Only stores the text; it takes effect on the next setRefreshList or loadMoreList.
     */
    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and ca are assigned here, and both binding and filtering use ca.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        CustomTabSelectionData item = filteredList.get(position);
        holder.itemView.setTag(item);

        if (item != null) {
            holder.tvOrgName.setText(item.getDisplayName());
            // The unchecked icon is set first so that a recycled holder that showed a marked row
            // is reset.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if(item.getSelectedId().equals(selectedId)){
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    public ArrayList<CustomTabSelectionData> getArrayList() {
        return filteredList;
    }

    /**
     * A null list becomes an empty one. The visible list is reset to the full list and is then
     * filtered again asynchronously if a search text is held.
     */
    public void setRefreshList(ArrayList<CustomTabSelectionData> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        this.filteredList = this.arrayList;
        if (!CommonObjects.testEmpty(searchValue))
            getFilter().filter(searchValue);
        notifyDataSetChanged();
    }

    /**
     * The rows are appended to arrayList. With no active search filteredList is the same object,
     * so the visible list grows too; during a search the full data is filtered again.
     */
    public void loadMoreList(ArrayList<CustomTabSelectionData> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            this.arrayList.addAll(arrayList);
            if (!CommonObjects.testEmpty(searchValue))
                getFilter().filter(searchValue);
            notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowSelected(int position, CustomTabSelectionData object);
    }

    /**
     * Searches only the visible list, so it returns null when nothing is selected or when the
     * selected item is hidden by the search.
     */
    public CustomTabSelectionData getSelectedCustomTabData() {
        CustomTabSelectionData item = null;
        for (CustomTabSelectionData eachItem : filteredList) {
            if (eachItem.getSelectedId().equals(selectedId)) {
                item = eachItem;
                break;
            }
        }
        return item;
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new Filter, and filtering always runs over the full arrayList rather
        // than the current view.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                ArrayList<CustomTabSelectionData> resultList;

                // An empty query shows the full list and clears searchValue, so later loads are
                // not filtered.
                if (CommonObjects.testEmpty(query)) {
                    resultList = arrayList;
                    searchValue = "";
                } else {
                    ArrayList<CustomTabSelectionData> tempList = new ArrayList<CustomTabSelectionData>();
                    for (CustomTabSelectionData item : arrayList) {
                        // The stored search value is lower-cased, and items with an empty display
                        // name never match.
                        searchValue = query.toLowerCase();
                        if (!CommonObjects.testEmpty(item.getDisplayName())) {
                            if (ca.searchByWord(searchValue, item.getDisplayName())) {
                                tempList.add(item);
                            }
                        }
                    }
                    resultList = tempList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The result replaces filteredList on the main thread. performFiltering only
                // builds it on the worker thread.
                filteredList = (ArrayList<CustomTabSelectionData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
