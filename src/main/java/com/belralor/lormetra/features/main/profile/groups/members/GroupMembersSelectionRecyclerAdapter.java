/*
 * Shows a pageable, searchable list of members in a RecyclerView and tracks which of them the user
 * has picked for a group. Members enter through setRefreshList and loadMoreList, which keep a full
 * list and a displayed list. MembersFilter snapshots the full list, matches names on Android's
 * filter worker thread and writes its result back into the displayed list. Depending on flags, a
 * row click either only reports to the listener or toggles or replaces entries in the selection,
 * which is capped so that selected plus existing group members stay below ChatManager's
 * participant limit. Existing participants are drawn as checked but disabled and cannot be picked.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.LinkedList;
import java.util.List;

public class GroupMembersSelectionRecyclerAdapter extends RecyclerView.Adapter<GroupMembersSelectionRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    private CommonActions commonActions;
    private Context context;
    /**
     * arrayList holds every loaded member, while filteredList is what the rows show; positions
     * used in binding and in clicks refer to filteredList.
     */
    private ArrayList<Member> arrayList = new ArrayList<>();
    private ArrayList<Member> filteredList = new ArrayList<>();
    private String searchValue;
    private AdapterListener adapterListener;
    private boolean isCameToAddMemberForGroupContact;
    private boolean isMultiSelectionEnabled;
    /**
     * Selection is matched by Idenedi rather than by object, so a member that comes back as a new
     * object after a refresh still shows as selected.
     */
    private ArrayList<Member> selectedMembersList = new ArrayList<>();
    /**
     * When this is null, no row counts as an existing participant, and only the selection counts
     * toward the limit.
     */
    private ArrayList<String> alreadyGroupMembersIdenedisList;


    public void setCameToAddMemberForGroupContact(boolean cameToAddMemberForGroupContact) {
        isCameToAddMemberForGroupContact = cameToAddMemberForGroupContact;
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        isMultiSelectionEnabled = multiSelectionEnabled;
    }

    //When want to add new members in Group.
    // So, Already existing members Ids
    public void setAlreadyGroupMembersIdenedisList(ArrayList<String> alreadyGroupMembersIdenedisList) {
        this.alreadyGroupMembersIdenedisList = alreadyGroupMembersIdenedisList;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Returns the live list itself, so any change a caller makes to it changes the selection the
     * rows draw.
     */
    public ArrayList<Member> getSelectedMembersList() {
        if (selectedMembersList == null)
            selectedMembersList = new ArrayList<>();

        return selectedMembersList;
    }

    /**
     * Builds a fresh list of Idenedi values in selection order; editing the returned list leaves
     * the selection untouched.
     */
    public ArrayList<String> getSelectedMembersIds() {
        ArrayList<String> idenedisList = new ArrayList<>();
        if (selectedMembersList != null) {
            for (Member member : this.selectedMembersList) {
                idenedisList.add(member.Idenedi);
            }
        }
        return idenedisList;
    }

    /**
     * Goes through the same toggle as a click, which removes the member because it is found; an id
     * that is not selected changes nothing but still redraws every row.
     */
    public void removeSelectedMemberByMemberId(String memberIdenedi) {
        Member unSelectedMember = null;
        for (Member member : getSelectedMembersList()) {
            if (member.Idenedi.equals(memberIdenedi)) {
                unSelectedMember = member;
                break;
            }
        }
        if (unSelectedMember != null) {
            updatedMemberSelection(unSelectedMember);
        }
        notifyDataSetChanged();
    }

    private void updatedMemberSelection(Member member) {

        // An empty selection takes the first member if existing members are below the participant limit.
        if (selectedMembersList == null || selectedMembersList.size() == 0) {
            selectedMembersList = new ArrayList<>();

            if (alreadyGroupMembersIdenedisList == null
                    || alreadyGroupMembersIdenedisList.size() < ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT) {
                selectedMembersList.add(member);
            }

        } else {

            // Linear scan by Idenedi; memberIndex keeps the match so that clicking a selected
            // member removes it.
            boolean isNotFound = true;
            int memberIndex = -1;
            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).Idenedi.equals(member.Idenedi)) {
                    isNotFound = false;
                    memberIndex = i;
                    break;
                }
            }

            if (isNotFound) {

                //Selected members plus existing group members must not reach the participant limit
                int currentSelectedMembers = selectedMembersList.size();
                if (alreadyGroupMembersIdenedisList != null) {
                    currentSelectedMembers += alreadyGroupMembersIdenedisList.size();
                }
                // Reaching or passing the limit blocks adding; e.g. with a limit of 5, 3
                // selected plus 2 existing members gives 5 and the pick is ignored, as is any
                // count already past 5.
                if (currentSelectedMembers < ChatManager.getInstance().GROUP_PARTICIPANTS_LIMIT) {
                    selectedMembersList.add(member);
                }

            } else {
                // Deselecting is never blocked by the limit.
                selectedMembersList.remove(memberIndex);
            }
        }

    }

    private boolean isSelected(Member memberAdapterItem) {
        boolean isSelected = false;
        if (selectedMembersList != null && selectedMembersList.size() > 0) {
            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).Idenedi.equals(memberAdapterItem.Idenedi)) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * Precondition: alreadyGroupMembersIdenedisList must be non-null, and both callers check that
     * first.
     */
    private boolean isGroupAlreadyParticipant(Member memberAdapterItem) {
        return alreadyGroupMembersIdenedisList.contains(memberAdapterItem.Idenedi);
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and commonActions are created only here, yet both binding and filtering read
        // commonActions, so they exist only after the list has created its first row.
        context = parent.getContext();
        commonActions = new CommonActions(context);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_group_member_to_select_for_conversation,
                        parent, false);
        return new RecyclerItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        Member memberAdapterItem = filteredList.get(position);

        // The tag carries the member to the click handler, which reads it back instead of looking
        // it up by position.
        holder.itemView.setTag(memberAdapterItem);

        if (memberAdapterItem != null) {
            TextDrawable placeHolderImage = commonActions.getTextDrawable(memberAdapterItem.getProfile().getNameInitials());

            GlideApp.with(context).load(memberAdapterItem.getProfile().ProfileImageUrl)
                    .error(placeHolderImage)
                    .placeholder(placeHolderImage)
                    .into(holder.ivMemberImage);

            // Set Data...
            holder.tvName.setText(memberAdapterItem.getProfile().getFullName());
            holder.tvTitle.setText(memberAdapterItem.getTitleInGroup());

            //Selected Unselected Radio button set
            holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));

            if (isSelected(memberAdapterItem)) {
                holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }

            // Applied last so it wins: an existing participant shows the disabled tick even if it
            // is also in the selection.
            if (alreadyGroupMembersIdenedisList != null) {

                if (isGroupAlreadyParticipant(memberAdapterItem))
                    holder.radioBtn.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_disabled));

            }

            // With a search active, the plain name and title set above are replaced by highlighted
            // versions; an empty name or title keeps its plain text.
            if (!CommonObjects.testEmpty(searchValue)) {


                if (!CommonObjects.testEmpty(memberAdapterItem.getProfile().getFullName())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    commonActions.PopulateName_Search(searchValue, memberAdapterItem.getProfile().getFullName(), builder, commonActions.getResourceColor(R.color.colorSearchHighlight));

                    SpannableString span = new SpannableString(builder);
                    holder.tvName.setText(span);
                }

                if (!CommonObjects.testEmpty(memberAdapterItem.getTitleInGroup())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    commonActions.PopulateName_Search(searchValue, memberAdapterItem.getTitleInGroup(), builder, commonActions.getResourceColor(R.color.colorSearchHighlight));

                    SpannableString span = new SpannableString(builder);
                    holder.tvTitle.setText(span);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    /**
     * Returns the displayed (filtered and paged) list, the same object the adapter binds from, not
     * the full list.
     */
    public ArrayList<Member> getArrayList() {
        return filteredList;
    }

    public void setRefreshList(ArrayList<Member> refreshList) {
        if (refreshList == null)
            refreshList = new ArrayList<>();

        // The given list becomes the full list itself rather than a copy, so later loadMoreList
        // calls also append to the caller's list.
        this.arrayList = refreshList;
        // Separate copy so filtering and paging don't alter the full list
        this.filteredList = new ArrayList<>(refreshList);

        // The filter publishes its results asynchronously, so the notify below first shows the
        // unfiltered copy, and the filtered rows replace it when the results arrive.
        if (!CommonObjects.testEmpty(searchValue)) {
            getFilter().filter(searchValue);
        }

        notifyDataSetChanged();
    }

    public void loadMoreList(ArrayList<Member> loadMoreList) {
        if (loadMoreList == null || loadMoreList.size() == 0)
            return;

        // Pages are appended to both lists without filtering; a null or empty page returns early
        // without a redraw.
        arrayList.addAll(loadMoreList);
        filteredList.addAll(loadMoreList);
        notifyDataSetChanged();
    }

    //Removes the logged-in user from the displayed list.
    private void checkAndRemoveLoggedInUserAndGroupParticipants() {
        ArrayList<Member> filteredArrayList = new ArrayList<>();
        for (Member member : filteredList) {
            if (!member.Idenedi.equals(UserConfig.getInstance().getIdentity())) {
                filteredArrayList.add(member);
            }
        }

        this.filteredList = filteredArrayList;
        notifyDataSetChanged();
    }

    //-----FILTER HERE------//
    @Override
    public Filter getFilter() {
        // Each call builds a new filter holding its own snapshot of the full list at that moment;
        // members loaded later are seen only by a later call.
        return new MembersFilter(this, arrayList);
    }

    // Filter Class
    private static class MembersFilter extends Filter {
        private final GroupMembersSelectionRecyclerAdapter adapter;
        private final List<Member> originalList;
        private final List<Member> filteredList;

        private MembersFilter(GroupMembersSelectionRecyclerAdapter adapter, List<Member> originalList) {
            super();
            this.adapter = adapter;
            // The copy keeps the snapshot apart from later changes to the adapter's list while
            // performFiltering runs off the UI thread.
            this.originalList = new LinkedList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // filteredList belongs to this filter instance and is cleared on each run;
            // results.values points at it, and publishResults copies it into the adapter's list.
            filteredList.clear();
            final FilterResults results = new FilterResults();

            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // For a query "Ann " the pattern becomes "ann"; members with an empty full name
                // are skipped, and the match itself is decided by searchByWord.
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                //Matches the search pattern against each member's full name
                for (Member item : originalList) {
                    boolean result;

                    if (!CommonObjects.testEmpty(item.Profile.getFullName())) {
                        result = adapter.commonActions.searchByWord(filterPattern, item.Profile.getFullName());
                        if (result)
                            filteredList.add(item);

                    }
                }

            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            final String filterPattern = charSequence.toString().toLowerCase().trim();
            // The trimmed, lowercased query becomes searchValue, which onBindViewHolder uses to
            // highlight matches.
            adapter.setSearchValue(filterPattern);
            adapter.filteredList.clear();
            // Clears and refills the adapter's displayed list in place, so the object returned by
            // getArrayList stays the same.
            adapter.filteredList.addAll((ArrayList<Member>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    //-------INTERFACE FOR THE ADAPTER LISTENER HERE------------//
    public interface AdapterListener {
        void onRowClicked(int pos, Member member);
    }

    /**
     * A non-static inner class, so each holder reads the adapter's flags and selection directly.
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

        @Override
        public void onClick(View view) {
            if (adapterListener == null)
                return;

            Member member = (Member) itemView.getTag();

            // In add-member-for-group-contact mode the click is only reported, and the selection
            // and redraw are left to the listener.
            if (isCameToAddMemberForGroupContact) {

                adapterListener.onRowClicked(getAdapterPosition(), member);

            } else {

                // Clicks on existing participants are ignored entirely and are not reported.
                if (alreadyGroupMembersIdenedisList != null) {
                    if (isGroupAlreadyParticipant(member))
                        return;
                }

                // Multi-select toggles the member under the limit; single-select replaces the
                // whole selection with this member and does no limit check.
                if (isMultiSelectionEnabled) {
                    updatedMemberSelection(member);
                } else {
                    if (selectedMembersList == null)
                        selectedMembersList = new ArrayList<>();

                    selectedMembersList.clear();
                    selectedMembersList.add(member);
                }
                adapterListener.onRowClicked(getAdapterPosition(), member);
                // Uses a full redraw because a single-select change can untick a row elsewhere in
                // the list.
                notifyDataSetChanged();
            }
        }

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // The flag is read once when the holder is built, so it must be set before the list
            // creates its rows; holders created earlier keep their radio button visible.
            if (isCameToAddMemberForGroupContact)
                radioBtn.setVisibility(View.GONE);
        }
    }
}
