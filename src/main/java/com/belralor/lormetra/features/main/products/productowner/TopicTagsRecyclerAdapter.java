/*
 * RecyclerView adapter listing topic tags. Each row shows a radio-style tick if the tag is in a
 * separate selection list and highlights the search term in the name. The display list and the
 * selection list are kept apart: row edits go to arrayList, while selection changes match entries
 * by mapper id or by topic tag id, depending on the method. Row and options clicks go to an
 * AdapterListener together with the model, which the holder reads back from the item view's tag.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;

import java.util.ArrayList;

public class TopicTagsRecyclerAdapter extends RecyclerView.Adapter<TopicTagsRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * The rows on screen; setRefreshList replaces it and loadMoreList extends it.
     */
    private ArrayList<TechnadoptTopicTagModel> arrayList = new ArrayList<>();
    /**
     * The tags that are ticked. isSelected and updatedTagsSelection compare by
     * getTopicTagsMapperId, but removal and update compare by getTopicTagId.
     */
    private ArrayList<TechnadoptTopicTagModel> selectedTagsList = new ArrayList<>();

    private AdapterListener adapterListener;
    private CommonActions ca;
    private Context context;
    /**
     * When non-empty, bound names are highlighted. Setting it does not redraw rows by itself.
     */
    private String searchValue;

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener mListener) {
        this.adapterListener = mListener;
    }

    /**
     * Keeps the caller's list itself and does not refresh. Toggles on a non-empty list then add to
     * or remove from that same list.
     */
    public void setSelectedTagsList(ArrayList<TechnadoptTopicTagModel> selectedTagsList) {
        if (selectedTagsList == null) {
            selectedTagsList = new ArrayList<>();
        }
        this.selectedTagsList = selectedTagsList;
    }

    public ArrayList<TechnadoptTopicTagModel> getSelectedTagsList() {
        if (selectedTagsList == null) {
            selectedTagsList = new ArrayList<>();
        }
        return selectedTagsList;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ca is created here and used later when binding, so binding relies on a holder having
        // been created first.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_manage_tags, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, final int position) {
        final TechnadoptTopicTagModel data = arrayList.get(position);
        // The tag is set even for a null row so the click handler gets null instead of a stale
        // model from a reused view.
        holder.itemView.setTag(data);

        if (data == null) {
            return;
        }

        holder.tvTagName.setText(data.getTagName());
        // Reset to unchecked first because holders are reused; only selected tags then get the
        // ticked icon.
        holder.checkBoxBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
        if(isSelected(data)){
            holder.checkBoxBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
        }

        // Replaces the plain name with a highlighted one when both the search text and the name
        // are present.
        if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(data.getTagName())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            ca.PopulateName_Search(searchValue, data.getTagName(), builder, ca.getResourceColor(R.color.colorSearchHighlight));
            SpannableString spannableString = new SpannableString(builder);
            holder.tvTagName.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return (null != arrayList ? arrayList.size() : 0);
    }

    public ArrayList<TechnadoptTopicTagModel> getArrayList() {
        return arrayList;
    }

    /**
     * Takes the given list without copying it; null becomes an empty list.
     */
    public void setRefreshList(ArrayList<TechnadoptTopicTagModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so a list passed earlier to setRefreshList grows as
     * well.
     */
    public void loadMoreList(ArrayList<TechnadoptTopicTagModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first row whose topic tag id equals id. The selection list is left unchanged.
     */
    public void removeObjectById(String id) {
        int misMatchingId = -1;
        for (int i=0;i<arrayList.size();i++) {
            if (arrayList.get(i).getTopicTagId().equals(id)) {
                misMatchingId = i;
                break;
            }
        }
        if (misMatchingId != -1) {
            arrayList.remove(misMatchingId);
            notifyDataSetChanged();
        }
    }

    /**
     * Skips entries where either id is empty, and removes only the first match.
     */
    public void removeObjectFromSelectedList(TechnadoptTopicTagModel data) {
        int misMatchingId = -1;
        for (int i=0;i<selectedTagsList.size();i++) {
            TechnadoptTopicTagModel object = selectedTagsList.get(i);
            if (!CommonObjects.testEmpty(object.getTopicTagId()) && !CommonObjects.testEmpty(data.getTopicTagId()) && object.getTopicTagId().equals(data.getTopicTagId())) {
                misMatchingId = i;
                break;
            }
        }
        if (misMatchingId != -1) {
            selectedTagsList.remove(misMatchingId);
            notifyDataSetChanged();
        }
    }

    /**
     * Toggles by mapper id: with selections [A, B], passing B removes it and passing C appends it.
     * A null or empty list is replaced by a new list holding just data.
     */
    public void updatedTagsSelection(TechnadoptTopicTagModel data) {
        boolean add = true;
        int index = -1;

        if (selectedTagsList == null || selectedTagsList.size() == 0) {
            selectedTagsList = new ArrayList<>();
            selectedTagsList.add(data);
        } else {
            for (int i = 0; i < selectedTagsList.size(); i++) {
                if (selectedTagsList.get(i).getTopicTagsMapperId().equals(data.getTopicTagsMapperId())) {
                    index = i;
                    add = false;
                    break;
                }
            }
            if (!add) {
                selectedTagsList.remove(index);
            } else {
                selectedTagsList.add(data);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(TechnadoptTopicTagModel data) {
        if (selectedTagsList != null && selectedTagsList.size() > 0) {
            for (int i = 0; i < selectedTagsList.size(); i++) {
                if (selectedTagsList.get(i).getTopicTagsMapperId().equals(data.getTopicTagsMapperId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the matching display row and redraws only that position. It then replaces the
     * matching selection entry, so the selection holds the new data too.
     */
    public void updateObjectByData(TechnadoptTopicTagModel data) {
        int misMatchingId = -1;
        for (int i = 0;i < arrayList.size(); i++) {
            if (arrayList.get(i).getTopicTagId().equals(data.getTopicTagId())) {
                misMatchingId = i;
                break;
            }
        }
        if (misMatchingId != -1) {
            arrayList.set(misMatchingId, data);
            notifyItemChanged(misMatchingId);
        }
        updateObjectInSelectedList(data);
    }

    private void updateObjectInSelectedList(TechnadoptTopicTagModel data) {
        int misMatchingId = -1;
        for (int i=0;i<selectedTagsList.size();i++) {
            if (selectedTagsList.get(i).getTopicTagId().equals(data.getTopicTagId())) {
                misMatchingId = i;
                break;
            }
        }
        if (misMatchingId != -1) {
            // No notify follows; only updateObjectByData's notifyItemChanged redraws, and only
            // when the tag is also on screen.
            selectedTagsList.set(misMatchingId, data);
        }
    }

    /**
     * Binds its views through ButterKnife and sends both whole-row clicks and options-button
     * clicks through one onClick.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkBoxBtn) ImageView checkBoxBtn;
        @BindView(R.id.tvTagName) TextView tvTagName;
        @BindView(com.lormetra.stemexe.R.id.ibOptions) ImageButton ibOptions;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            ibOptions.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (adapterListener == null) {
                return;
            }

            // The model comes from the tag set in onBindViewHolder, so it is null for a null row.
            TechnadoptTopicTagModel actionObject = (TechnadoptTopicTagModel) itemView.getTag();
            // The options button goes to onOptionsClicked. Any other click counts as a row click
            // and then redraws every row, so the ticks show whatever the listener changed in the
            // selection.
            if (view.getId() == com.lormetra.stemexe.R.id.ibOptions) {
                adapterListener.onOptionsClicked(getAdapterPosition(), actionObject);
            } else {
                adapterListener.onRowClicked(getAdapterPosition(), actionObject);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each callback gets the adapter position at click time and the row's bound model.
     */
    public interface AdapterListener {
        void onRowClicked(int getAdapterPosition, TechnadoptTopicTagModel object);
        void onOptionsClicked(int getAdapterPosition, TechnadoptTopicTagModel object);
    }
}
