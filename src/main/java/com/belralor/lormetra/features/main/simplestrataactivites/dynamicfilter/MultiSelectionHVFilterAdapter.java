/*
 * Shows filter items as selectable rows and keeps a second, sectioned list in step with the user's
 * choices. The constructor takes the rows to show and the full list of sections, whose children
 * carry the same items by id. onCreateViewHolder picks the row layout and saves the context that
 * binding needs, and onBindViewHolder fills in text and selection colors. A tap in the view holder
 * changes the item's checked state, copies it onto the matching section children, passes the full
 * list to the listener and redraws. setRefreshList replaces the shown rows.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;

public class MultiSelectionHVFilterAdapter
        extends RecyclerView.Adapter<MultiSelectionHVFilterAdapter.RecyclerItemViewHolder> {

    /*
     * By default Selection Mode will be multiple selection.
     * we can enable/disable single selection by call method*/
    private boolean isSingleSelectionEnabled;
    /**
     * Rows shown by the adapter; setRefreshList replaces the list and taps change its items in
     * place.
     */
    private ArrayList<MainViewModel> mainViewModels;
    private Context context;
    private CommonActions ca;
    private AdapterListener adapterListener;
    /**
     * When true, rows use the inner layout and keep their default colors whatever their checked
     * state.
     */
    private boolean isInnnerView;
    /**
     * Section list whose children are updated on each tap; it is final, so it stays the list
     * passed to the constructor.
     */
    private final ArrayList<MainViewModel> totalItemsList;


    public MultiSelectionHVFilterAdapter(boolean isInnnerView, ArrayList<MainViewModel> mainViewModels, ArrayList<MainViewModel> totalItemsList) {
        this.mainViewModels = mainViewModels;
        this.totalItemsList = totalItemsList;
        this.isInnnerView = isInnnerView;
    }

    public void enableSingleSelection(boolean isSingleSelectionEnabled) {
        this.isSingleSelectionEnabled = isSingleSelectionEnabled;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and ca are saved here for onBindViewHolder, which relies on a holder having been
        // created first.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = null;
        if (!isInnnerView) {
            view = LayoutInflater.from(context)
                    .inflate(
                            R.layout.row_filter_simple_strata_multi_selection,
                            parent,
                            false);
        } else {
            view = LayoutInflater.from(context)
                    .inflate(
                            R.layout.row__inner_filter_simple_strata_multi_selection,
                            parent,
                            false);
        }
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {

        MainViewModel mainViewModel = mainViewModels.get(position);
        // The tag carries the row's model to the click handler, which reads it back instead of
        // looking up the adapter position.
        holder.itemView.setTag(mainViewModel);
        if (mainViewModel != null) {
            holder.tvMultiSelectionFilter.setText(mainViewModel.getName());
            if (!isInnnerView) { // no need to handle color for this filter
                // Checked rows get the selected background with white text, and unchecked rows get
                // the unselected background with the theme's colorPrimaryDark text.
                if (mainViewModel.isChecked()) {
                    holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));
                    holder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));
                    holder.tvMultiSelectionFilter.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mainViewModels == null ? 0 : mainViewModels.size();
    }

    public void setRefreshList(ArrayList<MainViewModel> mainViewModels) {
        // A null list is replaced by an empty one, so later taps and counts see no rows instead of
        // null.
        this.mainViewModels = mainViewModels == null ? new ArrayList<>() : mainViewModels;
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;
        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;


        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            MainViewModel mainViewModel = (MainViewModel) itemView.getTag();
            // Clears a static flag on another adapter class, so a tap here changes state that
            // every instance of that class shares.
            DynamicMultiSectionFilterWithHVFilterAdapter.isFirstTime = false;
            // In single-selection mode a tap on a checked item unchecks it anyway, since the else
            // branch toggles; a tap on an unchecked item clears the other items first.
            if (isSingleSelectionEnabled && !mainViewModel.isChecked()) {
                // Only the shown rows are cleared here, and the section children follow through
                // the loop below. Example: with row A checked and row B unchecked, tapping B
                // clears A and checks B, and the loop then sets A's copy to false and B's copy to
                // true.
                for (MainViewModel item : mainViewModels) {
                    item.setChecked(false);
                }
                mainViewModel.setChecked(true);
            } else {
                mainViewModel.setChecked(!mainViewModel.isChecked());
            }

            // Each item is matched by id against the children of every section, and the matching
            // child takes the item's checked state, so an unchecked item clears its copy too.
            for (int i = 0; i < totalItemsList.size(); i++) {
                if (totalItemsList.get(i).getChildMainViewModels() != null) {

                    for (int j = 0; j < totalItemsList.get(i).getChildMainViewModels().size(); j++) {
                        // The cost grows as sections times children times rows, and a child whose
                        // id matches several rows takes the state of the last match.
                        for (int k = 0; k < mainViewModels.size(); k++) {
                            if (mainViewModels.get(k).getId() == totalItemsList.get(i).getChildMainViewModels().get(j).getId()) {
                                totalItemsList.get(i).getChildMainViewModels().get(j).setChecked(mainViewModels.get(k).isChecked());
                            }
                        }
                    }
                }
            }

            // The listener is optional and receives the whole section list, not just the tapped
            // item.
            if (adapterListener != null) {
                adapterListener.onFilterUpdate(totalItemsList);
            }
            // Every row is rebound because a single-selection tap can change rows other than the
            // tapped one.
            notifyDataSetChanged();
        }

    }

    /**
     * Callback that hands back the updated section list after each tap.
     */
    public interface AdapterListener {
        void onFilterUpdate(ArrayList<MainViewModel> listener);
    }
}
