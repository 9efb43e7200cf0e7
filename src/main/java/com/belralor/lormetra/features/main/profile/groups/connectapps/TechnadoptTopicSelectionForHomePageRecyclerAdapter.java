/*
 * Shows topics as radio-button rows in which at most one topic id is selected at a time.
 * setRefreshList replaces the rows and loadMoreList appends to them, while selectedTopicId decides
 * which row shows the checked radio on bind. A click toggles that id, redraws all rows and then
 * tells the listener, and getSelectedTopic maps the id back to its model.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;

import java.util.ArrayList;

public class TechnadoptTopicSelectionForHomePageRecyclerAdapter extends RecyclerView.Adapter<TechnadoptTopicSelectionForHomePageRecyclerAdapter.RecyclerItemViewHolder> {

    private ArrayList<TechnadoptTopicModel> arrayList = new ArrayList<>();
    private Context context;
    private CommonActions ca;
    private AdapterListener adapterListener;
    /**
     * The one selected topic id; a value that matches no row's id leaves every row unchecked.
     */
    private String selectedTopicId = "";

    public void setSelectedTopicId(String selectedTopicId) {
        this.selectedTopicId = selectedTopicId;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void onRowSelected(int position, TechnadoptTopicModel selectedChildComment);
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        TechnadoptTopicModel model = arrayList.get(position);

        holder.itemView.setTag(model);
        if (model != null) {
            holder.tvOrgName.setText(model.getTopicName());
            // The unchecked radio is set first because a recycled row may still show the checked
            // one from an earlier bind.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if (model.getTopicId().equals(selectedTopicId)) {
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<TechnadoptTopicModel> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<TechnadoptTopicModel> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    public void loadMoreList(ArrayList<TechnadoptTopicModel> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            // Appends into the list object currently held, which may be the one the caller passed
            // to setRefreshList, so that list grows as well.
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first row whose id equals selectedTopicId, or null when none does, as happens
     * after a topic is deselected.
     */
    public TechnadoptTopicModel getSelectedTopic() {
        for (TechnadoptTopicModel topicModel : arrayList) {
            if (topicModel.getTopicId().equals(selectedTopicId)) {
                return topicModel;
            }
        }
        return null;
    }

    /**
     * View Holder for the recycler view
     */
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
        public void onClick(View view) {
            TechnadoptTopicModel selectedChildComment = (TechnadoptTopicModel) itemView.getTag();
            // Clicking the already selected topic deselects it and clicking another replaces the
            // selection; for example, clicking A and then A again leaves nothing selected.
            if (selectedChildComment.getTopicId().equals(selectedTopicId)) {
                selectedTopicId = "";
            } else {
                selectedTopicId = selectedChildComment.getTopicId();
            }
            // The position is read before the redraw. The listener receives the clicked model
            // whether it was selected or deselected, so it must call getSelectedTopic to know
            // which happened.
            int position = getAdapterPosition();
            notifyDataSetChanged();
            if (adapterListener != null) {
                adapterListener.onRowSelected(position, selectedChildComment);
            }
        }

    }
}
