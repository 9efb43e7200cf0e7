/*
 * The group arrives in the intent and its stored domain list is split into a preserved first entry
 * and the editable domains. An inner adapter, the add-domain dialog and the remove buttons all
 * read and change the same domains list. Every change goes through refreshViews(), which redraws
 * the list and recomputes the empty view and the save button. Saving rebuilds the list as the
 * first entry followed by the domains and sends it to the server. Only after success are the local
 * group, and for a main group the shared group object, updated before the activity finishes with
 * RESULT_OK.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

/**
 * Edits the email domains whose owners may join the group (membership "join by email address
 * domain"). The group comes in KEY_GROUP_DATA; the stored list begins with one entry that is not
 * a domain, which is kept. Saving sends the list and returns the updated group in KEY_GROUP_DATA.
 */
public class AddEditDomainsActivity extends BaseActivity {

    /**
     * Sent as the membership option, and written into the local settings once the server accepts
     * it.
     */
    private static final String OPTION_JOIN_BY_DOMAIN = "JoinByEmailAddressDomain";
    /**
     * Used as the first element when the group has no stored list, or an empty one.
     */
    private static final String FIRST_ENTRY = "*";

    private Member groupData;
    private String firstEntry = FIRST_ENTRY;
    /**
     * Holds only the domains after the first stored entry. The adapter's positions index straight
     * into this list.
     */
    private final ArrayList<String> domains = new ArrayList<>();
    private DomainsAdapter adapter;
    private Button btnSave;
    private View llEmptyView;

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_domains;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        groupData = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_DATA);
        if (groupData != null && groupData.GroupSettings != null
                && groupData.GroupSettings.getGroupMembershipEmailAddressDomains() != null) {
            ArrayList<String> stored = groupData.GroupSettings.getGroupMembershipEmailAddressDomains();
            // Example: stored ["*", "a.com", "b.org"] gives firstEntry "*" and domains [a.com,
            // b.org]. An empty stored list keeps the default "*" and no domains.
            if (!stored.isEmpty()) {
                firstEntry = stored.get(0);
                domains.addAll(stored.subList(1, stored.size()));
            }
        }

        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.label_domain);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        ImageButton add = findViewById(com.lormetra.stemexe.R.id.ibToolbarRight);
        add.setVisibility(View.VISIBLE);
        add.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_navbar_add_white));
        add.setOnClickListener(v -> showAddDomainDialog());

        llEmptyView = findViewById(com.lormetra.stemexe.R.id.llEmptyView);
        RecyclerView rvDomains = findViewById(R.id.rvDomains);
        rvDomains.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DomainsAdapter();
        rvDomains.setAdapter(adapter);

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> saveDomains());
        // This must come after the adapter, llEmptyView and btnSave are assigned, because
        // refreshViews() touches all three.
        refreshViews();
        // With no domain yet the user is asked for one straight away.
        if (domains.isEmpty()) {
            showAddDomainDialog();
        }
    }

    private void refreshViews() {
        adapter.notifyDataSetChanged();
        llEmptyView.setVisibility(domains.isEmpty() ? View.VISIBLE : View.GONE);
        // saveDomains() dereferences groupData, so the button stays off when the intent carried no
        // group.
        btnSave.setEnabled(!domains.isEmpty() && groupData != null);
        btnSave.setAlpha(btnSave.isEnabled() ? 1f : 0.5f);
    }

    private void showAddDomainDialog() {
        AddDomainNameDialogFragment dialog = AddDomainNameDialogFragment.newInstance();
        dialog.setAddDomainListener(domain -> {
            // Duplicates are dropped without notice. The comparison is exact, but the dialog
            // lowercases its input, so "Company.com" and "company.com" collapse into one entry.
            if (!domains.contains(domain)) {
                domains.add(domain);
                refreshViews();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void saveDomains() {
        // Example: firstEntry "*" and domains [a.com, b.org] send ["*", "a.com", "b.org"],
        // restoring the shape that onCreate split apart.
        ArrayList<String> toSend = new ArrayList<>();
        toSend.add(firstEntry);
        toSend.addAll(domains);
        // The invitation-only flag is resent unchanged from the current settings, and is false
        // when the group has no settings.
        boolean invitationOnly = groupData.GroupSettings != null && groupData.GroupSettings.isGroupJoinByInvitationOnly();
        showProgress();
        GroupsManager.getInstance().putGroupMembershipOptions(groupData.Idenedi, OPTION_JOIN_BY_DOMAIN, toSend, invitationOnly,
                (code, error, responseBean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                        return;
                    }
                    // The local copy changes only after the server call succeeds. It stores the
                    // same list object that was sent.
                    if (groupData.GroupSettings != null) {
                        groupData.GroupSettings.setGroupMembershipEmailAddressDomains(toSend);
                        groupData.GroupSettings.GroupMembershipOption = OPTION_JOIN_BY_DOMAIN;
                    }
                    // Sub groups carry "_" in their id; only the main group is the shared object.
                    if (!groupData.Idenedi.contains("_")) {
                        GroupsManager.getInstance().setLormetraGroupObject(groupData);
                    }
                    // The updated group is attached to the launching intent, which is returned as
                    // the result.
                    setResult(RESULT_OK, getIntent().putExtra(IdenediEnums.KEY_GROUP_DATA, groupData));
                    finish();
                });
    }

    private class DomainsAdapter extends RecyclerView.Adapter<DomainsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_domain, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Domains are stored without "@", and the prefix is added only for display.
            holder.tvDomain.setText("@" + domains.get(position));
        }

        @Override
        public int getItemCount() {
            return domains.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDomain;

            ViewHolder(View itemView) {
                super(itemView);
                tvDomain = itemView.findViewById(R.id.tvDomain);
                itemView.findViewById(R.id.ibRemoveDomain).setOnClickListener(v -> {
                    // The position is read at click time because earlier removals shift the rows.
                    // NO_POSITION comes back while the holder is not bound to a current position,
                    // for example right after notifyDataSetChanged(), and the tap is then ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        domains.remove(position);
                        refreshViews();
                    }
                });
            }
        }
    }
}
