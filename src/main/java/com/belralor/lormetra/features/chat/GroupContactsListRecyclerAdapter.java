/*
 * Shows group members as selectable rows with an avatar, name, title and radio icon, and tracks
 * which members the user has picked. Lists arrive through setRefreshList or loadMoreList, and each
 * accepted list is filtered to drop the logged-in user before the whole view is redrawn. A row tap
 * reads the member from the row's tag and ignores existing participants. It then updates
 * selectedMembersList in single or multi mode, tells the AdapterListener, and redraws all rows so
 * their icons follow the new selection. Members are matched by Idenedi throughout, both against
 * selected members and against the id strings in groupParticipantsList.
 */
package com.belralor.lormetra.features.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.ChatManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupContactsListRecyclerAdapter extends RecyclerView.Adapter<GroupContactsListRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    /**
     * Starts empty so loadMoreList can append before any refresh.
     */
    private ArrayList<Member> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    private CommonActions commonActions;
    private boolean isMultiSelectionEnabled;
    /**
     * Ids of people already in the group. While this is null, no row is shown as disabled and no
     * participant count is added to the limit check.
     */
    private ArrayList<String> groupParticipantsList;
    /**
     * Live selection state. getSelectedMembersList hands out this same list, so changes made by
     * callers affect both the icons and the limit check.
     */
    private ArrayList<Member> selectedMembersList = new ArrayList<>();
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

    /**
     * Returns the list itself, not a copy, after replacing a null field with an empty list.
     */
    public ArrayList<Member> getSelectedMembersList() {
        if (selectedMembersList == null)
            selectedMembersList = new ArrayList<>();
        return selectedMembersList;
    }

    /**
     * If no selected member has this id, the selection is left as it is.
     */
    public void removeSelectedMemberByMemberId(String memberId) {
        Member member = null;
        Iterator<Member> iterator = this.getSelectedMembersList().iterator();

        while (iterator.hasNext()) {
            Member vmMember = iterator.next();
            if (vmMember.Idenedi.equals(memberId)) {
                member = vmMember;
                break;
            }
        }


        // The member is already selected, so updatedMemberSelection takes its remove branch. The
        // whole list is redrawn even when nothing matched.
        if (member != null)
            this.updatedMemberSelection(member);
        this.notifyDataSetChanged();
    }

    /**
     * Toggles a member in multi-select mode. A member already selected by Idenedi is removed, and
     * any other member is added only while the selected count plus the existing participants stays
     * under the group limit. For example, with 4 selected and 5 participants the count is 9, so
     * the member is added only when GROUP_PARTICIPANTS_LIMIT is above 9. Removing never checks the
     * limit.
     */
    private void updatedMemberSelection(Member actionMember) {

        if (this.selectedMembersList != null && this.selectedMembersList.size() != 0) {
            boolean isNewMember = true;
            int position = -1;
            int i;
            for (i = 0; i < this.selectedMembersList.size(); ++i) {
                Member member = this.selectedMembersList.get(i);
                if (member.Idenedi.equals(actionMember.Idenedi)) {
                    isNewMember = false;
                    position = i;
                    break;
                }
            }

            if (!isNewMember) {
                this.selectedMembersList.remove(position);
            } else {
                i = this.selectedMembersList.size();
                if (this.groupParticipantsList != null) {
                    i += this.groupParticipantsList.size();
                }

                // Reaching or passing the limit blocks adding.
                if (i < ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT) {
                    this.selectedMembersList.add(actionMember);
                }
            }
        } else {
            // The first selection is taken while the existing participants are below the limit.
            this.selectedMembersList = new ArrayList<>();
            if (this.groupParticipantsList == null || this.groupParticipantsList.size() < ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT) {
                this.selectedMembersList.add(actionMember);
            }
        }

    }

    private boolean isSelected(Member actionMember) {
        if (this.selectedMembersList != null && this.selectedMembersList.size() > 0) {
            for (int i = 0; i < this.selectedMembersList.size(); ++i) {
                Member member = this.selectedMembersList.get(i);
                if (member.Idenedi.equals(actionMember.Idenedi)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Requires groupParticipantsList to be non-null, and both callers check it first.
     */
    private boolean isGroupAlreadyParticipant(Member actionMember) {
        return groupParticipantsList.contains(actionMember.Idenedi);
    }

    @Override
    @NonNull
    public GroupContactsListRecyclerAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and CommonActions are captured from the parent here and reused by
        // onBindViewHolder, so binding relies on a holder having been created, which RecyclerView
        // does before any bind.
        context = parent.getContext();
        this.commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_group_member_to_select_for_conversation, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupContactsListRecyclerAdapter.RecyclerItemViewHolder holder, int position) {
        Member member = arrayList.get(position);

        // The tag carries the member to the holder's onClick, which reads it back instead of
        // looking it up by position.
        holder.itemView.setTag(member);

        if (member != null) {
            TextDrawable textDrawable = commonActions.getTextDrawable(member.getProfile().getNameInitials());
            GlideApp.with(context).load(member.getProfile().ProfileImageUrl).error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);
            holder.tvName.setText(member.getProfile().getFullName());
            holder.tvTitle.setText(member.getTitleInGroup());
            // The icon is set in three steps and the last matching one wins: unchecked, then
            // checked if selected, then disabled for an existing participant. A participant that
            // is also selected therefore still shows as disabled.
            holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if (this.isSelected(member)) {
                holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }

            if (groupParticipantsList != null) {
                boolean isParticipant = isGroupAlreadyParticipant(member);
                if (isParticipant)
                    holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_disabled));
            }

            // With a search term, the plain name and title set above are replaced by copies that
            // highlight the term in the search colour. Empty texts keep their plain value.
            if (!CommonObjects.testEmpty(searchValue)) {

                if (!CommonObjects.testEmpty(member.getProfile().getFullName())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    commonActions.PopulateName_Search(searchValue, member.getProfile().getFullName(), builder, commonActions.getResourceColor(R.color.colorSearchHighlight));
                    holder.tvName.setText(new SpannableString(builder));
                }

                if (!CommonObjects.testEmpty(member.getTitleInGroup())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    commonActions.PopulateName_Search(searchValue, member.getTitleInGroup(), builder, commonActions.getResourceColor(R.color.colorSearchHighlight));
                    holder.tvTitle.setText(new SpannableString(builder));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<Member> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<Member> arrayList) {
        // A null list becomes empty. The filter below then builds a new list, so the list passed
        // in is not itself changed.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        checkAndRemoveLoggedInUserAndGroupParticipants();
    }

    public void loadMoreList(ArrayList<Member> arrayList) {
        // A null or empty batch is ignored and causes no redraw.
        if (arrayList != null && arrayList.size() != 0) {

            this.arrayList.addAll(arrayList);
            checkAndRemoveLoggedInUserAndGroupParticipants();
        }

    }

    /**
     * Rebuilds arrayList in the same order without the member whose Idenedi equals the logged-in
     * identity, then redraws. Any reference obtained earlier from getArrayList no longer tracks
     * the adapter after this.
     */
    private void checkAndRemoveLoggedInUserAndGroupParticipants() {
        String userName = UserConfig.getInstance().getIdentity();
        ArrayList<Member> members = new ArrayList<Member>();
        for (int i = 0; i < this.arrayList.size(); i++) {
            Member member = this.arrayList.get(i);
            if (!member.Idenedi.equals(userName)) {
                members.add(member);
            }
        }
        arrayList = members;
        notifyDataSetChanged();
    }

    /**
     * Inner class, so its click handler reads and updates the adapter's selection fields directly.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.radioBtn)
        ImageView radioBtn;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapterListener == null)
                return;
            Member member = (Member) itemView.getTag();

            if (groupParticipantsList != null) {
                boolean isParticipant = isGroupAlreadyParticipant(member);
                if (isParticipant) // To disable already participating members
                    return;
            }

            // In single-select mode the tapped member replaces any earlier selection, with no
            // limit check.
            if (isMultiSelectionEnabled) {
                updatedMemberSelection(member);
            } else {
                if (selectedMembersList == null)
                    selectedMembersList = new ArrayList<>();
                selectedMembersList.clear();
                selectedMembersList.add(member);
            }

            // The listener is told before the redraw, with the position as RecyclerView currently
            // reports it.
            adapterListener.onRowClicked(getAdapterPosition(), member);
            notifyDataSetChanged();


        }
    }

    public interface AdapterListener {
        void onRowClicked(int selectedIndex, Member member);
    }
}
