/*
 * Shows a selectable list of members in a RecyclerView and keeps the chosen ones in
 * selectedMembersList. The owner fills rows with setRefreshList or loadMoreList, can then call
 * setupAlreadySelect to preselect members whose ids match the constructor's list, and reads the
 * result through getSelectedMembersList. A row click, handled in the view holder, either toggles
 * the member through updatedMemberSelection or makes it the only selection, then reports the row
 * to the AdapterListener and redraws every row. A member with id -1 acts as an "all" row:
 * selecting it selects every row, and choosing all other rows appends the first row too.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.views.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShareActivityWithRecyclerAdapter extends RecyclerView.Adapter<ShareActivityWithRecyclerAdapter.RecyclerItemViewHolder> {

    private ArrayList<AddActivityUserUnitBoardModel> arrayList = new ArrayList<>();
    /**
     * The current selection. Every lookup in it compares ids, not object identity.
     */
    private ArrayList<AddActivityUserUnitBoardModel> selectedMembersList = new ArrayList<>();
    /**
     * Members chosen earlier, read only by setupAlreadySelect. May be null.
     */
    private final ArrayList<ShareWithUsersModel> alreadySelected;
    /**
     * Taken from the parent in onCreateViewHolder and used for drawables in onBindViewHolder, so
     * it stays null until the first holder is created.
     */
    private Context context;
    private AdapterListener adapterListener;
    /**
     * Ids of members already in the group, as strings. When set, their rows show a disabled tick;
     * null skips the check.
     */
    private ArrayList<String> groupParticipantsList;
    /**
     * When true, a row click toggles that member; when false, the click makes it the single
     * selection.
     */
    private boolean isMultiSelectionEnabled;
    private String searchValue;



    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        isMultiSelectionEnabled = multiSelectionEnabled;
    }

    public void setGroupParticipantsList(ArrayList<String> groupParticipantsList) {
        this.groupParticipantsList = groupParticipantsList;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public ShareActivityWithRecyclerAdapter(ArrayList<ShareWithUsersModel> alreadySelected){
        this.alreadySelected=alreadySelected;
    }

    /**
     * Adds every row whose id appears in alreadySelected to the current selection, without
     * clearing it first, so call it after the rows are set. If alreadySelected has exactly one
     * entry fewer than the rows, the first row is added too. For example, 3 earlier picks over 4
     * rows also selects row 0.
     */
    public void setupAlreadySelect()
    {
        if(alreadySelected!=null && arrayList!=null && alreadySelected.size()==arrayList.size()-1)
        {
            selectedMembersList.add(arrayList.get(0));
        }
        for(int i=0;i<arrayList.size();i++)
        {
            if(alreadySelected!=null && alreadySelected.size()>0)
            {
                for(int k=0;k<alreadySelected.size();k++)
                {
                    if(arrayList.get(i).getId()==alreadySelected.get(k).getId())
                    {
                        selectedMembersList.add(arrayList.get(i));
                    }
                }
            }

        }
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller alter what the
     * rows show.
     */
    public ArrayList<AddActivityUserUnitBoardModel> getSelectedMembersList() {
        if (selectedMembersList == null) {
            selectedMembersList = new ArrayList<>();
        }
        return selectedMembersList;
    }


    /**
     * Toggles one member in multi-selection. Removing a member also drops the -1 entry, removing
     * the -1 entry clears everything, and adding it selects every row. Example: rows [all(-1), A,
     * B, C] with [A, B] selected. Adding C gives three entries, one fewer than the rows, so row 0
     * is appended: [A, B, C, all]. Clicking B then removes it at index 1 and the -1 entry at
     * 3-1=2, leaving [A, C].
     */
    private void updatedMemberSelection(AddActivityUserUnitBoardModel actionMember) {
        // An empty selection takes a new member directly. The -1 entry is sent on to the else
        // branch so that it still expands to all rows.
        if (selectedMembersList == null || (selectedMembersList.size() == 0 && actionMember.getId() !=-1)) {
            selectedMembersList = new ArrayList<>();
            selectedMembersList.add(actionMember);
        } else {
            int selectedIndex = 0;
            boolean isNotSelect = true;
            boolean isSelectedMembersContainsAll = false;
            int selectedIndexAll = 0;

            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).getId() == actionMember.getId()) {
                    isNotSelect = false;
                    selectedIndex = i;
                    break;
                }

            }

            if (!isNotSelect) {
                for (int j = 0; j < selectedMembersList.size(); j++) {
                    if (selectedMembersList.get(j).getId() == -1) {
                        isSelectedMembersContainsAll = true;
                        selectedIndexAll = j;
                        break;
                    }
                }
                // The member is removed first, so a -1 entry after it has shifted down by one.
                selectedMembersList.remove(selectedIndex);
                if (isSelectedMembersContainsAll && selectedIndexAll != selectedIndex){
                    selectedMembersList.remove(selectedIndexAll > selectedIndex ? selectedIndexAll - 1 : selectedIndexAll);
                }
                if(actionMember.getId()==-1) {
                    selectedMembersList.clear();
                }
            } else {
                selectedMembersList.add(actionMember);
                if(selectedMembersList.size()==arrayList.size()-1 && actionMember.getId()!=-1)
                {
                    selectedMembersList.add(arrayList.get(0));
                }
                // The -1 entry replaces whatever was selected with every row, itself included.
                if(actionMember.getId()==-1)
                {
                    selectedMembersList.clear();
                    selectedMembersList.addAll(arrayList);
                }
            }
        }
    }


    private boolean isSelected(AddActivityUserUnitBoardModel actionMember) {
        if (selectedMembersList == null || selectedMembersList.size() <= 0)
            return false;
        for (int i = 0; i < selectedMembersList.size(); i++) {
            if (selectedMembersList.get(i).getId() == actionMember.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the member's id, as a string, against a list of strings. Callers must check
     * groupParticipantsList for null first.
     */
    private boolean isGroupAlreadyParticipant(AddActivityUserUnitBoardModel actionMember) {

        return groupParticipantsList.contains(String.valueOf(actionMember.getId()));

    }



    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context field is set here because onBindViewHolder needs it for drawables.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.all_share_activity_single_row, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        // Stores the member on the row so the click handler can read it back without using the
        // position.
        AddActivityUserUnitBoardModel member = arrayList.get(position);
        holder.itemView.setTag(member);
        if (member != null) {
            // The -1 row has no picture area.
            if(member.getId()==-1){
                holder.container.setVisibility(View.GONE);
            }else{
                holder.container.setVisibility(View.VISIBLE);
            }
            holder.tvName.setText(member.getName());
            // Recycled rows keep their old drawables, so the unchecked icon is set first and then
            // overridden. It becomes ticked if the member is selected, and disabled if the member
            // is a group participant, which wins over ticked.
            holder.radioBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icons_controls_radio_unchecked));
            if (isSelected(member))
            {
                holder.radioBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icons_controls_radio_checked_tick));
            }
            if (groupParticipantsList != null){
                if(isGroupAlreadyParticipant(member))
                {
                    holder.radioBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icons_controls_radio_checked_disabled));
                }
            }
            // Picture loading tries Picasso's cache only and, on failure, retries with network
            // access. On a second failure, or when there is no picture URL, the member's initials
            // are shown instead.
            if(member.getUserPicutre()!=null)
            {
                if(!member.getUserPicutre().isEmpty())
                {
                    // The initials view is hidden before loading; only the failure paths show it
                    // again.
                    holder.tvAvatar.setVisibility(View.GONE);
                    Picasso.get().load(member.getUserPicutre())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp),holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                            .transform(new CircleTransform())
                            .into(holder.ivMemberImage, new Callback() {
                                @Override
                                public void onSuccess() {


                                }

                                @Override
                                public void onError(Exception e) {
                                    Picasso.get().load(member.getUserPicutre())
                                            .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp),holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                                            .transform(new CircleTransform())
                                            .into(holder.ivMemberImage, new Callback() {
                                                @Override
                                                public void onSuccess() {



                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    showAvatarBackground(member,holder);

                                                }
                                            });
                                }
                            });

                }
                else
                {
                    showAvatarBackground(member,holder);

                }
            }else
            {
                showAvatarBackground(member,holder);
            }
        }
    }

    /**
     * Takes the first letters of the first and last space-separated words, e.g. "Ada King Byron"
     * gives "AB". An empty label gives no initials.
     */
    private String getInitials(String mLabel) {
        String mInitials = "";
        if (mLabel != null) {
            if (mLabel.trim().contains(" ")) {
                String[] nameSplits = mLabel.trim().split(" ");
                mInitials = String.format("%s%s", String.valueOf(nameSplits[0].charAt(0)), String.valueOf(nameSplits[nameSplits.length - 1].charAt(0)));
            } else {
                mInitials = mLabel.isEmpty() ? "" : String.valueOf(mLabel.charAt(0));
            }
        }
        return mInitials;
    }
    /**
     * Clears any recycled picture and shows the initials. With a null name, the image and initials
     * view are left as they were.
     */
    private void showAvatarBackground(AddActivityUserUnitBoardModel member, RecyclerItemViewHolder holder) {
        if(member.getName()!=null)
        {
            holder.ivMemberImage.setImageDrawable(null);
            holder.tvAvatar.setVisibility(View.VISIBLE);
            holder.tvAvatar.setText(String.format("%s", getInitials(member.getName())));
        }
    }
    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<AddActivityUserUnitBoardModel> getArrayList() {
        return arrayList;
    }

    /**
     * Replaces the rows, turning null into an empty list. It neither notifies the view nor clears
     * the selection, so the caller must call notifyDataSetChanged.
     */
    public void setRefreshList(ArrayList<AddActivityUserUnitBoardModel> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
    }

    /**
     * Appends rows, ignoring a null or empty batch, and does not notify the view.
     */
    public void loadMoreList(ArrayList<AddActivityUserUnitBoardModel> list) {
        if (list == null || list.size() == 0) return;
        this.arrayList.addAll(list);
    }



    /**
     * ButterKnife.bind fills the row views through the generated binding, and each row is its own
     * click listener.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAvatar)
        TextView tvAvatar;
        @BindView(R.id.radioBtn)
        ImageView radioBtn;
        @BindView(R.id.team_image_view_container)
        FrameLayout container;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks change nothing, not even the selection.
            if (adapterListener == null) return;
            AddActivityUserUnitBoardModel member = (AddActivityUserUnitBoardModel) itemView.getTag();
            if (isMultiSelectionEnabled) {
                updatedMemberSelection(member);
            } else {
                // Single selection: the clicked member becomes the only entry.
                if (selectedMembersList == null) selectedMembersList = new ArrayList<>();
                selectedMembersList.clear();
                selectedMembersList.add(member);
            }
            adapterListener.onRowClicked(getAdapterPosition(), member);
            // Every row is redrawn because a click can change the ticks of other rows, such as the
            // -1 row or the previous single choice.
            notifyDataSetChanged();
        }

    }

    public interface AdapterListener {
        void onRowClicked(int index, AddActivityUserUnitBoardModel item);
    }
}
