/*
 * Shows a group's pending join requests as rows, and tracks which rows the user picks in selection
 * mode. The activity fills or replaces the list through setRefreshList and removes handled
 * requests by instance id. Each change calls notifyDataSetChanged, so a registered observer sees
 * it. Outside selection mode, only the more button reports a click back. In selection mode, a row
 * tap toggles its InstanceId in selectedInstanceIds, reports the row and redraws every row so the
 * checked icons match. Context and CommonActions are set when a holder is created, and binding
 * uses them.
 */
package com.belralor.lormetra.features.main.profile.groups.joinrequests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.TimeAgo;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestData;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

public class GroupJoinRequestRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row holder is
     * created.
     */
    private Context context;
    private ArrayList<GroupJoinRequestData> objectList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * InstanceId values of the rows picked in selection mode; getSelectedInstanceIds returns this
     * list by reference.
     */
    private ArrayList<String> selectedInstanceIds = new ArrayList<>();
    private boolean isSelectionMode = false;
    private CommonActions commonActions;

    class JoinRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivSelected) ImageView ivSelected;
        @BindView(R.id.iv_user) ImageView ivImage;
        @BindView(R.id.tv_full_name) TextView tvFullName;
        @BindView(R.id.tv_ago) TextView tvAgo;
        @BindView(R.id.ib_more) ImageButton ibMore;

        JoinRequestHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ibMore.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any click on the row other than the more button counts as a row tap, and it does
            // nothing unless selection mode is on and a listener is set.
            if (view.getId() != R.id.ib_more) {
                if (isSelectionMode && adapterListener != null) {
                    // The row's data comes from the tag set in onBindViewHolder, so the click acts
                    // on the item last bound to this row.
                    GroupJoinRequestData rowData= (GroupJoinRequestData) itemView.getTag();
                    updatedMemberSelection(rowData.InstanceId);
                    adapterListener.onRowSelected(getAdapterPosition(), rowData);
                    // Redraws every row so the tapped row's radio icon flips between unchecked and
                    // checked.
                    notifyDataSetChanged();
                }
            } else {
                if (adapterListener != null) {
                    adapterListener.onMoreClicked(getAdapterPosition(), (GroupJoinRequestData) itemView.getTag());
                }
            }
        }
    }

    public interface AdapterListener {
        void onMoreClicked(int adapterPosition, GroupJoinRequestData joinRequestData);

        void onRowSelected(int adapterPosition, GroupJoinRequestData rowData);
    }

    public ArrayList<String> getSelectedInstanceIds() {
        return selectedInstanceIds;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
        // Entering or leaving selection mode always starts with nothing picked, and the full
        // redraw switches each row between the radio icon and the more button.
        selectedInstanceIds.clear();
        notifyDataSetChanged();
    }

    public void setRefreshList(ArrayList<GroupJoinRequestData> notificationBeanList) {
        // A null list becomes empty, so getItemCount returns 0 and an observer can show its empty
        // state.
        if (notificationBeanList == null) {
            notificationBeanList = new ArrayList<>();
        }
        // The given list is kept as it is, not copied, so later deletions change the caller's list
        // too.
        this.objectList = notificationBeanList;
        notifyDataSetChanged();
    }

    private void deleteItemByPosition(int position) {
        objectList.remove(position);
        notifyDataSetChanged();
    }

    public void deleteObject(GroupJoinRequestData objectToDelete) {
        if (objectToDelete==null || objectList==null|| objectList.size()<=0){
            return;
        }
        for (int i = 0; i < objectList.size(); i++) {
            // Only the first row whose InstanceId equals the given one is removed, and an id with
            // no match removes nothing.
            if (objectList.get(i).InstanceId.equals(objectToDelete.InstanceId)) {
                deleteItemByPosition(i);
                break;
            }
        }
    }

    public void deleteSelectedItemsObjectList(ArrayList<String> instanceIds){
        // Matches are collected first and removed in a second loop, because removing from
        // objectList inside its own for-each would throw ConcurrentModificationException. For
        // example, with rows A, B, C and ids [A, C], only B is left.
        ArrayList<GroupJoinRequestData> itemsToBeRemoved=new ArrayList<>();
        for (GroupJoinRequestData commentsData:objectList){
            if (instanceIds.contains(commentsData.InstanceId)){
                itemsToBeRemoved.add(commentsData);
            }
        }
        for (GroupJoinRequestData commentsData:itemsToBeRemoved){
            objectList.remove(commentsData);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Kept for binding, which needs the context for Glide and CommonActions for drawables.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        return new JoinRequestHolder(inflater.inflate(R.layout.row_group_join_request, parent, false));
    }

    public GroupJoinRequestData getData(int adapterPosition) {
        return objectList.get(adapterPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GroupJoinRequestData data = getData(holder.getAdapterPosition());
        JoinRequestHolder joinRequestHolder = ((JoinRequestHolder) holder);

        // The tag lets the holder's click handler find this row's data.
        joinRequestHolder.itemView.setTag(data);
        // Every bind resets both icons first, because holders are reused and may still show
        // another row's selection-mode state.
        joinRequestHolder.ivSelected.setVisibility(View.GONE);
        joinRequestHolder.ibMore.setVisibility(View.VISIBLE);
        if (isSelectionMode) {//if is selection mode
            //show selected icon and hide more icon
            joinRequestHolder.ivSelected.setVisibility(View.VISIBLE);
            joinRequestHolder.ibMore.setVisibility(View.GONE);
            joinRequestHolder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));//default unselected icon
            //if the row's instance id is in selectedInstanceIds then show the selected icon
            if (selectedInstanceIds.contains(data.InstanceId)) {
                joinRequestHolder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }
        }

        // The initials drawable shows both while the profile image loads and when loading fails.
        String imageUrl =  data.RequesterInformation.Profile.ProfileImageUrl;
        TextDrawable textDrawable = commonActions.getTextDrawable(data.RequesterInformation.getProfile().getNameInitials());

        GlideApp
                .with(context)
                .load(imageUrl)
                .placeholder(textDrawable)
                .error(textDrawable)
                .into(joinRequestHolder.ivImage);

        joinRequestHolder.tvFullName.setText(data.RequesterInformation.Profile.getFullName());

        // RecievedOn is parsed as an ISO 8601 string, moved from UTC to local time, and then shown
        // as a relative time.
        joinRequestHolder.tvAgo.setText(
                new TimeAgo().getTimeAgoForConversation(context, DateTimeUtils.UTCDateToLocal(
                        DateTimeUtils.iso8601ToJavaDate(data.RecievedOn)), commonActions, false)
        );
    }

    /**
     * Toggles an id. For example, with [a, b] selected, tapping b leaves [a] and tapping c gives
     * [a, b, c]. When the list is empty, a new list holding only the id replaces it.
     */
    private void updatedMemberSelection(String selectedMemberInstanceId) {
        // toggle: add the id if it is not selected yet, otherwise remove it
        if (selectedInstanceIds != null && selectedInstanceIds.size() != 0) {
            boolean isNotFound = true;
            int foundItemIndex = -1;
            for (int i = 0; i < selectedInstanceIds.size(); i++) {
                if (selectedInstanceIds.get(i).equals(selectedMemberInstanceId)) {
                    foundItemIndex = i;
                    isNotFound = false;
                    break;
                }
            }
            if (isNotFound) {
                selectedInstanceIds.add(selectedMemberInstanceId);
            } else {
                selectedInstanceIds.remove(foundItemIndex);
            }
        } else {
            selectedInstanceIds = new ArrayList<>();
            selectedInstanceIds.add(selectedMemberInstanceId);
        }
    }

    @Override
    public int getItemCount() {
        return objectList == null ? 0 : objectList.size();
    }
}
