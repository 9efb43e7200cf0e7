/*
 * Shows topic categories as selectable chips and keeps each chip's checked state on its own model
 * object, not in the adapter. A tap flips the model's flag, writes the model back through
 * updateObject, redraws, and then tells the AdapterListener. The owner seeds checks with
 * setSelectedTags, reads them back with getSelectedIds and clears them with resetFilter. The
 * Context and CommonActions captured when holders are created are reused when rows are bound, for
 * colors and drawables.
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
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoryModel;

import java.util.ArrayList;

public class ProductsCategoriesFilterAdapter extends RecyclerView.Adapter<ProductsCategoriesFilterAdapter.RecyclerItemViewHolder> {

    /**
     * This is set in onCreateViewHolder from the parent. onBindViewHolder depends on it, which
     * works because RecyclerView always creates a holder before binding it.
     */
    private Context context;
    private CommonActions commonActions;
    /**
     * setRefreshList stores the passed list itself, so the checked flags changed here are the same
     * objects the caller holds.
     */
    private ArrayList<TechnadoptTopicCategoryModel> arrayList = new ArrayList<>();

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }


    public interface AdapterListener {
        public void onFilterUpdate();
    }

    @Override
    public ProductsCategoriesFilterAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_multi_selection_app, viewGroup, false);

        return new ProductsCategoriesFilterAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsCategoriesFilterAdapter.RecyclerItemViewHolder holder, int position) {
        TechnadoptTopicCategoryModel model = arrayList.get(position);
        // The tag carries the row's model to onClick, which reads it from there instead of looking
        // it up by position.
        holder.itemView.setTag(model);

        if (model != null) {
            holder.tvMultiSelectionFilter.setText(model.getTopicCategoryName());

            if (model.isChecked()) {
                holder.ivChecked.setVisibility(View.VISIBLE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));
                holder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.ivChecked.setVisibility(View.GONE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));
                holder.tvMultiSelectionFilter.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark));
            }

        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void setRefreshList(ArrayList<TechnadoptTopicCategoryModel> arrayList) {
        // A null list becomes an empty one so the loops below never meet null. This method does
        // not notify, so the view only redraws after a later notifying call such as
        // setSelectedTags.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
    }

    /**
     * This only ever sets flags to true: a row whose id is not in selectedTagIds keeps its current
     * state. For example, ids ["a"] on rows a (unchecked) and b (checked) leaves both checked. A
     * null list changes nothing and skips the redraw.
     */
    public void setSelectedTags(ArrayList<String> selectedTagIds) {
        if (selectedTagIds != null) {
            for (TechnadoptTopicCategoryModel tagModel : this.arrayList) {
                if (selectedTagIds.contains(tagModel.getTopicCategoryId())) {
                    tagModel.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first entry whose category id equals the model's and stops there. With no
     * match, the list and the view stay as they are. Because equals is called on the stored id, a
     * row with a null id throws.
     */
    public void updateObject(TechnadoptTopicCategoryModel model) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (this.arrayList.get(i).getTopicCategoryId().equals(model.getTopicCategoryId())) {
                this.arrayList.set(i, model);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The ids come back in list order: rows a, b, c with a and c checked give [a, c]. The result
     * is a new list and is never null.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> selectedTagIds = new ArrayList<>();
        for (TechnadoptTopicCategoryModel tagModel : this.arrayList) {
            if (tagModel.isChecked()) {
                selectedTagIds.add(tagModel.getTopicCategoryId());
            }
        }
        return selectedTagIds;
    }

    public void resetFilter() {
        for (int i = 0; i < this.arrayList.size(); i++) {
            this.arrayList.get(i).setChecked(false);
        }

        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;
        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Toggles the model taken from the tag, then writes it back and redraws before the
            // listener runs, so the listener already sees the new state through getSelectedIds.
            TechnadoptTopicCategoryModel item = (TechnadoptTopicCategoryModel) itemView.getTag();
            boolean status = !item.isChecked();
            item.setChecked(status);
            updateObject(item);

            if (adapterListener != null) adapterListener.onFilterUpdate();
        }
    }

}
