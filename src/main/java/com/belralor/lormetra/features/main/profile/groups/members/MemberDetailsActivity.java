/*
 * Shows one group member's details (name, avatar, title in the group and the contact records they
 * share) and lets an admin manage that member. onCreate reads the member, group id and two mode
 * flags from the launching intent before any view setup, because initViews and initObjects read
 * them at once. Tapping a shared record builds a call or view intent. Calls go through a runtime
 * CALL_PHONE check first. The toolbar menu leads to three GroupsManager calls. On success each one
 * updates the shared memberObject and posts one event for the admins tab and one for the members
 * tab.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactRecordsRecyclerAdapter;
import com.belralor.lormetra.features.others.EditSingleFieldDialogFragment;
import com.belralor.lormetra.features.others.busevents.GroupMembersActionsFromAdminsTabEvent;
import com.belralor.lormetra.features.others.busevents.GroupMembersActionsFromMembersTabEvent;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;

public class MemberDetailsActivity extends BaseActivity {
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.belralor.lormetra.R.id.ivMember)
    ImageView ivMember;
    @BindView(com.belralor.lormetra.R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(com.belralor.lormetra.R.id.llChatNowBtnCont)
    LinearLayout llChatNowBtnCont;
    @BindView(com.belralor.lormetra.R.id.tvCardTitle)
    TextView tvCardTitle;
    @BindView(com.belralor.lormetra.R.id.rvSharedCardContacts)
    RecyclerView rvSharedCardContacts;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Group id from the intent; it is the target of all three membership API calls and one of the
     * two title ids used to pick the shared records.
     */
    private String groupId;
    /**
     * Parcelled member from the intent; the API callbacks change its GroupMembershipStatus and
     * TitleInGroup in place before posting it in bus events, so listeners receive the updated
     * values.
     */
    private Member memberObject;
    private ContactRecordsRecyclerAdapter adapter;
    /**
     * When true, the admin item is labelled with the contributor wording, the edit-title item is
     * dropped and self-management items stay available; the flag is also forwarded in every posted
     * event.
     */
    private boolean isCameFromSubGroup;
    /**
     * When true, the toolbar menu stays hidden even for an admin.
     */
    private boolean isCameViewDetailsOnly;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // A missing member extra leaves memberObject null, and initViews would then fail when it
        // reads memberObject.Idenedi.
        memberObject = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_MEMBER_OBJECT);
        isCameFromSubGroup = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
        isCameViewDetailsOnly = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_TO_VIEW_DETAILS_ONLY, false);
        groupId = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_GROUP_ID);

        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_member_details));

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        ibToolbarRight.setImageResource(com.belralor.lormetra.R.drawable.ic_nav_more_white);
        // Hidden by default. It is shown only when the screen is not view-only and the signed-in
        // user, not the member shown, is a group admin.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        if (!isCameViewDetailsOnly && GroupsManager.getInstance().isLoggedInUserIsAdmin())
        {
            ibToolbarRight.setVisibility(View.VISIBLE);
        }

        // Viewing one's own entry hides the chat button; equals is called on the member's id, so
        // Idenedi must not be null.
        if (memberObject.Idenedi.equals(UserConfig.getInstance().getIdentity())) {
            llChatNowBtnCont.setVisibility(View.GONE);
        }
    }

    private void initObjects() {
        // setupAdapter runs last because it fills the list, and its empty-state observer touches
        // views the earlier steps have already set up.
        setUpHeaderView();
        setupRefreshLayout();
        setupAdapter();
    }



    private void setUpHeaderView() {
        tvMemberName.setText(memberObject.getProfile().getFullName());
        // The initials drawable is the Glide placeholder shown while the profile image loads.
        TextDrawable memberProfileImagePlaceHolder = ca.getTextDrawable(memberObject.getProfile().getNameInitials());
        GlideApp.with(this).load(memberObject.getProfile().ProfileImageUrl).placeholder(memberProfileImagePlaceHolder)
                .into(ivMember);

        // The member's title is only shown once the main group object is available; otherwise the
        // layout's own text stays.
        if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
            tvCardTitle.setText(memberObject.getTitleInGroup());
        }
    }

    private void setupRefreshLayout() {
        // Pull-to-refresh is disabled, so the listener below never fires from a gesture. If it did
        // fire, it would only stop the spinner when offline and would do nothing otherwise.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isNetworkConnected) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSharedCardContacts.setLayoutManager(layoutManager);

        adapter = new ContactRecordsRecyclerAdapter();
        adapter.setCameForMyBusinessCardRecords(true);
        // Only onChanged is overridden, so only whole-list change notifications update the empty
        // view; item-range notifications leave it as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The empty view is hidden first and shown again only for an empty list; a
                // non-empty list leaves it hidden and shows the RecyclerView.
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_contacts_gray));
                    tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_member_contacts_shared));

                    llEmptyView.setVisibility(View.VISIBLE);
                    rvSharedCardContacts.setVisibility(View.GONE);
                } else {
                    rvSharedCardContacts.setVisibility(View.VISIBLE);
                }
            }
        });

        // Record taps are turned into an action URI by IntentUtils; a null URI means the record
        // has no action and the tap is ignored.
        adapter.setAdapterListener((position, record) -> {
            Uri actionUri = IntentUtils.getActionUri(record);
            if (actionUri == null) return;
            AppLogger.INSTANCE.d("ActionUri", actionUri.toString());
            Intent intent = new Intent();
            // A tel URI becomes ACTION_CALL, which needs the CALL_PHONE runtime permission; every
            // other scheme becomes ACTION_VIEW and is started directly below.
            if (actionUri.getScheme().equals("tel")) {
                intent.setAction(Intent.ACTION_CALL);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
            }

            intent.setData(actionUri);
            if (actionUri.getScheme().equals("tel")) {
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // Starts the call intent built above only after the permission is
                                // granted.
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(final PermissionDeniedResponse response) {
                                // Only a permanent denial gets feedback; an ordinary denial
                                // returns silently, and the next tap asks again.
                                if (response.isPermanentlyDenied()) {
                                    new MaterialDialog.Builder(MemberDetailsActivity.this)
                                            .title(ca.getResourceString(com.belralor.lormetra.R.string
                                                    .permission_on_never_asked_checked_settings_dialog_title))
                                            .content(ca.getResourceString(com.belralor.lormetra.R.string
                                                    .call_permission_denied_feedback))
                                            .autoDismiss(true)
                                            .positiveText(ca.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_ok))
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                    // Opens this app's system details screen, addressed
                                                    // by a package URI built from getPackageName, where
                                                    // the user can grant the permission by hand.
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                    startActivity(intent);
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // No rationale is shown; the request simply continues so the
                                // system prompt appears.
                                token.continuePermissionRequest();
                            }
                        }).check();
            } else {
                // A view intent that no installed app can handle throws here, and the user gets a
                // toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(this, ca.getResourceString(com.belralor.lormetra.R.string.error_intent_not_available));
                }
            }

        });
        rvSharedCardContacts.setAdapter(adapter);

        // Starts empty so the adapter always gets a list, even when the member has no records or
        // no titles.
        ArrayList<UserRecord> records = new ArrayList<>();
        if (memberObject.Records != null && memberObject.UserTitles != null) {
            // The selected title ids are the current group and the public group, so records come
            // from titles tied to either one.
            ArrayList<String> selectedUserTitleIds = new ArrayList<>();
            selectedUserTitleIds.add(groupId);
            selectedUserTitleIds.add(IdenediEnums.PUBLIC_GROUP_ID);

            records = UserRecordsAndCardsManager.getInstance().getUserRecordsFromUserTitlesInMemberObject(memberObject, selectedUserTitleIds);
        }
        adapter.setRefreshList(records);
    }

    @OnClick({com.belralor.lormetra.R.id.btnChatNow, R.id.ibToolbarRight})
    protected void onClickListener(final View v) {
        // The bottom sheet only opens from the toolbar button, which initViews shows only to
        // admins outside view-only mode.
        switch (v.getId()) {
            case R.id.ibToolbarRight:
                showOptionsSheet();
                break;
            case com.belralor.lormetra.R.id.btnChatNow:
                // Chat always starts in the context of the main group, not groupId, so nothing
                // happens while that group object is not loaded.
                if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                    ChatManager.getInstance().initiateChatWithIdenediUser(this, memberObject, GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
                }
                break;
        }
    }


    /**
     * Builds up to three sheet items and drops any item set to null before showing them. Each
     * item's tag selects the action in the callback below.
     */
    private void showOptionsSheet() {
        boolean isAdmin = false;
        ArrayList<AppManager.DynamicBottomSheetMenuItem> selections = new ArrayList<>();
        AppManager.DynamicBottomSheetMenuItem makeAdminRemoveFromSubGroupItem = new AppManager.DynamicBottomSheetMenuItem("",
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "makeRemoveAdmin");
        AppManager.DynamicBottomSheetMenuItem editTitleItem = new AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_edit_title),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "editTitle");
        AppManager.DynamicBottomSheetMenuItem removeFromGroupItem = new AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_remove_member),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "removeMember");
        String memberStatus = ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_make);
        // equalsIgnoreCase also matches the "Admin" value written back by callMakeRemoveAdminApi.
        if (memberObject.GroupMembershipStatus.equalsIgnoreCase("admin")) {
            isAdmin = true;
            memberStatus = ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_remove);
        }

        String actionBtnName = ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_make_remove_admin);
        if (isCameFromSubGroup) {
            actionBtnName = ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_make_remove_contributor);
            editTitleItem = null;
        }

        // The label fills the template's placeholder with the make or remove wording. For example,
        // an admin member seen from a subgroup gets the contributor template filled with the
        // remove string.
        makeAdminRemoveFromSubGroupItem.setOptionName(String.format(actionBtnName, memberStatus));

        // An admin viewing their own entry in the main group gets neither the admin toggle nor
        // removal; in that case the sheet offers only edit title. From a subgroup, both items
        // stay.
        if (isAdmin && memberObject.Idenedi.equalsIgnoreCase(UserConfig.getInstance().getIdentity()) && !isCameFromSubGroup) {
            makeAdminRemoveFromSubGroupItem = null;
            removeFromGroupItem = null;
        }

        // Child accounts never get the admin or contributor toggle, whatever their status.
        if (memberObject.getProfile().IsChildAccount)
            makeAdminRemoveFromSubGroupItem = null;

        if (makeAdminRemoveFromSubGroupItem != null)
            selections.add(makeAdminRemoveFromSubGroupItem);

        if (editTitleItem != null)
            selections.add(editTitleItem);

        if (removeFromGroupItem != null)
            selections.add(removeFromGroupItem);

        // Effectively final copy so the sheet callback lambda can read the status captured when
        // the sheet was built.
        boolean finalIsAdmin = isAdmin;
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, selections, selectedItem -> {
            switch (selectedItem.getTag()) {
                case "editTitle":
                    // The dialog is prefilled with the current title and capped at
                    // GROUP_MEMBER_TITLE_LIMIT characters. The listener receives the dialog so it
                    // is dismissed only after the API succeeds.
                    EditSingleFieldDialogFragment titleEditFragment = EditSingleFieldDialogFragment.newInstance(this, memberObject.getTitleInGroup(), "Edit Title", "", "Title", ca.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_save), 0, GroupsManager.GROUP_MEMBER_TITLE_LIMIT);
                    titleEditFragment.setEditFieldListener((value, currentDialog) -> {
                        callEditMemberTitleApi(memberObject, value, currentDialog);
                    });
                    titleEditFragment.show(getSupportFragmentManager(), "");
                    break;
                case "removeMember":
                    callRemoveMemberApi(memberObject);
                    break;
                case "makeRemoveAdmin":
                    // true asks the API to remove admin rights from a current admin; false
                    // promotes, but an InActive member gets an error dialog instead of a request.
                    if (finalIsAdmin) {
                        callMakeRemoveAdminApi(true, memberObject);
                    } else {
                        if (memberObject.GroupMembershipStatus.equalsIgnoreCase("InActive")) {
                            ca.showMaterialErrorDialog(ca.getResourceString(com.belralor.lormetra.R.string.dialog_title_make_admin_unsuccessful),
                                    ca.getResourceString(com.belralor.lormetra.R.string.dialog_msg_cant_make_admin_active_member),
                                    ca.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_ok), "");
                        } else {
                            callMakeRemoveAdminApi(false, memberObject);
                        }

                    }
                    break;
            }
        });
    }

    /**
     * status true means remove admin, and on success the local status becomes "Member"; false
     * means make admin and sets "Admin". Both posted events carry the matching ActionType from the
     * admins-tab enum.
     */
    private void callMakeRemoveAdminApi(boolean status, Member memberObject) {
        showProgress();
        GroupsManager.getInstance().makeAndRemoveAdminFromGroup(groupId,
                memberObject.Idenedi, status, (position, error, response) -> {
                    // Progress is hidden before branching, so it clears on both error and success.
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        if (status) {
                            memberObject.GroupMembershipStatus = "Member";
                        } else {
                            memberObject.GroupMembershipStatus = "Admin";
                        }

                        BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject, status ?
                                GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_ADMIN :
                                GroupMembersActionsFromAdminsTabEvent.ActionType.ADD_AS_ADMIN, isCameFromSubGroup));

                        BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject, status ?
                                GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_ADMIN :
                                GroupMembersActionsFromAdminsTabEvent.ActionType.ADD_AS_ADMIN, isCameFromSubGroup));
                    }
                });
    }

    /**
     * The title dialog is dismissed only on success; on error it stays open with the typed value,
     * so the user can retry.
     */
    private void callEditMemberTitleApi(Member memberObject, String value, Dialog currentDialog) {
        showProgress();
        GroupsManager.getInstance().updateMemberTitleInGroup(groupId, memberObject.Idenedi, value, (position, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                currentDialog.dismiss();
                // Updates the local member and header first, so both posted events and the screen
                // show the new title.
                memberObject.TitleInGroup = value;
                tvCardTitle.setText(memberObject.TitleInGroup);

                BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.EDIT_TITLE, isCameFromSubGroup));
                BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject, GroupMembersActionsFromAdminsTabEvent.ActionType.EDIT_TITLE, isCameFromSubGroup));
            }
        });
    }

    /**
     * On success both tabs are told the member left and this screen closes, since the member no
     * longer belongs to the group; on error the screen stays open.
     */
    private void callRemoveMemberApi(Member memberObject) {
        showProgress();
        GroupsManager.getInstance().removeMemberFromGroup(groupId, memberObject.Idenedi, true, (position, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                BusProvider.bus().post(new GroupMembersActionsFromAdminsTabEvent(memberObject,
                        GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_FROM_GROUP, isCameFromSubGroup));

                BusProvider.bus().post(new GroupMembersActionsFromMembersTabEvent(memberObject,
                        GroupMembersActionsFromAdminsTabEvent.ActionType.REMOVE_FROM_GROUP, isCameFromSubGroup));

                finish();
            }
        });
    }

    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_member_details;
    }
}
