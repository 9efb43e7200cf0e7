/*
 * Shows announcement tags in a RecyclerView, one text row per tag. setRefreshList copies the given
 * tags into the adapter's own list, sorts them by name ignoring case and redraws, and subList can
 * cut that list down to a leading run. Each row view carries its AnnouncementTag as its view tag.
 * A tap on any row calls the shared AdapterListener's onRowClicked without saying which row was
 * hit.
 */
package com.belralor.lormetra.features.main.news.details;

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
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AnnouncementsTagsHRVAdapter extends RecyclerView.Adapter<AnnouncementsTagsHRVAdapter.RecyclerItemViewHolder> {

    private ArrayList<AnnouncementTag> arrayList = new ArrayList<>();
    private AdapterListener listener;
    private Context context;
    private CommonActions ca;

    public void setListener(AdapterListener listener){
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, so it follows the
        // RecyclerView the adapter is attached to.
        this.context=parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_tag,parent,false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerItemViewHolder holder, int position) {
        AnnouncementTag tag = arrayList.get(position);
        // Storing the tag object on the row view lets code that only has the view map it back to
        // its AnnouncementTag.
        holder.itemView.setTag(tag);
        if (tag != null) {
            holder.tvTag.setText(tag.getName());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<AnnouncementTag> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps entries 0 through tillIndex, inclusive, in a new list: with 5 tags and tillIndex 2,
     * three remain. A negative or too-large tillIndex never reaches the break, so every entry is
     * copied. The field is replaced rather than trimmed in place, so a list obtained earlier from
     * getArrayList no longer follows the adapter.
     */
    public void subList(int tillIndex) {
        ArrayList<AnnouncementTag> listNew  = new ArrayList<>();
        for (int n = 0; n < arrayList.size(); n++) {
            listNew.add(arrayList.get(n));
            if(n == tillIndex)
                break;
        }
        arrayList = listNew;
     }

    public void setRefreshList(ArrayList<AnnouncementTag> arrayList) {
        // The adapter keeps its own list and copies the entries in, so later changes to the
        // caller's list don't show here; a null argument throws from addAll.
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
        performSortAndRefreshList();
    }

    private void performSortAndRefreshList() {
        if (arrayList != null && arrayList.size() > 0) {
            class TagNameComparator implements Comparator<AnnouncementTag> {
                @Override
                public int compare(AnnouncementTag o1, AnnouncementTag o2) {
                    // Ordering ignores case, so "beta" and "Alpha" sort as Alpha, then beta.
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            }
            Collections.sort(arrayList, new TagNameComparator());
        }
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.lormetra.stemexe.R.id.tvTag)
        TextView tvTag;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read from the enclosing adapter at click time, so a listener set
                    // after the holder was built still receives clicks.
                    if (listener != null)
                        listener.onRowClicked();
                }
            });
        }
    }

    public interface AdapterListener{
        void onRowClicked();
    }

}
