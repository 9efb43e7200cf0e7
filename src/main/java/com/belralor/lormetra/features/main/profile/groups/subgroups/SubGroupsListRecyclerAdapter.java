/*
 * Fills a RecyclerView with one row per sub-group, held as Member objects, and shapes each row by
 * the user's membership status. setRefreshList stores a new list and sorts it by full name. In
 * profile mode it also drops invitation-only groups the user is not in and moves member or admin
 * groups to the top before redrawing. Binding fills the name and member count, then either a
 * status badge or a joining-rule line with a Join or Pending label. Clicks go back to the host
 * through AdapterListener, and setCameFromProfileScreen must be called before rows are created
 * because holders read the flag in their constructor.
 */
package com.belralor.lormetra.features.main.profile.groups.subgroups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;

import java.util.ArrayList;
import java.util.Collections;

public class SubGroupsListRecyclerAdapter extends RecyclerView.Adapter<SubGroupsListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder. Binding relies on ca already existing, which
     * holds because RecyclerView creates a holder before binding it.
     */
    private Context context = null;

    private ArrayList<Member> arrayList = new ArrayList<>();
    private CommonActions ca;

    /**
     * Profile mode hides the more button and makes rows non-clickable. It also filters and
     * reorders the list and shows membership details instead of the count header.
     */
    private boolean iSCameFromProfileScreen;
    private int totalRecordsCount;
    private AdapterListener adapterListener;

    public void setCameFromProfileScreen(boolean cameFromProfileScreen) {
        iSCameFromProfileScreen = cameFromProfileScreen;
    }

    public void setTotalRecordsCount(int totalRecordsCount) {
        this.totalRecordsCount = totalRecordsCount;
    }

    /**
     * Builds the header text from the live list size, overwriting any value given to
     * setTotalRecordsCount. With 1 item it gives "1 " plus the singular label, and with 4 items "4
     * " plus the plural label.
     */
    private String getFormattedRecordsCount() {
        totalRecordsCount = getItemCount();
        String singleText = ca.getResourceString(R.string.label_subgroup), pluralText = totalRecordsCount + " ";
        pluralText += totalRecordsCount > 1 ? ca.getResourceString(R.string.label_subgroups) : singleText;
        return pluralText;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_sub_group, parent,
                false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {

        // The Member is stored as the row's tag so the holder's click handler can pass it to the
        // listener.
        Member data = arrayList.get(position);
        holder.itemView.setTag(data);

        if (data != null) {

            // Hidden first so a recycled holder that showed the header at position 0 does not keep
            // it at another position; only the first row outside profile mode shows it.
            holder.tvRecordsCount.setVisibility(View.GONE);
            if (!iSCameFromProfileScreen && position == 0) {
                holder.tvRecordsCount.setVisibility(View.VISIBLE);
                holder.tvRecordsCount.setText(getFormattedRecordsCount());
            }

            holder.tvName.setText(data.getProfile().getFullName());

            String subText = data.GroupSummary.getNumberOfMembers() + " "
                    + ca.getResourceString(R.string.label_members);
            holder.tvSubGroupIdAndMemberCount.setText(subText);

            // Both optional blocks are reset to hidden on each bind, and only the profile-mode
            // branches show them again.
            holder.llGroupJoiningType.setVisibility(View.GONE);
            holder.llSubGroupMemberStatusAndCountView.setVisibility(View.GONE);

            if (iSCameFromProfileScreen) {

                holder.itemView.setClickable(false);

                holder.tvSubGroupIdAndMemberCount.setText(CommonObjects.getFormattedSubGroupWithSub(data.Idenedi));

                // This is an exact-case match, while the admin label below uses a case-insensitive
                // check.
                if (data.GroupMembershipStatus.equals("Admin")
                        || data.GroupMembershipStatus.equals("Member")) {

                    holder.tvRecordsCount.setVisibility(View.GONE);
                    holder.llSubGroupMemberStatusAndCountView.setVisibility(View.VISIBLE);

                    int resId = R.drawable.ic_icon_group_members_24_px;
                    String memberCount = data.GroupSummary.getNumberOfMembers();

                    // Incognito groups swap the members icon for the incognito icon and show an
                    // empty count.
                    if (data.GroupSettings != null
                            && data.GroupSettings.getPresentableGroupVisibility().equalsIgnoreCase("incognito")) {
                        resId = R.drawable.ic_incognito;
                        memberCount = "";
                    }

                    holder.tvVisibilityAndCount.setText(memberCount);
                    holder.tvVisibilityAndCount.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);

                    String status = ca.getResourceString(R.string.label_member);
                    if (data.GroupMembershipStatus.equalsIgnoreCase("admin")) {
                        status = ca.getResourceString(R.string.label_admin);
                    }
                    holder.tvMembershipStatus.setText(status);
                } else {
                    setupViewsForMemberShipStatusCheck(holder, data);
                }
            }
        }
    }

    /**
     * Handles rows where the user is neither member nor admin. None or RequestPending disables the
     * row and shows the joining rule with an action label. An inactive status shows the group's
     * own membership message, and other statuses leave the row as onBindViewHolder set it.
     */
    private void setupViewsForMemberShipStatusCheck(@NonNull RecyclerItemViewHolder holder, Member data) {
        switch (data.GroupMembershipStatus) {
            case "None":
            case "RequestPending":

                holder.itemView.setClickable(false);
                holder.itemView.setEnabled(false);
                // The tag is cleared first so that only the None status below re-arms "doClick",
                // which the click handler uses to route a row click to the join callback.
                holder.tvJoinAction.setTag("");
                holder.tvJoinAction.setVisibility(View.VISIBLE);
                holder.llGroupJoiningType.setVisibility(View.VISIBLE);

                String joiningText = ca.getResourceString(R.string.label_stemexe_requires_admin_approval);
                // The lock icon and approval text are the defaults for an unknown or missing
                // membership option.
                Drawable drawable = ca.getResourceDrawable(R.drawable.ic_group_join_other_lock);

                if (data.GroupSettings != null) {

                    // A null option is mapped to empty text because switching on a null String
                    // throws; empty text falls to the default case.
                    switch (data.GroupSettings.GroupMembershipOption == null ? "" : data.GroupSettings.GroupMembershipOption) {
                        case "OnlyAdminCanAdd":
                            holder.tvJoinAction.setVisibility(View.GONE);
                            joiningText = ca.getResourceString(R.string.label_stemexe_only_admin_can_add);
                            break;
                        case "AnyoneCanJoin":
                            joiningText = ca.getResourceString(R.string.label_stemexe_anyone_can_join);
                            drawable = null;
                            break;
                        case "JoinByEmailAddressDomain":
                            drawable = ca.getResourceDrawable(R.drawable.ic_group_join_other_email);
                            joiningText = ca.getResourceString(R.string.label_stemexe_requires_email_approval);
                            break;
                        default:
                            break;
                    }

                    // This check runs after the option switch, so invitation-only overrides it.
                    // For example, AnyoneCanJoin with invitation-only set shows the invitation
                    // text and hides the action.
                    if (data.GroupSettings.isGroupJoinByInvitationOnly()) {
                        holder.tvJoinAction.setVisibility(View.GONE);
                        joiningText = ca.getResourceString(R.string.label_stemexe_requires_an_invitation);
                    }
                }

                holder.tvGroupJoiningType.setText(joiningText);
                String buttonText = "";

                // Only None re-enables the row, arms the join click and shows the chosen icon.
                // RequestPending stays disabled, with a gray Pending label and no icon.
                if (data.GroupMembershipStatus.equals("None")) {
                    holder.tvJoinAction.setTag("doClick");
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    buttonText = ca.getResourceString(R.string.label_join);
                    holder.tvJoinAction.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                    holder.tvJoinAction.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    buttonText = ca.getResourceString(R.string.label_pending);
                    holder.tvJoinAction.setTextColor(ca.getResourceColor(R.color.gray));
                    holder.tvJoinAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.tvJoinAction.setText(buttonText);
                break;

            case "Admin":
            case "Member":
            case "InActive":

                // The check ignores case, so the "InActive" case value matches it.
                if (data.GroupMembershipStatus.equalsIgnoreCase("Inactive")) {
                    holder.itemView.setClickable(false);
                    holder.itemView.setEnabled(false);
                    holder.llGroupJoiningType.setVisibility(View.VISIBLE);
                    // The joining message and the "Inactive" label are set only when the group has
                    // a non-empty membership option.
                    if (data.GroupSettings != null
                            && !CommonObjects.testEmpty(data.GroupSettings.GroupMembershipOption)) {
                        holder.tvGroupJoiningType.setText(data.GroupSettings.getGroupMembershipOptionMessage());
                        holder.tvJoinAction.setText("Inactive");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<Member> getArrayList() {
        return arrayList;
    }

    /**
     * A null list is replaced by an empty one so that sorting and binding never see null. The
     * given list is stored without copying, so the name sort also reorders the caller's list.
     */
    public void setRefreshList(ArrayList<Member> arrayList) {
        if (arrayList == null)
            arrayList = new ArrayList<>();

        this.arrayList = arrayList;
        performSortAndRefreshList();
    }

    private void performSortAndRefreshList() {
        // Compares full names ignoring case, so "alpha" sorts before "Beta".
        if (arrayList != null && arrayList.size() > 0) {
            Collections.sort(arrayList, (Member m1, Member m2) ->
                    m1.Profile.getFullName().compareToIgnoreCase(m2.Profile.getFullName()));
        }

        if (iSCameFromProfileScreen && arrayList != null) {
            // Invitation-only groups the user doesn't belong to are hidden
            ArrayList<String> invitationGroupIDs = new ArrayList<>();
            // Ids are gathered first, then a second pass drops every row carrying one of them. The
            // filtered result is a new list, so getArrayList returns it rather than the caller's
            // list.
            for (int i = 0; i < arrayList.size(); i++) {
                Member data = arrayList.get(i);
                boolean isMemberOrAdmin = data.GroupMembershipStatus.equals("Admin")
                        || data.GroupMembershipStatus.equals("Member");

                if (data.GroupSettings != null && data.GroupSettings.isGroupJoinByInvitationOnly()
                        && !isMemberOrAdmin) {
                    invitationGroupIDs.add(data.Idenedi);
                }
            }
            if (invitationGroupIDs.size() > 0) {
                ArrayList<Member> tempGroupsTempGroups = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Member data = arrayList.get(i);
                    if (!invitationGroupIDs.contains(data.Idenedi)) {
                        tempGroupsTempGroups.add(data);
                    }
                }
                arrayList = tempGroupsTempGroups;
            }

            // Groups the user is a member or admin of come first
            Collections.sort(arrayList, (Member g1, Member g2) -> {
                // Collections.sort is stable, so name order survives within each block. Trace:
                // with g1 Admin and g2 None, the call is compare(false, true), which returns -1,
                // so g1 stays ahead.
                boolean g2isMemberOrAdmin = g1.GroupMembershipStatus.equals("Admin")
                        || g1.GroupMembershipStatus.equals("Member");
                boolean g1isMemberOrAdmin = g2.GroupMembershipStatus.equals("Admin")
                        || g2.GroupMembershipStatus.equals("Member");
                return Boolean.compare(g1isMemberOrAdmin, g2isMemberOrAdmin);
            });
        }

        // A full redraw is used because filtering and sorting can move or remove any row.
        notifyDataSetChanged();
    }

    /**
     * Replaces the first row whose Idenedi matches, keeping its position. An object with no match
     * is ignored and nothing is redrawn.
     */
    public void updateObjectByData(Member object) {
        for (int i = 0; i < arrayList.size(); i++) {
            Member data = arrayList.get(i);
            if (data.Idenedi.equals(object.Idenedi)) {
                arrayList.remove(i);
                arrayList.add(i, object);
                notifyDataSetChanged();
                break;
            }
        }
    }


    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvRecordsCount)
        TextView tvRecordsCount;

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;

        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvSubGroupIdAndMemberCount)
        TextView tvSubGroupIdAndMemberCount;

        @BindView(R.id.ivMore)
        ImageView ivMore;

        @BindView(R.id.llSubGroupMemberStatusAndCountView)
        LinearLayout llSubGroupMemberStatusAndCountView;

        @BindView(R.id.tvVisibilityAndCount)
        TextView tvVisibilityAndCount;

        @BindView(R.id.tvMembershipStatus)
        TextView tvMembershipStatus;

        @BindView(R.id.llGroupJoiningType)
        LinearLayout llGroupJoiningType;

        @BindView(R.id.tvGroupJoiningType)
        TextView tvGroupJoiningType;

        @BindView(R.id.tvJoinAction)
        TextView tvJoinAction;


        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row and the more button share this handler, which tells them apart by view id.
            itemView.setOnClickListener(this);
            ivMore.setOnClickListener(this);
            // The flag is read once, when the holder is created, so changing it later does not
            // affect existing holders.
            if (iSCameFromProfileScreen) {
                ivMore.setVisibility(View.GONE);
                itemView.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (adapterListener == null) {
                return;
            }

            // The Member comes from the row tag set in onBindViewHolder, so it matches the data
            // last bound to this row.
            final Member data = (Member) itemView.getTag();

            // A row armed for joining sends every click, including one on the more button, to the
            // join callback and skips the other callbacks.
            if (tvJoinAction.getTag() != null && tvJoinAction.getTag().equals("doClick")) {
                if (adapterListener != null) {
                    adapterListener.onJoinActionClicked(data);
                }
                return;
            }

            if (v.getId() == R.id.ivMore) {
                adapterListener.onMoreOptionsClicked(data);
            } else {
                adapterListener.onRowClicked(getAdapterPosition(), data);
            }
        }
    }

    /**
     * Callbacks the host implements; while none is set, clicks are ignored.
     */
    public interface AdapterListener {
        void onRowClicked(int position, Member object);

        void onMoreOptionsClicked(Member object);

        void onJoinActionClicked(Member object);
    }
}
