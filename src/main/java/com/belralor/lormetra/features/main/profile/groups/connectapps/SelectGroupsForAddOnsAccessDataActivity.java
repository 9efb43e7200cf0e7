/*
 * Shows a checklist of groups for one access entry, starting from the groups the entry already
 * has, and returns the entry with the chosen groups. onCreate seeds the adapter's selected ids
 * from the entry and shows the fixed groups at once, then loads sub groups. Each load or
 * pull-to-refresh rebuilds the list as the fixed groups plus the sub groups, delivered through
 * LiveData. Selection is held in the adapter as a list of ids, so it survives those rebuilds. Save
 * collects the selected members, refuses an empty choice, and passes the tab-customization flag
 * back unchanged.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Lets an admin choose which groups can view one add-on access entry (a Technadopt access list,
 * an ESP / Opportunity Pro organization, or a main tab's visible-on row).
 * <p>
 * In: KEY_ADDON_ACCESS_DATA_FOR_GROUP (ConnectAppAccessDataForGroups), optional
 * KEY_EXTRA_IS_CAME_FROM_TAB_CUSTOMIZATION. Out (RESULT_OK): KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA,
 * the same entry with its groups list replaced by the chosen groups.
 * Choices are the current group, the non-members (anonymous) group and the sub groups of the
 * current group.
 */
public class SelectGroupsForAddOnsAccessDataActivity extends BaseActivity {

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvAccessName)
    TextView tvAccessName;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView rvList;
    @BindView(R.id.btnSave)
    Button btnSave;

    private ConnectAppAccessDataForGroups accessData;
    /**
     * Not used on this screen; it is returned unchanged with the result.
     */
    private boolean isCameFromTabCustomization;
    private GroupsSelectionAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_select_groups_for_add_ons_access_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        accessData = getIntent().getParcelableExtra(IdenediEnums.KEY_ADDON_ACCESS_DATA_FOR_GROUP);
        isCameFromTabCustomization = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_TAB_CUSTOMIZATION, false);
        // Without an entry there is nothing to edit, so the screen closes before binding views.
        if (accessData == null) {
            finish();
            return;
        }
        initViews();
        setupAdapter();
        callGetSubGroupsApi();
    }

    private void initViews() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        setupKeyboardHideListener(llParent);
        tvToolbarTitle.setText(ca.getResourceString(R.string.label_viewed_by));
        tvAccessName.setText(accessData.getName());
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        // An offline refresh just stops the spinner; no request is sent.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                callGetSubGroupsApi();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupsSelectionAdapter();
        ArrayList<String> selectedIds = new ArrayList<>();
        // Entries without an Idenedi are skipped because selection is keyed by id. initialGroups
        // keeps the original members so they can still be returned before sub groups load.
        for (Member member : accessData.getGroupsList()) {
            if (member != null && member.Idenedi != null) {
                selectedIds.add(member.Idenedi);
                adapter.initialGroups.add(member);
            }
        }
        adapter.selectedIds = selectedIds;
        // Only the fixed groups are shown until the sub group request returns; the null argument
        // leaves sub groups marked as not loaded.
        adapter.setGroups(getFixedGroups(), null);
        rvList.setAdapter(adapter);
    }

    /**
     * The current group always comes first, followed by the non-members (anonymous) group.
     */
    private ArrayList<Member> getFixedGroups() {
        ArrayList<Member> list = new ArrayList<>();
        Member currentGroup = GroupsManager.getInstance().getLormetraGroupObject();
        if (currentGroup != null) {
            list.add(currentGroup);
        }
        // The anonymous group is added even when the current group is missing.
        list.add(GroupsManager.getInstance().getAnonymousGroupObject());
        return list;
    }

    private void callGetSubGroupsApi() {
        Member currentGroup = GroupsManager.getInstance().getLormetraGroupObject();
        if (currentGroup == null) {
            return;
        }
        // A new LiveData is created on each call, and observe() adds an observer tied to this
        // activity's lifecycle. Each update replaces the list through setGroups.
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<ArrayList<Member>> listLiveData = new MutableLiveData<>();
        // This callback only handles the spinner and errors; the list itself arrives through
        // listLiveData.
        GroupsManager.getInstance().getSubGroupsByParentGroupId(currentGroup.Idenedi, false, listLiveData, (code, error, response) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                ca.showError(error);
            }
        });
        // The fixed groups are rebuilt on every update so the current and anonymous groups stay at
        // the top.
        listLiveData.observe(this, list -> adapter.setGroups(getFixedGroups(), list));
    }

    @OnClick({R.id.btnSave})
    protected void onClickListener(final View v) {
        if (v.getId() == R.id.btnSave) {
            ArrayList<Member> selectedGroups = adapter.getSelectedGroups();
            // An empty choice shows an information dialog and keeps the screen open.
            if (selectedGroups.size() == 0) {
                showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_information),
                        "Please select at least one group.",
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "", null);
                return;
            }
            // Replaces the entry's groups and returns the same instance, so its name and other
            // fields go back as they came in.
            accessData.setGroupsList(selectedGroups);
            Intent intent = new Intent();
            intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA, accessData);
            intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_TAB_CUSTOMIZATION, isCameFromTabCustomization);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Multi selection list of groups, matched by Idenedi.
     */
    static class GroupsSelectionAdapter extends RecyclerView.Adapter<GroupsSelectionAdapter.ViewHolder> {

        /**
         * Rows in display order: the fixed groups, then the sub groups whose ids are not already
         * listed.
         */
        private final ArrayList<Member> groups = new ArrayList<>();
        /**
         * Ids of checked groups. Row clicks toggle entries here, and rows read it when bound. It
         * is package-visible so the activity can seed it.
         */
        ArrayList<String> selectedIds = new ArrayList<>();
        ArrayList<Member> initialGroups = new ArrayList<>();
        /**
         * Stays false until a sub group list arrives; while it is false, getSelectedGroups also
         * returns selected original groups that are not on screen.
         */
        private boolean subGroupsLoaded;
        private CommonActions ca;

        void setGroups(ArrayList<Member> fixedGroups, ArrayList<Member> subGroups) {
            groups.clear();
            groups.addAll(fixedGroups);
            if (subGroups != null) {
                subGroupsLoaded = true;
                for (Member subGroup : subGroups) {
                    // Skips null members, members without an id, and ids already present (for
                    // example a sub group equal to the current group), so each id appears once.
                    if (subGroup != null && subGroup.Idenedi != null && !containsId(subGroup.Idenedi)) {
                        groups.add(subGroup);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private boolean containsId(String id) {
            for (Member member : groups) {
                if (id.equals(member.Idenedi)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Walks the rows in display order and marks each selected member as checked. Example: with
         * ids [A, S], rows [A, anonymous] and sub groups not yet loaded, A comes from the rows,
         * then S from initialGroups if S was one of them.
         */
        ArrayList<Member> getSelectedGroups() {
            ArrayList<Member> list = new ArrayList<>();
            for (Member member : groups) {
                if (selectedIds.contains(member.Idenedi)) {
                    member.isChecked = true;
                    list.add(member);
                }
            }
            if (!subGroupsLoaded) {
                for (Member member : initialGroups) {
                    if (selectedIds.contains(member.Idenedi) && !containsId(member.Idenedi)) {
                        member.isChecked = true;
                        list.add(member);
                    }
                }
            }
            return list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // CommonActions is created from the parent context and is used for drawable lookups in
            // onBindViewHolder.
            ca = new CommonActions(parent.getContext());
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_group_for_add_on_access, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Member member = groups.get(position);
            // Falls back to the Idenedi when the member has no profile.
            String name = member.getProfile() != null ? member.getProfile().getFirstName() : member.Idenedi;
            holder.tvName.setText(name);
            boolean isSelected = selectedIds.contains(member.Idenedi);
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(isSelected
                    ? R.drawable.ic_icons_controls_radio_checked_tick
                    : R.drawable.ic_icons_controls_radio_unchecked));
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at click time because the bound position may be stale after
                // the list changes; NO_POSITION means the row no longer maps to an item.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                String id = groups.get(pos).Idenedi;
                if (selectedIds.contains(id)) {
                    selectedIds.remove(id);
                } else {
                    selectedIds.add(id);
                }
                // Only this row is redrawn, which flips its tick icon.
                notifyItemChanged(pos);
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivSelected;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivSelected = itemView.findViewById(R.id.ivSelected);
            }
        }
    }
}
