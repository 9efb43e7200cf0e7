/*
 * Lists processes as single-choice radio rows with search filtering. setRefreshList stores the
 * full list and shows it. The filter from getFilter builds a narrowed list in performFiltering,
 * off the UI thread, and publishResults swaps it in as the shown list. onBindViewHolder,
 * getItemCount, getArrayList and getSelectedProcess all read that shown list. A tap toggles
 * selectedProcessId, redraws every row and tells the AdapterListener, while the current search
 * text drives name highlighting.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.belralor.lormetra.core.ion.responsebeans.esp.CategoryAndDefinationsDAO;

import java.util.ArrayList;

public class SelectProcessRecyclerAdapter extends RecyclerView.Adapter<SelectProcessRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    private Context context;
    /**
     * Created in onCreateViewHolder, so it exists only once a row has been created; binding,
     * highlighting and the filter all call it.
     */
    private CommonActions ca;

    /**
     * Holds every item given to setRefreshList; filteredList is what the rows show and is the same
     * list object when no query is active.
     */
    private ArrayList<CategoryAndDefinationsDAO> arrayList = new ArrayList<>();
    private ArrayList<CategoryAndDefinationsDAO> filteredList = new ArrayList<>();

    /**
     * -1 means no process is chosen; it is compared with each item's getId.
     */
    private int selectedProcessId = -1;
    private String searchValue;

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setSelectedProcessId(int selectedProcessId) {
        this.selectedProcessId = selectedProcessId;
    }

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * Counts the shown rows, so after filtering it counts matches: 1 gives "1 Service", 3 gives "3
     * Services" and 0 gives "0 Service".
     */
    private String getFormattedCount() {

        int count = getItemCount();
        String countText = count + " Service";

        if (count > 1) {
            countText += "s";
        }

        return countText;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View v = LayoutInflater.from(context).inflate(R.layout.row_select_ownership_process, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {

        CategoryAndDefinationsDAO data = filteredList.get(position);
        holder.itemView.setTag(data);

        if (data != null) {

            // Hidden first because holders are reused; a holder that once showed row 0 would
            // otherwise keep the count on another row.
            holder.tvCount.setVisibility(View.GONE);

            // Only the first row carries the count header, so no count shows when the list is
            // empty.
            if (position == 0) {

                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(getFormattedCount());
            }

            holder.tvOrgName.setText(data.getName());
            // Every row starts unchecked and switches to the tick icon only when its id equals
            // selectedProcessId.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));

            if (data.getId() == selectedProcessId) {
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }

            // With a non-empty search and name, the plain name set above is replaced by text that
            // PopulateName_Search builds with the highlight color.
            if(!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(data.getName())) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ca.PopulateName_Search(searchValue, data.getName(), builder, ca.getResourceColor(R.color.colorSearchHighlight));
                holder.tvOrgName.setText(new SpannableString(builder));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (filteredList == null) ? 0 : filteredList.size();
    }

    public ArrayList<CategoryAndDefinationsDAO> getArrayList() {
        return filteredList;
    }

    /**
     * Null becomes an empty list. Both fields point at the same list, so any active filter is
     * dropped until the filter runs again.
     */
    public void setRefreshList(ArrayList<CategoryAndDefinationsDAO> arrayList) {

        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        this.arrayList = arrayList;
        this.filteredList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Searches only the shown rows, so it returns null when nothing is chosen or when the chosen
     * process is filtered out.
     */
    public CategoryAndDefinationsDAO getSelectedProcess() {

        CategoryAndDefinationsDAO newData = null;

        for(CategoryAndDefinationsDAO data : filteredList) {

            if(data.getId() == selectedProcessId) {
                newData = data;
                break;
            }
        }

        return newData;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<CategoryAndDefinationsDAO> resultList;

                // An empty query restores the full list and clears searchValue, so rows lose their
                // highlighting.
                if (CommonObjects.testEmpty(charString)) {
                    resultList = arrayList;
                    searchValue = "";
                } else {

                    ArrayList<CategoryAndDefinationsDAO> filterListData = new ArrayList<>();

                    for (CategoryAndDefinationsDAO dataObject : arrayList) {

                        // Stores the lowercased query in searchValue, which searchByWord reads
                        // here and binding reads later.
                        setSearchValue(charString.toLowerCase());

                        // Items with an empty name never match a query.
                        if(!CommonObjects.testEmpty(dataObject.getName())){
                            if(ca.searchByWord(searchValue, dataObject.getName())) {
                                filterListData.add(dataObject);
                            }
                        }
                    }

                    // filteredList is assigned only in publishResults, on the UI thread.
                    resultList = filterListData;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredList = (ArrayList<CategoryAndDefinationsDAO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The tag was set in onBindViewHolder, so it is the item this holder last showed.
            CategoryAndDefinationsDAO data = (CategoryAndDefinationsDAO) itemView.getTag();
            int position = getAdapterPosition();

            // Tapping the chosen row clears the choice to -1, and tapping another row moves the
            // choice to it. Every row is redrawn so the old radio clears.
            if(data.getId() == selectedProcessId) {
                selectedProcessId = -1;
            } else {
                selectedProcessId = data.getId();
            }

            notifyDataSetChanged();

            // The listener is optional and is told about both selecting and deselecting.
            if (adapterListener != null) {
                adapterListener.onRowSelected(position, data);
            }

        }
    }

    public interface AdapterListener {
        void onRowSelected(int position, CategoryAndDefinationsDAO data);
    }
}
