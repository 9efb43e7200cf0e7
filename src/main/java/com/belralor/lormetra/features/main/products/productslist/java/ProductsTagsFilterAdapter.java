/*
 * Backs a RecyclerView of selectable tag rows for the products filter. A caller supplies the tags
 * with setRefreshList, can pre-check tags by id with setSelectedTags, and later reads the checked
 * ids with getSelectedTagIds or clears them with resetFilter. Each row stores its tag model as the
 * item view's tag. A tap flips that model's checked flag, puts it back through updateObject, and
 * then notifies the optional AdapterListener. The checked flag on the model objects is the only
 * selection state.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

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
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;

import java.util.ArrayList;

public class ProductsTagsFilterAdapter extends RecyclerView.Adapter<ProductsTagsFilterAdapter.RecyclerItemViewHolder> {
    private Context context;
    private CommonActions commonActions;
    private ArrayList<TechnadoptTopicTagModel> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public ProductsTagsFilterAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and commonActions are set only here, so onBindViewHolder relies on a holder
        // having been created first, which always happens before that holder can be bound.
        this.context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_multi_selection_app, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsTagsFilterAdapter.RecyclerItemViewHolder holder, int position) {
        TechnadoptTopicTagModel mChat = arrayList.get(position);
        RecyclerItemViewHolder recyclerItemViewHolder = holder;
        // The model is stored on the row so the holder's onClick can read back the tag the row
        // currently shows, even after the row has been recycled for another position.
        recyclerItemViewHolder.itemView.setTag(mChat);
        if (mChat != null) {

            recyclerItemViewHolder.tvMultiSelectionFilter.setText(mChat.getTagName());
            // Checked rows get the selected background, white text and a visible tick. Unchecked
            // rows hide the tick and use the theme's colorPrimaryDark attribute for the text. Both
            // branches set every property, because recycled rows still carry the previous row's
            // state.
            if (mChat.isChecked()) {
                recyclerItemViewHolder.ivChecked.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));
                recyclerItemViewHolder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                recyclerItemViewHolder.ivChecked.setVisibility(View.GONE);
                recyclerItemViewHolder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));
                recyclerItemViewHolder.tvMultiSelectionFilter.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setRefreshList(ArrayList<TechnadoptTopicTagModel> refreshList) {
        // Keeps the caller's list without copying it, so later check changes alter the caller's
        // objects. It does not notify, so the rows only redraw on a later refresh, such as the one
        // setSelectedTags triggers.
        arrayList = refreshList == null ? new ArrayList<>() : refreshList;
    }

    /**
     * This only ever sets flags to true. For example, ids ["a"] with tags a and b checks a and
     * leaves b as it was. A null list leaves everything untouched and skips the refresh.
     */
    public void setSelectedTags(ArrayList<String> selectedTagIdList) {
        if (selectedTagIdList != null) {
            for (TechnadoptTopicTagModel tagModel : arrayList) {
                if (selectedTagIdList.contains(tagModel.getTopicTagId())) {
                    tagModel.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void updateObject(TechnadoptTopicTagModel object) {
        // Matches by topic tag id and replaces only the first match. Each list entry needs a
        // non-null tag id, because equals is called on it.
        for (int i = 0; i < arrayList.size(); i++) {
            TechnadoptTopicTagModel catObjectDTO = arrayList.get(i);
            if (catObjectDTO.getTopicTagId().equals(object.getTopicTagId())) {
                arrayList.set(i, object);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns a new list of ids in adapter order, which is empty when nothing is checked.
     */
    public ArrayList<String> getSelectedTagIds() {
        ArrayList<String> selectedtagIds = new ArrayList<>();
        for (TechnadoptTopicTagModel tagModel : arrayList) {
            if (tagModel.isChecked()) {
                selectedtagIds.add(tagModel.getTopicTagId());
            }
        }
        return selectedtagIds;
    }

    public void resetFilter() {
        for (int i = 0; i < arrayList.size(); i++) {
            TechnadoptTopicTagModel tagModel = arrayList.get(i);
            tagModel.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Called after each row tap, once the toggled model has been put back in the list and the
     * adapter has been refreshed.
     */
    public interface AdapterListener {
        void onFilterUpdate();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;

        @BindView(R.id.ivChecked)
        ImageView ivChecked;

        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tagged object is the same instance held in arrayList, so setChecked already
            // changes the list. updateObject then finds it by id, sets it back in place and
            // redraws the rows.
            TechnadoptTopicTagModel tagModel = (TechnadoptTopicTagModel) itemView.getTag();
            tagModel.setChecked(!tagModel.isChecked());
            updateObject(tagModel);
            if (adapterListener != null) {
                adapterListener.onFilterUpdate();
            }
        }
    }
}
