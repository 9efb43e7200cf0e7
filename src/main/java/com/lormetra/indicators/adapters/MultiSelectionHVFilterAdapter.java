/*
 * Shows filter items as clickable rows and keeps a second, fuller list of parent items in step
 * with their checked flags. onBindViewHolder draws each row from mainViewModels and stores its
 * model as the row's tag. A click reads that tag back, changes the model's checked flag, copies
 * the flags of all visible items onto children with equal ids in totalItemsList, hands that list
 * to the listener and redraws every row. setRefreshList swaps in a new visible list between
 * clicks.
 */
package com.lormetra.indicators.adapters;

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

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.MainViewModel;
import com.lormetra.indicators.utils.IndicatorKTXKt;

import java.util.ArrayList;

public class MultiSelectionHVFilterAdapter extends RecyclerView.Adapter<MultiSelectionHVFilterAdapter.RecyclerItemViewHolder> {

    /**
     * Visible rows; may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<MainViewModel> mainViewModels;
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder for drawables and
     * colours, so binding relies on a holder having been created first.
     */
    private Context context;
    private boolean isSingleSelectionEnabled;
    /**
     * Picks the row layout and, when true, leaves row styling to that layout instead of the
     * checked/unchecked colours.
     */
    private final boolean isInnnerView;
    /**
     * Parents whose children are rewritten on each click and passed to the listener; must be
     * non-null once a row is clicked.
     */
    private final ArrayList<MainViewModel> totalItemsList;

    public void enableSingleSelection(boolean isSingleSelectionEnabled){
        this.isSingleSelectionEnabled = isSingleSelectionEnabled;
    }

    public MultiSelectionHVFilterAdapter(boolean isInnnerView,
                                         ArrayList<MainViewModel> mainViewModels,
                                         ArrayList<MainViewModel> totalItemsList) {
        this.mainViewModels = mainViewModels;
        this.totalItemsList = totalItemsList;
        this.isInnnerView = isInnnerView;
    }

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = !isInnnerView ? LayoutInflater.from(context).inflate(R.layout.row_filter_simple_strata_multi_selection, parent, false) :
                LayoutInflater.from(context).inflate(R.layout.row__inner_filter_simple_strata_multi_selection, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        MainViewModel mainViewModel = mainViewModels.get(position);
        // onClick reads this tag back, so a click acts on the model bound last to this row.
        holder.itemView.setTag(mainViewModel);
        if (mainViewModel != null) {
            holder.tvMultiSelectionFilter.setText(mainViewModel.getName());
            // For example, an outer row with a checked model gets the selected background and
            // white text; unchecked gets the plain background and the theme's primary-dark colour.
            if (!isInnnerView) {
                if (mainViewModel.isChecked()) {
                    holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));
                    holder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));
                    holder.tvMultiSelectionFilter.setTextColor(IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mainViewModels == null ? 0 : mainViewModels.size();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;
        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;

        public RecyclerItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            MainViewModel _mainViewModel = (MainViewModel) itemView.getTag();
            // Every click clears this static flag on the other adapter.
            DynamicMultiSectionFilterWithHVFilterAdapter.isFirstTime = false;
            if (isSingleSelectionEnabled && !_mainViewModel.isChecked())
                _mainViewModel.setChecked(true);
            else
                _mainViewModel.setChecked(!_mainViewModel.isChecked());


            // Mirror checked items into the matching children of the full list
            for (int i = 0; i < totalItemsList.size(); i++) {
                // Triple loop over parents, children and visible items; each matching child takes
                // the checked state of its visible item.
                if (totalItemsList.get(i).getChildMainViewModels() != null) {
                    // For example, 2 parents with 3 children each and 4 visible items give 24 id
                    // checks; a checked visible item with id 7 marks every child with id 7
                    // checked.
                    for (int j = 0; j < totalItemsList.get(i).getChildMainViewModels().size(); j++) {
                        for (int k = 0; k < mainViewModels.size(); k++) {
                            // Ids are compared with equals; visible items without an id are skipped.
                            if (mainViewModels.get(k).getId() != null && mainViewModels.get(k).getId()
                                    .equals(totalItemsList.get(i).getChildMainViewModels().get(j).getId())) {
                                totalItemsList.get(i).getChildMainViewModels().get(j).setChecked(mainViewModels.get(k).isChecked());
                            }
                        }
                    }
                }
            }
            if (adapterListener != null) {
                // The listener receives the whole parent list, not just the visible items.
                adapterListener.onFilterUpdate(totalItemsList);
            }
            // A full redraw restyles every row from the current flags.
            notifyDataSetChanged();
        }
    }

    public void setRefreshList(ArrayList<MainViewModel> mainViewModels) {
        // A null list becomes an empty one, so the click loop and binding see size zero rather
        // than null.
        this.mainViewModels = mainViewModels == null ? new ArrayList<>() : mainViewModels;
        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void onFilterUpdate(ArrayList<MainViewModel> totalItemsList);
    }
}
