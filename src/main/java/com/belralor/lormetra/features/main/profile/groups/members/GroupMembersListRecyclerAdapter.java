/*
 * Holds two member lists: arrayList, everything loaded from paging or edits, and filteredList, the
 * rows actually shown. Because filteredList is a separate copy, each edit method looks the member
 * up by Idenedi and updates both lists. getFilter snapshots arrayList, filters on Filter's worker
 * thread and publishes by replacing filteredList and setting searchValue. A non-empty searchValue
 * hides the count header and highlights matches. Each row stores its Member as the item view's
 * tag, and the holder's single click handler reads that tag to choose an AdapterListener callback.
 * context and ca are set in onCreateViewHolder, which always runs before any bind.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows of GroupMembersAndAdminsFragment: the members or admins of a group (paged from the server)
 * or, in "Subgroup" mode, its sub groups (filtered locally through getFilter). The first row
 * carries the total count header. Admins get an options button per row (not in the issue-contract
 * or owner-picking flows); other members' rows get a chat action.
 */
public class GroupMembersListRecyclerAdapter extends RecyclerView.Adapter<GroupMembersListRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    private Context context;
    private CommonActions ca;
    /**
     * All loaded members; the source for filtering and for the header count.
     */
    private ArrayList<Member> arrayList = new ArrayList<>();
    /**
     * The rows shown and the list that positions refer to; replaced wholesale when a filter
     * publishes.
     */
    private ArrayList<Member> filteredList = new ArrayList<>();
    /**
     * Removals by id also take the member out of this list.
     */
    private final ArrayList<Member> selectedMembersList = new ArrayList<>();
    /**
     * When non-empty, the count header is hidden and matching text is highlighted.
     */
    private String searchValue;
    /**
     * The total reported by the caller; the header shows the larger of this and the number loaded.
     */
    private int totalRecordsCount;
    private boolean isCameAsAdmin;
    private boolean isCameFromSubGroup;
    private boolean isAdminTab;
    private boolean isCameFromIssueContract;
    private boolean isCameFromOwnerScreen;
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setTotalRecordsCount(int totalRecordsCount) {
        this.totalRecordsCount = totalRecordsCount;
    }

    public void setCameAsAdmin(boolean cameAsAdmin) {
        isCameAsAdmin = cameAsAdmin;
    }

    public void setCameFromSubGroup(boolean cameFromSubGroup) {
        isCameFromSubGroup = cameFromSubGroup;
    }

    public void setAdminTab(boolean adminTab) {
        isAdminTab = adminTab;
    }

    public void setCameFromIssueContract(boolean cameFromIssueContract) {
        isCameFromIssueContract = cameFromIssueContract;
    }

    public void setCameFromOwnerScreen(boolean cameFromOwnerScreen) {
        isCameFromOwnerScreen = cameFromOwnerScreen;
    }

    /**
     * Never null.
     */
    public ArrayList<Member> getSelectedMembersList() {
        return selectedMembersList;
    }

    public void removeSelectedMemberByMemberId(String memberIdenedi) {
        for (int i = 0; i < selectedMembersList.size(); i++) {
            // Stops at the first match, so only one entry is removed when an id appears twice.
            if (selectedMembersList.get(i).Idenedi.equals(memberIdenedi)) {
                selectedMembersList.remove(i);
                break;
            }
        }
        // Notifies even when nothing matched; removeMemberById relies on this call to refresh
        // after its own edits.
        notifyDataSetChanged();
    }

    /**
     * Header text of the first row, e.g. "12 Members" or "1 Admin".
     */
    private String getFormattedRecordsCount() {
        // Example: a total of 0 with 3 loaded gives "3 Members"; a total of 40 with 20 loaded
        // gives "40 Members".
        int count = Math.max(totalRecordsCount, arrayList.size());
        String label;
        if (isAdminTab) {
            // Plural formed by appending "s": a count of 1 gives "1 Admin", 0 gives "0 Admins".
            label = ca.getResourceString(R.string.label_admin) + (count == 1 ? "" : "s");
        } else {
            label = count == 1 ? ca.getResourceString(R.string.label_member) : ca.getResourceString(R.string.label_members);
        }
        return count + " " + label;
    }

    private boolean isOptionsAllowed() {
        // The options button needs admin access and must be outside both member-picking flows.
        return isCameAsAdmin && !isCameFromIssueContract && !isCameFromOwnerScreen;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached for onBindViewHolder, which loads images and resources through them.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_group_member, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        Member member = filteredList.get(position);
        // Tagged before the null check, so a null row clears a recycled view's old member and its
        // clicks are ignored.
        holder.itemView.setTag(member);
        if (member == null) {
            return;
        }

        // Reset on every bind because holders are recycled; only row 0 shows the header, and only
        // while there is no search.
        holder.tvRecordsCount.setVisibility(View.GONE);
        if (position == 0 && CommonObjects.testEmpty(searchValue)) {
            holder.tvRecordsCount.setVisibility(View.VISIBLE);
            holder.tvRecordsCount.setText(getFormattedRecordsCount());
        }

        // The initials drawable is used both while the image loads and when loading fails, for
        // example with no image URL.
        TextDrawable placeHolderImage = ca.getTextDrawable(member.getProfile().getNameInitials());
        GlideApp.with(context).load(member.getProfile().ProfileImageUrl)
                .error(placeHolderImage)
                .placeholder(placeHolderImage)
                .into(holder.ivMemberImage);

        String fullName = member.getProfile().getFullName();
        String title = member.TitleInGroup;
        holder.tvName.setText(fullName);
        holder.tvTitle.setText(title);
        holder.tvTitle.setVisibility(CommonObjects.testEmpty(title) ? View.GONE : View.VISIBLE);

        // During a search, the plain name and title set above are replaced with highlighted spans.
        if (!CommonObjects.testEmpty(searchValue)) {
            if (!CommonObjects.testEmpty(fullName)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ca.PopulateName_Search(searchValue, fullName, builder, ca.getResourceColor(R.color.colorSearchHighlight));
                holder.tvName.setText(new SpannableString(builder));
            }
            if (!CommonObjects.testEmpty(title)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ca.PopulateName_Search(searchValue, title, builder, ca.getResourceColor(R.color.colorSearchHighlight));
                holder.tvTitle.setText(new SpannableString(builder));
            }
        }

        // Admin badge (contributor in sub groups) on the members tab.
        holder.tvMembershipStatus.setVisibility(View.GONE);
        // Shown only on the members tab; the status is compared ignoring case.
        if (!isAdminTab && member.GroupMembershipStatus != null && member.GroupMembershipStatus.equalsIgnoreCase("admin")) {
            holder.tvMembershipStatus.setVisibility(View.VISIBLE);
            holder.tvMembershipStatus.setText(ca.getResourceString(R.string.label_admin));
        }

        // Compares the member with the signed-in identity, ignoring case.
        boolean isLoggedInUser = member.Idenedi != null && member.Idenedi.equalsIgnoreCase(UserConfig.getInstance().getIdentity());
        holder.ivMore.setVisibility(isOptionsAllowed() ? View.VISIBLE : View.GONE);
        // Chat is offered for other members only, and not while picking a member for a flow.
        holder.ibAction.setVisibility((isLoggedInUser || isCameFromIssueContract || isCameFromOwnerScreen || UserConfig.getInstance().isGuestLogIn())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return filteredList == null ? 0 : filteredList.size();
    }

    /**
     * Returns the displayed list itself, so positions from onRowClicked index into it.
     */
    public ArrayList<Member> getArrayList() {
        return filteredList;
    }

    /**
     * Null becomes an empty list; filteredList gets its own copy, so any earlier filter result is
     * discarded and the full list is shown.
     */
    public void setRefreshList(ArrayList<Member> refreshList) {
        if (refreshList == null) {
            refreshList = new ArrayList<>();
        }
        this.arrayList = refreshList;
        this.filteredList = new ArrayList<>(refreshList);
        notifyDataSetChanged();
    }

    /**
     * New pages go to both lists, so they show up even when they do not match an active local
     * filter.
     */
    public void loadMoreList(ArrayList<Member> loadMoreList) {
        if (loadMoreList == null || loadMoreList.size() == 0) {
            return;
        }
        arrayList.addAll(loadMoreList);
        filteredList.addAll(loadMoreList);
        notifyDataSetChanged();
    }

    /**
     * Skips null members and null ids; returns the first match, or -1 when there is none.
     */
    private static int indexOf(List<Member> list, String idenedi) {
        for (int i = 0; i < list.size(); i++) {
            Member item = list.get(i);
            if (item != null && item.Idenedi != null && item.Idenedi.equals(idenedi)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The total drops only when the member was in arrayList and the total is positive, so it never
     * goes below zero.
     */
    public void removeMemberById(String memberIdenedi) {
        int index = indexOf(arrayList, memberIdenedi);
        if (index != -1) {
            arrayList.remove(index);
            if (totalRecordsCount > 0) {
                totalRecordsCount--;
            }
        }
        int filteredIndex = indexOf(filteredList, memberIdenedi);
        if (filteredIndex != -1) {
            filteredList.remove(filteredIndex);
        }
        removeSelectedMemberByMemberId(memberIdenedi);
    }

    /**
     * Replaces the member with the same Idenedi, or appends it when it is not listed yet.
     */
    public void addOrUpdateObjectByData(Member member) {
        if (member == null) {
            return;
        }
        // A member not yet loaded is appended and raises the total by one.
        int index = indexOf(arrayList, member.Idenedi);
        if (index != -1) {
            arrayList.set(index, member);
        } else {
            arrayList.add(member);
            totalRecordsCount++;
        }
        int filteredIndex = indexOf(filteredList, member.Idenedi);
        if (filteredIndex != -1) {
            filteredList.set(filteredIndex, member);
        } else if (index == -1) {
            filteredList.add(member);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the member with the same Idenedi; nothing happens when it is not listed.
     */
    public void updateObjectByData(Member member) {
        if (member == null) {
            return;
        }
        int index = indexOf(arrayList, member.Idenedi);
        if (index != -1) {
            arrayList.set(index, member);
        }
        int filteredIndex = indexOf(filteredList, member.Idenedi);
        if (filteredIndex != -1) {
            filteredList.set(filteredIndex, member);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a filter over a snapshot of the current arrayList; members loaded later
        // are missing from an earlier filter's snapshot.
        return new MembersFilter(this, arrayList);
    }

    /**
     * Local full-name filter, used for the sub groups list which is not searched on the server.
     */
    private static class MembersFilter extends Filter {
        private final GroupMembersListRecyclerAdapter adapter;
        private final List<Member> originalList;

        private MembersFilter(GroupMembersListRecyclerAdapter adapter, List<Member> originalList) {
            this.adapter = adapter;
            // Copied so later changes to arrayList do not affect a filtering pass already running.
            this.originalList = new LinkedList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<Member> result = new ArrayList<>();
            // The query is lowercased and trimmed; example: " Ann " matches the full name "Joanna
            // Smith", and an empty query keeps every member.
            String pattern = charSequence == null ? "" : charSequence.toString().toLowerCase().trim();
            if (pattern.length() == 0) {
                result.addAll(originalList);
            } else {
                for (Member item : originalList) {
                    String fullName = item.getProfile().getFullName();
                    if (!CommonObjects.testEmpty(fullName) && fullName.toLowerCase().contains(pattern)) {
                        result.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Stores the same normalized query, so a non-empty search hides the header and turns
            // on highlighting.
            adapter.setSearchValue(charSequence == null ? "" : charSequence.toString().toLowerCase().trim());
            // Copies the result into a new list rather than sharing the filter's list.
            adapter.filteredList = new ArrayList<>((ArrayList<Member>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowClicked(int pos, Member viewModel);

        /**
         * The row's action button; the record is the member's first contact record, or null.
         */
        void onRowActionClicked(Member member, UserRecord viewModel);

        void onMoreOptionsClicked(Member viewModel);
    }

    /**
     * One listener serves the whole row, the options button and the action button, choosing a
     * callback by the clicked view's id.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvRecordsCount;
        ImageView ivMemberImage;
        TextView tvName;
        TextView tvTitle;
        TextView tvMembershipStatus;
        ImageView ivMore;
        ImageButton ibAction;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            tvRecordsCount = itemView.findViewById(R.id.tvRecordsCount);
            ivMemberImage = itemView.findViewById(R.id.ivMemberImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMembershipStatus = itemView.findViewById(R.id.tvMembershipStatus);
            ivMore = itemView.findViewById(R.id.ivMore);
            ibAction = itemView.findViewById(R.id.ibAction);
            itemView.setOnClickListener(this);
            ivMore.setOnClickListener(this);
            ibAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapterListener == null) {
                return;
            }
            Member member = (Member) itemView.getTag();
            if (member == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.ivMore) {
                adapterListener.onMoreOptionsClicked(member);
            } else if (id == R.id.ibAction) {
                // Passes the member's first contact record, or null when there are none.
                UserRecord record = (member.Records != null && member.Records.size() > 0) ? member.Records.get(0) : null;
                adapterListener.onRowActionClicked(member, record);
            } else {
                // getAdapterPosition can be NO_POSITION (-1) during layout changes; the member
                // still comes from the tag.
                adapterListener.onRowClicked(getAdapterPosition(), member);
            }
        }
    }
}
