/*
 * Backs a RecyclerView of groups the user either belongs to (my-groups mode) or can find by
 * search, with text filtering, a single selected group and per-row membership status. Callers set
 * the mode, search text and stored group id, then hand rows in through setRefreshList and
 * loadMoreList. arrayList holds every loaded group while filteredList is what the rows show, and
 * the two may be the same list object. Binding a row whose details are not yet loaded starts a
 * background fetch, whose result replaces that row through updatedGroupData on the UI thread. Row
 * taps change selectedGroup and are passed to whichever listener is set.
 */
package com.belralor.lormetra.features.stemexe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.managers.MembersManager;

import java.util.ArrayList;
import java.util.Collections;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

public class ChooseGroupRecyclerAdapter extends RecyclerView.Adapter<ChooseGroupRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    private Context context;
    private CommonActions ca;
    /**
     * Every group handed in. Filtering reads from it, and getActualList and getAllGroupIds expose
     * it.
     */
    private ArrayList<Member> arrayList = new ArrayList<>();
    /**
     * Groups currently shown, in display order. After a refresh or an empty filter it is the same
     * object as arrayList, so sorting or replacing entries in it changes arrayList too.
     */
    private ArrayList<Member> filteredList = new ArrayList<>();
    private boolean isForMyGroups;
    private String searchValue;
    private SearchGroupAdapterListener searchGroupAdapterListener;
    private AdapterListener adapterListener;
    private boolean isCameFromLoginScreen;
    /**
     * Group drawn with the checked radio icon, set from the stored id in setUpPrefsStemeXeGroupId
     * or by a row tap.
     */
    private Member selectedGroup = null;
    private String prefsStemeXeGroupId;

    /**
     * Ids whose detail fetch is in flight, so rebinding the same row while waiting does not start
     * a second request.
     */
    private ArrayList<String> loadingGroupIds = new ArrayList<>();

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setSearchGroupAdapterListener(SearchGroupAdapterListener listener) {
        this.searchGroupAdapterListener = listener;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setCameFromLoginScreen(boolean cameFromLoginScreen) {
        isCameFromLoginScreen = cameFromLoginScreen;
    }

    public void setForMyGroups(boolean forMyGroups) {
        isForMyGroups = forMyGroups;
    }

    public void setPrefsStemeXeGroupId(String prefsStemeXeGroupId) {
        this.prefsStemeXeGroupId = prefsStemeXeGroupId;
    }

    /**
     * A null list becomes an empty one. In my-groups mode the stored selection is restored, then
     * the rows are either filtered by the current search text or sorted; the filter redraws later
     * from publishResults. Other groups keep the given order and are redrawn at once.
     */
    public void setRefreshList(ArrayList<Member> list) {
        if (list == null) list = new ArrayList<>();
        this.arrayList = list;
        // Both fields now point to the same list object until a filter runs, so loadMoreList
        // then appends each new page to that one list once.
        this.filteredList = list;
        if (isForMyGroups) {
            setUpPrefsStemeXeGroupId();
            if (!CommonObjects.testEmpty(this.searchValue)) {
                getFilter().filter(this.searchValue);
            } else sortGroupsByName();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty page changes nothing and triggers no redraw. Unlike setRefreshList, the page
     * is appended as is, without re-sorting or matching it against the search text.
     */
    public void loadMoreList(ArrayList<Member> list) {
        if (list == null || list.size() == 0) return;
        this.arrayList.addAll(list);
        // When filteredList is still the same object as arrayList (no filter applied since the
        // last refresh, or an empty one), the page is already in it.
        if (this.filteredList != this.arrayList) this.filteredList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Finds the first shown row with the same id and swaps in the fetched member. If none matches,
     * nothing is replaced but the list is still redrawn. Only filteredList is searched, so
     * arrayList changes only when both fields are the same list.
     */
    public void updatedGroupData(Member member) {
        int groupIndex = -1;
        for (int index = 0; index < filteredList.size(); index++) {
            if (filteredList.get(index).Idenedi.equals(member.Idenedi)) {
                groupIndex = index;
                break;
            }
        }
        if (groupIndex != -1) filteredList.set(groupIndex, member);
        notifyDataSetChanged();
    }

    /**
     * Sorts the shown list in place by full name, ignoring case, then moves the first group whose
     * upper-cased id equals the public group id to index 0. For example, Zed, the public group P
     * and alpha sort to alpha, P, Zed and then become P, alpha, Zed.
     */
    private void sortGroupsByName() {
        if (filteredList != null) {
            Collections.sort(filteredList, (member1, member2) -> member1.Profile.getFullName().compareToIgnoreCase(member2.Profile.getFullName()));
            // move public group on top
            for (int index = 0; index < filteredList.size(); index++) {
                Member member = filteredList.get(index);
                if (member.Idenedi.toUpperCase().equals(IdenediEnums.PUBLIC_GROUP_ID)) {
                    filteredList.remove(index);
                    filteredList.add(0, member);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Looks only in arrayList, and only when a stored id is set. If no group has that id, the
     * previous selection is kept.
     */
    public void setUpPrefsStemeXeGroupId() {
        if (!CommonObjects.testEmpty(prefsStemeXeGroupId)) {
            for (Member member : arrayList) {
                if (member.Idenedi.equals(prefsStemeXeGroupId)) {
                    selectedGroup = member;
                    break;
                }
            }
        }
    }

    public Member getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and the CommonActions helper are taken from the parent on each creation. Binding
        // and filtering use ca, so they rely on at least one holder having been created.
        context = parent.getContext();
        ca = new CommonActions(context);
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_choose_a_group, parent, false);
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // Holders are recycled, so every view touched below is first reset to a default before the
        // status-specific setup changes it.
        Member member = filteredList.get(position);
        holder.itemView.setTag(member);
        if (member != null) {
            holder.tvSectionName.setVisibility(View.GONE);
            // mine / other group categories
            if (position == 0) {
                holder.tvSectionName.setVisibility(View.VISIBLE);
                if (isForMyGroups) {
                    holder.tvSectionName.setText(ca.getResourceString(R.string.label_stemexe_my_groups));
                } else {
                    holder.tvSectionName.setText(ca.getResourceString(R.string.label_stemexe_other_groups));
                }
            }
            if (member.Idenedi.equals(IdenediEnums.PUBLIC_GROUP_ID)) {
                // This overwrites the name on the model itself, so later filters and sorts see the
                // new name too.
                member.getProfile().FirstName = "All IDENEDI Members";
            }
            holder.tvName.setText(member.getProfile().getFullName());
            // With search text present, the plain name is replaced by a spanned copy whose matches
            // are coloured with the highlight colour.
            if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(member.Profile.getFullName())) {
                final SpannableStringBuilder builder = new SpannableStringBuilder();
                ca.PopulateName_Search(searchValue, member.getProfile().getFullName(), builder, ca.getResourceColor(R.color.colorSearchHighlight));
                holder.tvName.setText(new SpannableString(builder));
            }
            holder.radioBtn.setVisibility(View.GONE);
            if (isForMyGroups) {
                holder.radioBtn.setVisibility(View.VISIBLE);
                Drawable drawable = ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked);
                // The checked icon is used only when the selected group's id matches. The
                // login-screen arrow below overrides either radio icon.
                if (selectedGroup != null && selectedGroup.Idenedi.equals(member.Idenedi)) {
                    drawable = ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked);
                }
                if (isCameFromLoginScreen) {
                    // coming from the login screen shows an arrow instead of a radio button
                    drawable = ca.getResourceDrawable(R.drawable.icon_arrow_right_gray);
                }
                holder.radioBtn.setImageDrawable(drawable);
            }
            holder.tvId.setVisibility(View.GONE);
            // In my-groups mode the counts keep their space while hidden. For other groups they
            // take no space until the status setup shows them.
            if (isForMyGroups) holder.llCountsView.setVisibility(View.INVISIBLE);
            else holder.llCountsView.setVisibility(View.GONE);
            holder.llGroupJoiningType.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            // An empty tag means a tap on the row is not a join action. Only the None status for
            // other groups sets it to doClick.
            holder.tvJoinAction.setTag("");


            // Rows with details show the status views. Rows without them keep the reset state and
            // fetch details once, unless a fetch for that id is already running.
            if (isGroupDetailsFetched(member)) {
                // other groups show their formatted IDENEDI
                if (!isForMyGroups) {
                    holder.tvId.setVisibility(View.VISIBLE);
                    holder.tvId.setText(CommonObjects.getFormatedIdenedi(member.Idenedi));
                }
                setupViewsForMemberShipStatusCheck(holder, member);
            } else {
                if (!loadingGroupIds.contains(member.Idenedi)) {
                    fetchGroupFullInfoFromServer(member);
                }
            }
        }
    }

    /**
     * Details count as loaded when the summary names its creator or any group settings object is
     * present.
     */
    boolean isGroupDetailsFetched(Member groupObject) {
        if ((groupObject.GroupSummary != null && !CommonObjects.testEmpty(groupObject.GroupSummary.getCreatedBy()))
                || groupObject.GroupSettings != null
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Statuses other than the five matched strings leave the row as onBindViewHolder reset it.
     */
    private void setupViewsForMemberShipStatusCheck(RecyclerItemViewHolder holder, Member group) {
        String resourceString, trophyMessage;
        Drawable resourceDrawable;
        switch (group.GroupMembershipStatus) {
            case "Admin":
            case "Member":
            case "InActive": {
                if (!isForMyGroups) {
                    holder.radioBtn.setVisibility(View.VISIBLE);
                    holder.radioBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.icon_arrow_right_gray));
                }
                holder.llCountsView.setVisibility(View.VISIBLE);
                holder.ivAnnouncementUnreadIndicator.setVisibility(View.GONE);
                Integer unseenAnnouncementCount = group.UnseenAnnouncements;
                Integer seenAnnouncementCount = group.SeenAnnouncements;
                // The total is seen plus unseen. With 3 unseen and 7 seen the texts are "3  " and
                // "/ 10". With no unseen they are a single space and "10", and the unread dot
                // stays hidden.
                String totalAnnouncementCount = String.valueOf(seenAnnouncementCount + unseenAnnouncementCount);
                String unseenAnnouncementCountStr = " ";
                if (unseenAnnouncementCount > 0) {
                    holder.ivAnnouncementUnreadIndicator.setVisibility(View.VISIBLE);
                    unseenAnnouncementCountStr = unseenAnnouncementCount + "  ";
                    totalAnnouncementCount = "/ " + totalAnnouncementCount;
                }
                holder.tvAnnouncementUnreadCount.setText(unseenAnnouncementCountStr);
                holder.tvAnnouncementsTotalCount.setText(totalAnnouncementCount);
                // Matches the InActive case ignoring case. The row is disabled, and the
                // joining-type line replaces the counts and arrow.
                if (group.GroupMembershipStatus.equalsIgnoreCase("Inactive")) {
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                    holder.radioBtn.setVisibility(View.GONE);
                    holder.llCountsView.setVisibility(View.GONE);
                    holder.llGroupJoiningType.setVisibility(View.VISIBLE);
                    if (group.GroupSettings != null && !CommonObjects.testEmpty(group.GroupSettings.GroupMembershipOption)) {
                        trophyMessage = group.GroupSettings.getGroupMembershipOptionMessage();
                        holder.tvGroupJoiningType.setText(trophyMessage);
                        holder.tvJoinAction.setText("Inactive");
                    }
                }
                break;
            }
            case "None":
            case "RequestPending": {
                // The row starts disabled with the admin-approval text and lock icon. The
                // membership option and invitation rule below may replace them.
                holder.itemView.setClickable(false);
                holder.itemView.setEnabled(false);
                holder.tvJoinAction.setTag("");
                holder.llCountsView.setVisibility(View.GONE);
                holder.radioBtn.setVisibility(View.GONE);
                holder.tvJoinAction.setVisibility(View.VISIBLE);
                holder.llGroupJoiningType.setVisibility(View.VISIBLE);
                trophyMessage = ca.getResourceString(R.string.label_stemexe_requires_admin_approval);
                resourceDrawable = ca.getResourceDrawable(R.drawable.ic_group_join_other_lock);
                if (group.GroupSettings != null) {
                    switch (group.GroupSettings.GroupMembershipOption) {
                        case "AnyoneCanJoin": {
                            trophyMessage = ca.getResourceString(R.string.label_stemexe_anyone_can_join);
                            resourceDrawable = null;
                            break;
                        }
                        case "OnlyAdminCanAdd": {
                            holder.tvJoinAction.setVisibility(View.GONE);
                            trophyMessage = ca.getResourceString(R.string.label_stemexe_only_admin_can_add);
                            break;
                        }
                        case "JoinByEmailAddressDomain": {
                            resourceDrawable = ca.getResourceDrawable(R.drawable.ic_group_join_other_email);
                            trophyMessage = ca.getResourceString(R.string.label_stemexe_requires_email_approval);
                            break;
                        }
                    }
                    // other groups that are invitation-only cannot be joined directly
                    if (!isForMyGroups && group.GroupSettings.isGroupJoinByInvitationOnly()) {
                        holder.tvJoinAction.setVisibility(View.GONE);
                        trophyMessage = ca.getResourceString(R.string.label_stemexe_requires_an_invitation);
                    }
                }
                holder.tvGroupJoiningType.setText(trophyMessage);

                // special condition where if search groups & not having request/member for that group
                if (!isForMyGroups && group.GroupMembershipStatus.equals("None")) {
                    holder.tvJoinAction.setTag("doClick");
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    resourceString = ca.getResourceString(R.string.label_join);
                    holder.tvJoinAction.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));

                    holder.tvJoinAction.setCompoundDrawablesWithIntrinsicBounds(resourceDrawable, null, null, null);
                } else {
                    resourceString = ca.getResourceString(R.string.label_pending);
                    holder.tvJoinAction.setTextColor(ca.getResourceColor(R.color.gray));
                    holder.tvJoinAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.tvJoinAction.setText(resourceString);
                break;
            }
        }
    }

    /**
     * Groups with an empty id are skipped and never marked loading. The id is marked before the
     * thread starts and unmarked when the callback runs, with or without an error, so a failed
     * fetch is retried on the next bind.
     */
    private void fetchGroupFullInfoFromServer(Member groupObject) {
        final String idenedi = groupObject.Idenedi;
        if (CommonObjects.testEmpty(idenedi)) return;
        loadingGroupIds.add(idenedi);
        new Thread(() -> {
            // The fetch is synchronous, so it runs on its own thread. Only updatedGroupData is
            // posted back to the UI thread.
            MembersManager.getInstance().fetchGroupWithItsSubGroupsSync(groupObject, null, (tag, error, data) -> {
                loadingGroupIds.remove(idenedi);
                if (error == null) {
                    try {
                        MembersBean responseObject = (MembersBean) data;
                        if (responseObject.memberList != null && responseObject.memberList.size() > 0) {
                            Member memberObject = null;
                            // A one-member response is used as is. Otherwise the member whose id
                            // matches is picked out and the other entries are treated as its
                            // sub-groups.
                            if (responseObject.memberList.size() == 1) {
                                memberObject = responseObject.memberList.get(0);
                            } else {
                                // add the sub-groups' announcement counts to the requested group
                                Member foundMember = null;
                                for (Member member : responseObject.memberList) {
                                    if (idenedi.equals(member.Idenedi)) {
                                        foundMember = member;
                                        break;
                                    }
                                }
                                if (foundMember != null) {
                                    Integer unseenAnnouncements = foundMember.UnseenAnnouncements;
                                    Integer unseenAnnouncementsInPublicGroup = foundMember.UnseenPublicAnnouncements;
                                    Integer seenAnnouncements = foundMember.SeenAnnouncements;
                                    // Adds the counts of every listed member whose id contains an
                                    // underscore onto the requested group's own. For example, own
                                    // unseen 2 and seen 5, plus sub-groups with unseen 1, seen 3
                                    // and unseen 0, seen 4, give unseen 3 and seen 12.
                                    for (Member member : responseObject.memberList) {
                                        if (member.Idenedi.contains("_")) {
                                            unseenAnnouncements = unseenAnnouncements + member.UnseenAnnouncements;
                                            unseenAnnouncementsInPublicGroup = unseenAnnouncementsInPublicGroup + member.UnseenPublicAnnouncements;
                                            seenAnnouncements = seenAnnouncements + member.SeenAnnouncements;
                                        }
                                    }
                                    foundMember.UnseenAnnouncements = unseenAnnouncements;
                                    foundMember.UnseenPublicAnnouncements = unseenAnnouncementsInPublicGroup;
                                    foundMember.SeenAnnouncements = seenAnnouncements;
                                }
                                memberObject = foundMember;
                            }
                            Member finalMemberObject = memberObject;
                            AndroidOperation.runOnUiThread(() -> {
                                updatedGroupData(finalMemberObject);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }).start();
    }

    @Override
    public int getItemCount() {
        if (null == filteredList)
            return 0;
        return filteredList.size();
    }

    public ArrayList<Member> getActualList() {
        return arrayList;
    }

    /**
     * Ids come from every loaded group in arrayList's current order, regardless of the filter.
     */
    public ArrayList<String> getAllGroupIds() {
        ArrayList<String> list = new ArrayList<>();
        for (Member member : getActualList()) {
            list.add(member.Idenedi);
        }
        return list;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs on the Filter's worker thread
        // and assigns filteredList there. publishResults assigns it again on the UI thread, then
        // sorts and redraws.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query shows the whole arrayList again and clears the search text, so
                // highlighting stops.
                if (CommonObjects.testEmpty(charString)) {
                    filteredList = arrayList;
                    searchValue = "";
                } else {
                    ArrayList<Member> result = new ArrayList<>();
                    for (Member item : arrayList) {
                        // The lower-cased query becomes the search text used for highlighting.
                        // Groups without a profile or a name never match.
                        searchValue = charString.toLowerCase();
                        if ((item.getProfile() != null) && !CommonObjects.testEmpty(item.getProfile().getFullName()) && ca.searchByWord(searchValue, item.getProfile().getFullName())) {
                            result.add(item);
                        }
                    }
                    filteredList = result;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredList = (ArrayList<Member>) filterResults.values;
                // Sorting follows every filter, so the public group is moved to the top of the
                // results as well.
                sortGroupsByName();
            }
        };
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvSectionName)
        TextView tvSectionName;

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;

        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvId)
        TextView tvId;

        @BindView(R.id.llCountsView)
        LinearLayout llCountsView;

        @BindView(R.id.tvAnnouncementUnreadCount)
        TextView tvAnnouncementUnreadCount;

        @BindView(R.id.ivAnnouncementUnreadIndicator)
        ImageView ivAnnouncementUnreadIndicator;

        @BindView(R.id.tvAnnouncementsTotalCount)
        TextView tvAnnouncementsTotalCount;

        @BindView(R.id.llGroupJoiningType)
        LinearLayout llGroupJoiningType;

        @BindView(R.id.tvGroupJoiningType)
        TextView tvGroupJoiningType;

        @BindView(R.id.tvJoinAction)
        TextView tvJoinAction;

        @BindView(R.id.radioBtn)
        ImageView radioBtn;

        public RecyclerItemViewHolder(final View rowView) {
            super(rowView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target. The join label is recognised by its tag rather
            // than by a listener of its own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The member comes from the tag set in onBindViewHolder, so it reflects the row's last
            // binding.
            final Member object = (Member) itemView.getTag();
            // handle join process action
            if (tvJoinAction.getTag().equals("doClick")) {
                if (searchGroupAdapterListener != null) searchGroupAdapterListener.onJoinActionClicked(getAdapterPosition(), object);
                return;
            }

            // ignore taps on my groups until the group's details have been loaded
            if (isForMyGroups && !isGroupDetailsFetched(object)) {
                return;
            }
            // The tap selects this group and redraws all rows to move the checked icon. When
            // adapterListener is set it takes the tap, and searchGroupAdapterListener is then not
            // told.
            selectedGroup= object;
            notifyDataSetChanged();
            if (null != adapterListener) {
                adapterListener.onRowClicked(getAdapterPosition(), object);
                return;
            }
            if (null != searchGroupAdapterListener) {
                searchGroupAdapterListener.onRowClicked(getAdapterPosition(), object);
            }
        }
    }

    /**
     * Ordinary row taps and Join taps arrive through separate methods.
     */
    public interface SearchGroupAdapterListener {
        void onRowClicked(int index, Member object);

        void onJoinActionClicked(int index, Member object);
    }

    public interface AdapterListener {
        void onRowClicked(int index, Member object);
    }
}
