/*
 * Shows and edits how members may join the group held in groupData. The screen has one radio
 * button per join option, an invitation-only row, a domain count and a list of membership
 * providers. Each option change goes through callUpdateMemberShipOptions. That method sends the
 * change through GroupsManager, writes it back into groupData, reruns initObjects and sets the
 * group as the activity result. Provider rows are fetched by getMemberShipProviderOptions, sorted
 * by name and shown through CreateGroupMemberShipAdapter, whose toggle and delete callbacks call
 * back into this activity. The domain editor and allowed-countries screens return through request
 * code 1156, and a bus event triggers a fresh provider fetch.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.allowedcountries.AllowedCountries;
import com.belralor.lormetra.features.others.busevents.AppRefreshDataCallEvent;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembershipOptionsActivity extends BaseActivity {
    @BindView(R.id.rvproviderlist)
    RecyclerView rvproviderlist;
    @BindView(R.id.llproviderlist)
    LinearLayoutCompat llproviderlist;
    @BindView(R.id.tvDomains)
    TextView tvDomains;
    @BindView(R.id.rb_everyone_join)
    RadioButton rbEveryoneJoin;
    @BindView(R.id.rb_admins_approve)
    RadioButton rbAdminsApprove;
    @BindView(R.id.rb_domian_name)
    RadioButton rbDomainName;
    @BindView(R.id.rb_smart_contract)
    RadioButton rbSmartContract;
    @BindView(R.id.rg_membership_options)
    RadioGroup rgMembershipOptions;
    @BindView(R.id.switch_by_invitation_only)
    SwitchCompat switchByInvitationOnly;
    @BindView(R.id.ll_by_invitation_only)
    LinearLayout llByInvitationOnly;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCreate)
    AppCompatButton btnCreate;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    /**
     * Stays null until the first successful provider fetch. It is replaced on each later fetch,
     * and the status and delete callbacks notify it by position.
     */
    CreateGroupMemberShipAdapter createGroupMemberShipAdapter;
    /**
     * Read without null checks in the fetch and update calls, so the launching intent must carry
     * it. It is replaced when a 1156 result returns a group.
     */
    Member groupData;

    boolean isCameForSubGroup;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    RelativeLayout llParent;
    /**
     * Shared list that the fetch clears and refills, and that delete and status updates edit in
     * place. It is handed to CreateGroupMembershipOptions when the create button is tapped.
     */
    ArrayList<GroupMemberShipOptionsDAO> groupMemberShipOptionsList = new ArrayList<>();
    /**
     * Sent with every option update. It starts from the stored setting, and the invitation row or
     * the ValidContractRequired option can change it before the server confirms.
     */
    private boolean isGroupJoinByInvitationOnly;

    @Override
    public int layoutId() {
        return R.layout.activity_group_membership_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Read before initViews and initObjects, because initObjects and the fetch both read
        // groupData.
        groupData = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_DATA);
        initViews();
        initObjects();
        // Read after initObjects; only later clicks and the hiding below use it. For a sub-group,
        // only the everyone and domain options stay visible.
        isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);
        if (isCameForSubGroup) {
            rbAdminsApprove.setVisibility(View.GONE);
            rbSmartContract.setVisibility(View.GONE);
        }

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The provider list goes as a Serializable extra, so every element must be
                // serializable when the intent is marshalled.
                Intent createGroupMembershipOptions = new Intent(getApplicationContext(), CreateGroupMembershipOptions.class);
                createGroupMembershipOptions.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                createGroupMembershipOptions.putExtra("groupMemberShipOptionsList", groupMemberShipOptionsList);
                startActivity(createGroupMembershipOptions);
            }
        });
        // Tapping an already-checked radio button fires no checked-change event. This listener
        // therefore opens the domain editor in that case. It runs before the button's own touch
        // handling, so isChecked still shows the state from before the tap. Returning false lets
        // the normal click and check handling continue.
        rbDomainName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (rbDomainName.isChecked() == true) {
                        Intent intent = new Intent(getApplicationContext(), AddEditDomainsActivity.class);
                        intent.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                        intent.putExtra("isCameForSubGroup", isCameForSubGroup);
                        startActivityForResult(intent, 1156);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Save starts disabled. The list needs its layout manager before an adapter can lay out rows.
     */
    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_membership_options));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarRight.setVisibility(View.VISIBLE);
        ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white);
        ibToolbarBack.setOnClickListener(view -> GroupMembershipOptionsActivity.super.onBackPressed());
        btnSave.setEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvproviderlist.setLayoutManager(mLayoutManager);
    }

    /**
     * Called from onCreate, after each successful update and after each 1156 result. Every call
     * refetches the providers, resets the controls from groupData, registers the change listener
     * again and restyles the labels.
     */
    private void initObjects() {
        getMemberShipProviderOptions();
        // The domain count is hidden by default and shown again only for the domain option when at
        // least one domain remains.
        tvDomains.setVisibility(View.GONE);
        if (groupData != null && !CommonObjects.testEmpty(groupData.GroupSettings.GroupMembershipOption)) {
            // The switch and the field both take the stored setting, so the next update sends it
            // unchanged unless the user alters it.
            if (groupData.GroupSettings.isGroupJoinByInvitationOnly()) {
                switchByInvitationOnly.setChecked(true);
                isGroupJoinByInvitationOnly = true;
            } else {
                switchByInvitationOnly.setChecked(false);
                isGroupJoinByInvitationOnly = false;
            }

            // The change listener compares the checked button's tag with these same option
            // strings. The same tag string is what the update sends to the server.
            switch (groupData.GroupSettings.GroupMembershipOption) {
                case "AnyoneCanJoin":
                    rbEveryoneJoin.setChecked(true);
                    break;
                case "AdminApprovalRequired":
                    rbAdminsApprove.setChecked(true);
                    break;
                case "JoinByEmailAddressDomain":
                    rbDomainName.setChecked(true);
                    tvDomains.setVisibility(View.VISIBLE);

                    // Copies the stored domains and drops a leading "*" entry before counting. For
                    // example, ["*", "a.com", "b.com"] gives a count of 2.
                    ArrayList<String> list = new ArrayList<>();
                    if (groupData.GroupSettings.getGroupMembershipEmailAddressDomains() != null) {
                        list.addAll(groupData.GroupSettings.getGroupMembershipEmailAddressDomains());

                        if (list.size() > 0 && list.get(0).trim().equalsIgnoreCase("*")) {
                            list.remove(0);
                        }
                    }

                    // With two domains, this builds "2 " followed by the localized domain label.
                    String domain = String.format("%s " + ca.getResourceString(R.string.label_domain), String.valueOf(list.size()));
                    if (list.size() > 0) {
                        tvDomains.setVisibility(View.VISIBLE);
                    } else {
                        tvDomains.setVisibility(View.GONE);
                    }
                    tvDomains.setText(domain);
                    break;
                case "ValidContractRequired":
                    rbSmartContract.setChecked(true);
                    // ValidContractRequired makes the invitation row unclickable and dims it to
                    // half opacity.
                    llByInvitationOnly.setClickable(false);
                    llByInvitationOnly.setAlpha(0.5f);
                    break;
                default:
                    break;
            }
        }
        // Registered after the setChecked calls above, so on the first pass those calls do not
        // fire it. On later passes the listener from the earlier pass is already in place.
        rgMembershipOptions.setOnCheckedChangeListener((group, checkedId) -> {

            // The checked button's tag is the option string that the rest of this listener and the
            // update use.
            String selectedOption = findViewById(rgMembershipOptions.getCheckedRadioButtonId()).getTag().toString();

            if (selectedOption.equals("JoinByEmailAddressDomain")) {
                // This path drops the first stored domain whatever its value. If none remain, it
                // opens the domain editor and returns without sending an update.
                ArrayList<String> list = new ArrayList<>();
                if (groupData.GroupSettings.getGroupMembershipEmailAddressDomains() != null) {
                    list.addAll(groupData.GroupSettings.getGroupMembershipEmailAddressDomains());
                    if (list.size() > 0) {
                        list.remove(0);
                    }
                }
                if (list.size() == 0) {
                    Intent intent = new Intent(getApplicationContext(), AddEditDomainsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                    intent.putExtra("isCameForSubGroup", isCameForSubGroup);
                    startActivityForResult(intent, 1156);
                    return;
                }

            }
            // The invitation row is re-enabled for every option. ValidContractRequired then
            // disables it again and forces invitation-only to true.
            llByInvitationOnly.setClickable(true);
            llByInvitationOnly.setAlpha(1.0f);
            if (selectedOption.equals("ValidContractRequired")) {
                isGroupJoinByInvitationOnly = true;
                llByInvitationOnly.setClickable(false);
                llByInvitationOnly.setAlpha(0.5f);
            }
            // Leaving a stored ValidContractRequired option resets invitation-only to false,
            // because that option had forced it to true.
            if ("ValidContractRequired".equals(groupData.GroupSettings.GroupMembershipOption) && !selectedOption.equals("ValidContractRequired")) {
                isGroupJoinByInvitationOnly = false;
            }
            callUpdateMemberShipOptions();
        });

        // Bolds, blackens and sizes to 14sp the first endIndex characters, with a different length
        // for Arabic. The label must have at least endIndex characters, or setSpan throws. Taking
        // toString() first drops spans from an earlier pass, so repeated initObjects calls do not
        // stack styles.
        Spannable wordtoSpan = new SpannableString(rbEveryoneJoin.getText().toString());
        int endIndex = 15;
        if (GroupsManager.getInstance().isLanguageAr())
            endIndex = 21;
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbEveryoneJoin.setText(wordtoSpan);


        Spannable wordtoSpan1 = new SpannableString(rbAdminsApprove.getText().toString());
        endIndex = 23;
        if (GroupsManager.getInstance().isLanguageAr())
            endIndex = 22;
        wordtoSpan1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan1.setSpan(new AbsoluteSizeSpan(14, true), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbAdminsApprove.setText(wordtoSpan1);


        Spannable wordtoSpan2 = new SpannableString(rbDomainName.getText().toString());
        // The domain label uses the same 11-character span in every language.
        endIndex = 11;
        wordtoSpan2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan2.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan2.setSpan(new AbsoluteSizeSpan(14, true), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbDomainName.setText(wordtoSpan2);


        Spannable wordtoSpan3 = new SpannableString(rbSmartContract.getText().toString());
        endIndex = 14;
        if (GroupsManager.getInstance().isLanguageAr())
            endIndex = 7;
        wordtoSpan3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan3.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan3.setSpan(new AbsoluteSizeSpan(14, true), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbSmartContract.setText(wordtoSpan3);

    }


    /**
     * Handles clicks by view id. The toolbar's right button opens the options sheet, the domain
     * count opens the domain editor, and the invitation row toggles the invitation-only setting.
     */
    @OnClick({2131362573, 2131366562, 2131363795, 2131364573})
    protected void onClickListener(final View v) {

        switch (v.getId()) {
            case com.lormetra.stemexe.R.id.ibToolbarRight:
                showOptionsSheet();
                break;
            case R.id.tvDomains:
                Intent intent = new Intent(this, AddEditDomainsActivity.class);
                intent.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                intent.putExtra("isCameForSubGroup", isCameForSubGroup);
                startActivityForResult(intent, 1156);
                break;
            case R.id.ll_by_invitation_only:
                // The intended value is the opposite of the switch's current state. The switch is
                // not changed here; initObjects sets it from groupData after a successful update.
                isGroupJoinByInvitationOnly = !switchByInvitationOnly.isChecked();
                callUpdateMemberShipOptions();
                break;
        }
    }


    /**
     * Offers a single menu item, which opens AllowedCountries with the group and the current
     * invitation-only value. Its result comes back through request code 1156.
     */
    private void showOptionsSheet() {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> sheetMenuItems = new ArrayList<>();
        sheetMenuItems.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_allowed_countries),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "allowedcountries"));
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, sheetMenuItems, item -> {
            switch (item.getTag()) {
                case "allowedcountries":
                    Intent intent = new Intent(getApplicationContext(), AllowedCountries.class);
                    intent.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                    intent.putExtra("isGroupJoinByInvitationOnly", isGroupJoinByInvitationOnly);
                    startActivityForResult(intent, 1156);
                    break;
            }
        });
    }

    /**
     * The position comes from the adapter callback and indexes the sorted shared list. Only after
     * the server confirms is the row removed and the adapter notified. The provider panel is
     * hidden once the list is empty.
     */
    final void deleteMemberShipProviderOptions(String instanceId, int position) {
        showProgress();
        GroupsManager.getInstance().deleteGroupMembershipOptions(groupData.Idenedi, instanceId, (code, error, responseBean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                groupMemberShipOptionsList.remove(position);
                createGroupMemberShipAdapter.notifyItemRemoved(position);
                if (groupMemberShipOptionsList.size() > 0) {
                    llproviderlist.setVisibility(View.VISIBLE);
                } else {
                    llproviderlist.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getMemberShipProviderOptions() {
        showProgress();
        // The list is cleared only once the response has been parsed, so until then the old
        // adapter keeps pointing at the previous entries.
        GroupsManager.getInstance().getGroupMembershipOptions(groupData.Idenedi, (code, error, responseBean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                try {
                    // The response body must be a JSON array of provider objects. On a parse error
                    // the list keeps its previous entries and no adapter is set.
                    JSONArray jArray = new JSONArray(responseBean.responseString);
                    groupMemberShipOptionsList.clear();

                    GroupMemberShipOptionsDAO mDao;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        mDao = new Gson().<GroupMemberShipOptionsDAO>fromJson(object.toString(), GroupMemberShipOptionsDAO.class);
                        groupMemberShipOptionsList.add(mDao);
                    }
                    if (groupMemberShipOptionsList.size() > 0) {
                        llproviderlist.setVisibility(View.VISIBLE);
                    } else {
                        llproviderlist.setVisibility(View.GONE);
                    }
                    // Sorts by name, ignoring case, so adapter positions match this sorted order.
                    // The empty-or-not visibility above does not depend on order.
                    Collections.sort(groupMemberShipOptionsList, (o1, o2) -> {
                        GroupMemberShipOptionsDAO p1 = o1;
                        GroupMemberShipOptionsDAO p2 = o2;
                        return p1.getName().compareToIgnoreCase(p2.getName());
                    });
                    // A new adapter and listener are created on each successful fetch, replacing
                    // the previous ones.
                    createGroupMemberShipAdapter = new CreateGroupMemberShipAdapter(getApplicationContext(), groupMemberShipOptionsList, "");
                    createGroupMemberShipAdapter.setmBaseActivity(this);
                    rvproviderlist.setAdapter(createGroupMemberShipAdapter);
                    createGroupMemberShipAdapter.setAdapterListener(new CreateGroupMemberShipAdapter.CreateGroupMemberShipAdapterListener() {
                        @Override
                        public void onupdate(boolean issucess, GroupMemberShipOptionsDAO groupMemberShipDAO, int position) {
                            callUpdateMemberShipStatusOptions(issucess, groupMemberShipDAO.getInstanceId(), position);
                        }

                        @Override
                        public void onDelete(int position, GroupMemberShipOptionsDAO groupMemberShipDAO) {
                            deleteMemberShipProviderOptions(groupMemberShipDAO.getInstanceId(), position);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The local isActive flag and the row change only after the server accepts the new status.
     * Until then, the adapter keeps showing the old state.
     */
    final void callUpdateMemberShipStatusOptions(boolean status, String instanceId, int position) {
        showProgress();
        GroupsManager.getInstance().putGroupMembershipStatusOptions(groupData.Idenedi, instanceId, status, (code, error, responseBean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                groupMemberShipOptionsList.get(position).setIsActive(status);
                createGroupMemberShipAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Reads the checked button's tag twice: once for the request, and again on success to store it
     * in groupData. Both reads use whatever button is checked at that moment. The stored domain
     * list is sent unchanged.
     */
    private void callUpdateMemberShipOptions() {
        showProgress();
        GroupsManager.getInstance().putGroupMembershipOptions(groupData.Idenedi
                , findViewById(rgMembershipOptions.getCheckedRadioButtonId()).getTag().toString()
                , groupData.GroupSettings.getGroupMembershipEmailAddressDomains(), isGroupJoinByInvitationOnly, (code, error, responseBean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        groupData.GroupSettings.GroupMembershipOption = findViewById(rgMembershipOptions.getCheckedRadioButtonId()).getTag().toString();
                        groupData.GroupSettings.setGroupJoinByInvitationOnly(isGroupJoinByInvitationOnly);
                        // Only when the Idenedi value contains no underscore is the updated group
                        // also stored through setLormetraGroupObject.
                        if (!groupData.Idenedi.contains("_")) {
                            GroupsManager.getInstance().setLormetraGroupObject(groupData);
                        }

                        // Rebuilds the screen from the updated groupData, which also refetches the
                        // providers.
                        initObjects();
                        Intent groupResult = new Intent();
                        groupResult.putExtra(IdenediEnums.KEY_GROUP_DATA, groupData);
                        // The result is set on every successful update, so the last one is
                        // returned when the activity finishes.
                        setResult(RESULT_OK, groupResult);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1156 is handled. groupData is replaced when the result
        // carries a group, and the screen is rebuilt either way.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1156) {
                if (data != null && data.hasExtra(IdenediEnums.KEY_GROUP_DATA)) {
                    groupData = data.getParcelableExtra(IdenediEnums.KEY_GROUP_DATA);
                }
                initObjects();
            }
        }
    }

    @Subscribe
    public void onAppRefreshDataEvent(AppRefreshDataCallEvent appRefreshDataCallEvent) {
        // The no-argument Handler posts to the current thread's looper. The providers are
        // refetched 500 ms after the refresh event.
        new Handler().postDelayed(() -> {
            getMemberShipProviderOptions();
        }, 500);
    }
}
