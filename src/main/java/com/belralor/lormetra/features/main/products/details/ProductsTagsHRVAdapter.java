/*
 * RecyclerView adapter that shows one row per topic tag, with the tag name as the row's text.
 * setRefreshList copies the given tags into the adapter's own list, sorts them by name ignoring
 * case and refreshes the whole list. subList trims the list to its first entries without notifying
 * the view. Each row view holds its tag model as the view tag.
 */
package com.belralor.lormetra.features.main.products.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProductsTagsHRVAdapter extends RecyclerView.Adapter<ProductsTagsHRVAdapter.RecyclerItemViewHolder> {

    private Context context;
    /**
     * Owned by the adapter, because setRefreshList copies into it. getArrayList returns this live
     * list, so any outside change needs a notify call to show.
     */
    private ArrayList<TechnadoptTopicTagModel> arrayList = new ArrayList<>();
    private CommonActions ca;


    @Override
    public RecyclerItemViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        // Context and ca are taken again from the parent each time a holder is created.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_tag, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerItemViewHolder holder, int i) {
        final TechnadoptTopicTagModel model = arrayList.get(i);
        // Storing the model on the row view lets code holding only the view find its tag.
        holder.itemView.setTag(model);
        if (model != null) {
            holder.tvTag.setText(model.getTagName());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<TechnadoptTopicTagModel> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps entries 0 through index; for example, five tags with index 2 keep the first three. An
     * index that is negative or past the end copies the whole list. The view is not notified, so
     * the caller must refresh it.
     */
    public void subList(int index) {
        ArrayList<TechnadoptTopicTagModel> tempList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            tempList.add(arrayList.get(i));
            if (i == index) {
                break;
            }

        }
        arrayList = tempList;
    }


    public void setRefreshList(ArrayList<TechnadoptTopicTagModel> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        performSortAndRefreshList();
    }

    /**
     * performs sort of the list and publishes the update to recyclerview
     */
    private void performSortAndRefreshList() {
        // Every tag and tag name must be non-null, or the comparator throws while sorting.
        if (arrayList != null && arrayList.size() > 0) {
            Collections.sort(arrayList, new Comparator<TechnadoptTopicTagModel>() {
                @Override
                public int compare(TechnadoptTopicTagModel o1, TechnadoptTopicTagModel o2) {
                    // Case is ignored, so "apple" sorts before "Banana".
                    return (o1.getTagName()).compareToIgnoreCase(o2.getTagName());
                }
            });
        }
        // The notify runs even for an empty list, so a cleared list also empties the view.
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder  {
        @BindView(com.lormetra.stemexe.R.id.tvTag)
        TextView tvTag;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
