/*
 * Lists announcement tags as toggleable filter rows whose checked state is stored on the
 * AnnouncementTag objects themselves. setRefreshList supplies the tags, setSelectedTags marks the
 * ones whose instance ids were chosen earlier, and a click flips a tag and calls the
 * AdapterListener. getSelectedTagIds and resetFilter read and clear that state. The caller's list
 * objects are therefore changed in place.
 */
package com.belralor.lormetra.features.main.news;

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
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;

import java.util.ArrayList;

public class AnnouncementFilterAdapter extends RecyclerView.Adapter<AnnouncementFilterAdapter.RecyclerItemViewHolder> {

    private ArrayList<AnnouncementTag> arrayList = new ArrayList<>();
    private Context context;
    private AdapterListener adapterListener;
    private CommonActions ca;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvMultiSelectionFilter)
        TextView tvMultiSelectionFilter;
        @BindView(R.id.llFilterCont)
        LinearLayoutCompat llFilterCont;
        @BindView(R.id.ivChecked)
        ImageView ivChecked;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the list item stored during binding, so flipping it changes the shared
            // object; updateObject then finds it by instance id and redraws.
            AnnouncementTag item = (AnnouncementTag) itemView.getTag();
            item.setChecked(!item.isChecked());
            updateObject(item);

            if (adapterListener != null) {
                adapterListener.onFilterUpdate();
            }
        }
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and ca are assigned here, and binding reads both.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_multi_selection_app, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        AnnouncementTag item = arrayList.get(position);
        holder.itemView.setTag(item);

        if (item != null) {
            holder.tvMultiSelectionFilter.setText(item.getName());
            // Checked rows show the icon, the selected background and white text. Unchecked rows
            // hide the icon and use the theme's colorPrimaryDark. Each bind sets every one of
            // these properties, so a recycled row carries nothing over.
            if (item.isChecked()) {
                holder.ivChecked.setVisibility(View.VISIBLE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_selected_background));
                holder.tvMultiSelectionFilter.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.ivChecked.setVisibility(View.GONE);
                holder.llFilterCont.setBackground(ContextCompat.getDrawable(context, R.drawable.filter_un_selected_background));
                holder.tvMultiSelectionFilter.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Does not notify the view; rows update on a later notify, such as the one in setSelectedTags
     * when its list is not null.
     */
    public void setRefreshList(ArrayList<AnnouncementTag> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;

    }

    /**
     * Only marks tags as checked, so tags not in selectedTags keep their earlier state. A null
     * list changes nothing and skips the redraw.
     */
    public void setSelectedTags(ArrayList<String> selectedTags) {
        if (selectedTags != null) {
            for (AnnouncementTag tag : this.arrayList) {
                if (selectedTags.contains(tag.getInstanceId())) {
                    tag.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first tag with the same instance id and redraws. With no match, nothing changes
     * and nothing is redrawn.
     */
    public void updateObject(AnnouncementTag object) {
        for (int i = 0; i < arrayList.size(); i++) {
            AnnouncementTag obj = arrayList.get(i);
            if (obj.getInstanceId().equals(object.getInstanceId())) {
                arrayList.set(i, object);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Ids come back in list order: for tags A, B and C with A and C checked, the result is [A, C].
     */
    public ArrayList<String> getSelectedTagIds() {
        ArrayList<String> selectedTags = new ArrayList<>();
        for (AnnouncementTag tag : this.arrayList) {
            if (tag.isChecked()) {
                selectedTags.add(tag.getInstanceId());
            }
        }
        return selectedTags;
    }

    /**
     * Unchecks every tag and redraws without calling the listener.
     */
    public void resetFilter() {
        for (int i = 0; i < arrayList.size(); i++) {
            AnnouncementTag obj = arrayList.get(i);
            obj.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public interface AdapterListener {
        void onFilterUpdate();
    }

}
