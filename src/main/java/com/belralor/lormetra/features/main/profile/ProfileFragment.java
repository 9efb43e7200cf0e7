/*
 * Drives the profile tab of the main tabs screen. It shows the signed-in user's name, formatted
 * identity and picture, the selected group's role, counts and sub-groups, and the social score,
 * and it sends each row tap to its screen. Setup runs in onActivityCreated: commonActions and two
 * LiveData holders are created first, then initViews and initObjects fill the views and attach
 * observers. Data reaches the views in three ways: read directly from the UserConfig and
 * GroupsManager singletons, delivered through LiveData filled by manager calls, and pushed by Otto
 * bus events that re-run the same setup methods. Picture upload and removal both save UserConfig
 * to preferences before the views are redrawn.
 */
package com.belralor.lormetra.features.main.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary;
import com.belralor.lormetra.core.ion.responsebeans.groups.score.ScoreByMemberResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.joinrequests.GroupJoinRequestsActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractsActivity;
import com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity;
import com.belralor.lormetra.features.others.ImagePicker;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.belralor.lormetra.features.others.busevents.GroupSummeryFetchedEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsChangeEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.others.busevents.ProfileDataFetchedEvent;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements the competition callback so the fragment itself can be passed to the ProfileManager
 * picture calls, whose results come back through onCompetition.
 */
public class ProfileFragment extends BaseMainFragment implements INetworkResponseCompetitionCallBack {

    /**
     * Filled by the inject call in onCreate; used only to persist UserConfig after the profile
     * picture changes.
     */
    @Inject
    PreferencesHelper preferencesHelper;
    @BindView(R.id.tvSelectedGroupName)
    TextView tvSelectedGroupName;
    @BindView(R.id.tvGroupContactsCount)
    TextView tvGroupContactsCount;
    @BindView(R.id.tvGroupMembersCount)
    TextView tvGroupMembersCount;
    @BindView(R.id.tvGroupJoinRequestsCount)
    TextView tvGroupJoinRequestsCount;
    @BindView(R.id.tvSubGroupsCount)
    TextView tvSubGroupsCount;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvGroupMemberShipStatus)
    TextView tvGroupMemberShipStatus;
    @BindView(R.id.tvSocialPoints)
    TextView tvSocialPoints;
    @BindView(R.id.shimmerProgressSocialScore)
    ShimmerFrameLayout shimmerProgressSocialScore;
    @BindView(R.id.rowGroups)
    LinearLayout rowGroups;
    @BindView(R.id.llsocialscore)
    LinearLayoutCompat llsocialscore;
    @BindView(R.id.ivSmartContractPending)
    ImageView ivSmartContractPending;
    @BindView(R.id.rowGroupSettings)
    View rowGroupSettings;
    @BindView(R.id.rowUserLanguage)
    View rowUserLanguage;
    @BindView(R.id.rowJoinRequests)
    LinearLayout rowJoinRequests;
    @BindView(R.id.rowSubGroups)
    LinearLayout rowSubGroups;
    @BindView(R.id.rowSmartContracts)
    LinearLayout rowSmartContracts;
    @BindView(R.id.tvSmartContractsCount)
    TextView tvSmartContractsCount;
    @BindView(R.id.rowGroupProfile)
    LinearLayout rowGroupProfile;
    @BindView(R.id.rowMembers)
    LinearLayout rowMembers;
    @BindView(R.id.tvMembersAdminLabel)
    TextView tvMembersAdminLabel;
    @BindView(R.id.arrowRightGroupRow)
    ImageView arrowRightGroupRow;

    /**
     * Stays null until the photo area is tapped, which is why onActivityResult checks it before
     * forwarding results.
     */
    private ImagePicker imagePicker;
    private CommonActions commonActions;
    /**
     * Handed to the upload call; the observer in observerImageUpload stores any non-empty value it
     * receives as the new picture.
     */
    private MutableLiveData<String> profileImageLiveData;
    /**
     * Filled by getGroupMemberScoreApi; onMainTabsSelectedEvent treats a null value as "no score
     * fetched yet" when deciding whether to show the shimmer.
     */
    private MutableLiveData<ScoreByMemberResponseBean> scoreByMemberResponseBeanMutableLiveData;
    /**
     * Replaced by a new holder each time setupViewsForSubGroup runs with a selected group; the
     * sub-groups row click reads whatever list it holds at click time, which may still be null.
     */
    private MutableLiveData<ArrayList<Member>> subGroupsMutableLiveDataObserver;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    @BindView(com.lormetra.stemexe.R.id.tvName)
    TextView tvName;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so preferencesHelper is already set while the
        // base class's onCreate runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // commonActions comes from the hosting activity, so the host must be a BaseActivity or
        // the cast in BaseMainFragment.onCreate throws ClassCastException.
        commonActions = mBaseActivity.ca;
        // Both holders must exist before initObjects, because observerImageUpload and
        // observerSocialScore call observe on them.
        profileImageLiveData = new MutableLiveData<>();
        scoreByMemberResponseBeanMutableLiveData = new MutableLiveData<>();
        // initViews runs first and hides the social points text; setupProfileViews, called from
        // initObjects, can show it again when a cached score is positive.
        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_profile;
    }

    private void initViews() {
        // The title starts from the bundled string, is replaced by the remote-config profile menu
        // name when titles exist and that name is non-empty, and is then passed through
        // getMenuDisplayNameByArabic before display.
        String tabMenuName = getString(R.string.title_profile);
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProfileMenuName())) {
            tabMenuName = RemoteConfigManager.getInstance().getAppMenuTitles().getProfileMenuName();
        }
        tabMenuName=MainTabsManager.getInstance().getMenuDisplayNameByArabic(tabMenuName);
        tvToolbarTitle.setText(tabMenuName);
        // Shown before handleViewsForBuildFlavor runs, so the child-account check that follows can
        // still hide it.
        ibToolbarRight.setVisibility(View.VISIBLE);

        // Social points will be hide.
        tvSocialPoints.setVisibility(View.GONE);
        // Hidden here even though rowUserLanguage stays in the @OnClick set; the language sheet
        // opens only if something else makes the row visible.
        rowUserLanguage.setVisibility(View.GONE);

        // The return value is not used here.
        GroupsManager.getInstance().getAppAppearanceAddOn();

        handleViewsForBuildFlavor();
    }

    private void handleViewsForBuildFlavor() {
        AndroidApplication.Companion.isStemeXeAppFlavor();
        // Child accounts get INVISIBLE rather than GONE, which keeps the button's layout space so
        // the toolbar does not shift.
        boolean isChildAccount = UserConfig.getInstance().isChildAccount();
        if (isChildAccount) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // Profile, group and sub-group views are filled before the LiveData observers are
        // attached.
        setupProfileViews();
        setupViewsForGroup();
        setupViewsForSubGroup();
        observerImageUpload();
        observerSocialScore();
        // The members row is forced visible only for this build flavor; otherwise it keeps
        // whatever visibility the layout gives it.
        if (AndroidApplication.Companion.isStemeXeEBuildFlavor()) {
            rowMembers.setVisibility(View.VISIBLE);
        }
    }

    private void setupProfileViews() {
        tvName.setText(UserConfig.getInstance().getFullName());
        String text = String.format(commonActions.getResourceString(R.string.format_profile_id),
                CommonObjects.getFormatedIdenedi(UserConfig.getInstance().getIdentity()));
        tvId.setText(text);

        // The camera icon is hidden first and shown again only when no picture URL is stored, so
        // after a removal stores an empty string the icon reappears. This method never clears
        // ivProfile itself.
        ivCamera.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(UserConfig.getInstance().getImageProfile()))
            GlideApp.with(this)
                    .load(UserConfig.getInstance().getImageProfile())
                    .into(ivProfile);
        else
            ivCamera.setVisibility(View.VISIBLE);
        Member lormetraGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // A positive cached score is shown at once, without waiting for the network. The cast to
        // int drops the fraction, so a cached score of 12.9 is formatted as 12.
        if (lormetraGroupObject != null && lormetraGroupObject.getSocialScore() > 0) {
            shimmerProgressSocialScore.setVisibility(View.GONE);
            tvSocialPoints.setVisibility(View.VISIBLE);
            ScoreByMemberResponseBean scoreByMemberResponseBean = new ScoreByMemberResponseBean((int) lormetraGroupObject.getSocialScore());
            tvSocialPoints.setText(String.format(commonActions.getResourceString(R.string.format_profile_social_points_count),
                    scoreByMemberResponseBean.getFormattedMemberScore()));
        }
    }

    private void setupViewsForGroup() {
        Member lormetraGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // Only a status of "member" or "admin", in any letter case, fills the group rows; with no
        // group or another status these views keep their previous contents.
        if (lormetraGroupObject != null && (lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("member")
                || lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("admin"))) {
            // Both rows are made visible first and then hidden for plain members, so re-running
            // after a role change corrects them in either direction.
            boolean isLoggedInUSerAdmin = lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("admin");
            tvSelectedGroupName.setText(lormetraGroupObject.getProfile().getFirstName());
            rowGroupSettings.setVisibility(View.VISIBLE);
            rowJoinRequests.setVisibility(View.VISIBLE);

            if (isLoggedInUSerAdmin) {
                tvGroupMemberShipStatus.setText(commonActions.getResourceString(R.string.label_admin));
            } else {
                tvGroupMemberShipStatus.setText(commonActions.getResourceString(R.string.label_member));
                rowJoinRequests.setVisibility(View.GONE);
                rowGroupSettings.setVisibility(View.GONE);
            }

            // Cleared first so that a null Records list shows a blank count rather than a stale
            // one.
            tvGroupContactsCount.setText("");
            if (lormetraGroupObject.Records != null)
                tvGroupContactsCount.setText(String.valueOf(lormetraGroupObject.Records.size()));
            // The label is reset to "members" on every pass so an earlier switch to "admins" does
            // not stick.
            tvMembersAdminLabel.setText(commonActions.getResourceString(R.string.label_profile_members));
            tvGroupMembersCount.setText(lormetraGroupObject.GroupSummary.getNumberOfMembers());

            // For a non-admin in a group whose member list is AdminOnly and whose member count is
            // hidden, the row shows admins instead: with 3 admins it reads as the admins label
            // with 3.
            if (!isLoggedInUSerAdmin && lormetraGroupObject.GroupSettings.MemberListVisibility.equals("AdminOnly")
                    && lormetraGroupObject.GroupSettings.isHideNumberOfMembers()) {
                // its for rows member & admins
                tvMembersAdminLabel.setText(commonActions.getResourceString(R.string.label_profile_admins));
                tvGroupMembersCount.setText(String.valueOf(lormetraGroupObject.GroupSummary.getNumberOfAdmins()));
            }

            tvGroupJoinRequestsCount.setText(String.valueOf(lormetraGroupObject.GroupSummary.getNumberOfRequests()));
            // The contracts row and pending icon are hidden by default; only the row comes back,
            // with its count, when contractIds is non-empty. With two ids it shows 2.
            rowSmartContracts.setVisibility(View.GONE);
            ivSmartContractPending.setVisibility(View.GONE);
            if (lormetraGroupObject.contractIds != null && lormetraGroupObject.contractIds.size() > 0) {
                rowSmartContracts.setVisibility(View.VISIBLE);
                tvSmartContractsCount.setText(String.valueOf(lormetraGroupObject.contractIds.size()));

            }
        }

        // Switching groups is turned off by hiding the arrow and disabling the row for builds that
        // are not the StemeXe app flavor or that are one of the three listed flavors. This runs
        // whatever the membership status is, and a disabled row does not deliver clicks to
        // onClick.
        if (!AndroidApplication.Companion.isStemeXeAppFlavor() || AndroidApplication.Companion.isStemeXeEBuildFlavor()
            || AndroidApplication.Companion.isStemeXeAlberwazFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
            arrowRightGroupRow.setVisibility(View.GONE);
            rowGroups.setEnabled(false);
        }
    }

    private void setupViewsForSubGroup() {
        // On the first call the field is still null, so the row starts hidden until a non-empty
        // list arrives.
        if (subGroupsMutableLiveDataObserver == null || subGroupsMutableLiveDataObserver.getValue() == null)
            rowSubGroups.setVisibility(View.GONE);
        if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
            // A fresh holder is created for each fetch; the empty callback means results are used
            // only through this LiveData.
            subGroupsMutableLiveDataObserver = new MutableLiveData<>();
            GroupsManager.getInstance().getSubGroupsByParentGroupId(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, true,
                    subGroupsMutableLiveDataObserver, (serviceId, error, data) -> {

                    });
            // Bound to the host activity's lifecycle. Only the exact, case-sensitive statuses
            // "Admin" and "Member" are counted, so statuses Admin, Pending and Member give 2. A
            // non-empty list with no active entries keeps the row visible but hides the count.
            subGroupsMutableLiveDataObserver.observe(mBaseActivity, getListObserver -> {
                if (getListObserver != null && getListObserver.size() > 0) {
                    rowSubGroups.setVisibility(View.VISIBLE);
                    int activeSubGroupsCount = 0;
                    for (Member subGroupObject : getListObserver) {
                        if (!CommonObjects.testEmpty(subGroupObject.GroupMembershipStatus)
                                && (subGroupObject.GroupMembershipStatus.equals("Admin") || subGroupObject.GroupMembershipStatus.equals("Member")))
                            activeSubGroupsCount++;
                    }
                    if (activeSubGroupsCount > 0)
                        tvSubGroupsCount.setText(String.valueOf(activeSubGroupsCount));
                    else
                        tvSubGroupsCount.setVisibility(View.GONE);
                }
            });
            // Passes the current list, possibly null, to SubGroupsActivity and asks for a result
            // so onActivityResult can refresh this row.
            rowSubGroups.setOnClickListener(v -> {
                Intent intent = new Intent(mBaseActivity, SubGroupsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FORM_USER_PROFILE, true);
                intent.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_SUB_GROUPS_LIST, subGroupsMutableLiveDataObserver.getValue());
                startActivityForResult(intent, IdenediEnums.REQ_SUB_GROUPS_ACTIVITY);
            });
        }
    }

    private void observerImageUpload() {
        // Empty values are ignored. A non-empty picture is written to UserConfig and persisted
        // before setupProfileViews redraws, so the camera icon hides and Glide loads the new
        // image.
        profileImageLiveData.observe(mBaseActivity, imageProfile -> {
            if (!CommonObjects.testEmpty(imageProfile)) {
                UserConfig.getInstance().setImageProfile(imageProfile);
                preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                setupProfileViews();
            }
        });
    }

    private void observerSocialScore() {
        // Every posted score hides the shimmer and replaces the text; the lambda reads the value
        // without a null check.
        scoreByMemberResponseBeanMutableLiveData.observe(mBaseActivity, scoreByMemberResponseBean -> {
            shimmerProgressSocialScore.setVisibility(View.GONE);
            tvSocialPoints.setVisibility(View.VISIBLE);
            tvSocialPoints.setText(String.format(commonActions.getResourceString(R.string.format_profile_social_points_count),
                    scoreByMemberResponseBean.getFormattedMemberScore()));
        });
    }

    private void removeProfilePicFromServer() {
        // Removal stops silently when offline, before any progress is shown; the upload path has
        // no such check.
        if (!isNetworkConnected()) return;
        showProgress();
        ProfileManager.getInstance().removeProfilePicApi(null, this);
    }

    private void setProfilePicToServer(File file) {
        showProgress();
        // The uploaded image reaches profileImageLiveData, and the completion callback reaches
        // onCompetition, which hides the progress shown here.
        ProfileManager.getInstance().uploadProfilePicApi(null, file, profileImageLiveData, this);
    }

    // Network Response
    @Override
    public void onCompetition(int serviceId, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean baseNetworkResponseBean) {
        // Progress is hidden for every response, success or error, to balance showProgress in both
        // picture calls.
        hideProgress();
        if (error == null) {
            // 25 is the service type of the profile picture removal call
            if (serviceId == 25) {
                // The image view is cleared, the stored picture is set to the empty string and
                // persisted, and then the redraw sees the empty value and shows the camera icon.
                ivProfile.setImageDrawable(null);
                UserConfig.getInstance().setImageProfile("");
                preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                setupProfileViews();
            }
        } else {
            commonActions.showError(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to the picker first, whatever the request code, so it can handle
        // its own image-pick requests.
        if (imagePicker != null)
            imagePicker.handleActivityResult(requestCode, resultCode, data);

        // RESULT_OK from group settings refreshes the group rows. Any other result code for the
        // sub-groups request refreshes the sub-groups row, so returning from SubGroupsActivity
        // with RESULT_CANCELED reloads it, while RESULT_OK does not.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY) {
                    // Refresh the group UI
                    setupViewsForGroup();
                }
                break;
            default:
                if (requestCode == IdenediEnums.REQ_SUB_GROUPS_ACTIVITY) {
                    // Refresh the sub groups UI
                    setupViewsForSubGroup();
                    break;
                }
        }
    }

    private void onLanguageChanged(String userPreferredNewLanguage) {
        // The current locale's language code is compared with the requested one ("en" or "ar"),
        // and nothing happens when they match.
        String oldUserPreferredLanguage = LocaleManager.getLocale(mBaseActivity.getResources()).getLanguage();
        if (oldUserPreferredLanguage.equals(userPreferredNewLanguage)) {
            return;
        }
        // The order matters: the new language is saved, landing on profile is flagged, a fresh
        // MainTabsActivity is started, and only then is FinishActivityEvent posted so the existing
        // screens close.
        LocaleManager.setNewUserPreferredLang(mBaseActivity, userPreferredNewLanguage);
        AndroidApplication.Companion.setShouldLandToProfile(true);
        startActivity(MainTabsActivity.callingIntent(mBaseActivity));
        BusProvider.bus().post(new FinishActivityEvent());
    }

    // OnClicks

    @OnClick({R.id.flImageCont, R.id.rowGroups, R.id.rowGroupSettings, R.id.rowJoinRequests,
            com.lormetra.stemexe.R.id.tvName, R.id.rowLogout, com.lormetra.stemexe.R.id.ibToolbarRight,
            R.id.rowAccountSettings, R.id.rowContacts, R.id.rowInviteFriends, R.id.rowSmartContracts, R.id.rowMenuCustomization,
            R.id.rowMembers, R.id.rowUserLanguage, R.id.rowGroupProfile})
    public void onClick(View view) {
        // Ids come from two R classes, matching the @OnClick list; an id with no case does
        // nothing.
        switch (view.getId()) {

            case R.id.rowContacts:
                startActivity(new Intent(mBaseActivity, ContactsActivity.class));
                break;
            case R.id.rowGroupSettings:
                // Started through the host activity with REQ_GROUP_SETTINGS_ACTIVITY, the code
                // onActivityResult checks before refreshing the group rows.
                mBaseActivity.startActivityForResult(new Intent(mBaseActivity, GroupSettingsAndCreationActivity.class),
                        IdenediEnums.REQ_GROUP_SETTINGS_ACTIVITY);
                break;
            case R.id.rowGroups:
                mBaseActivity.startActivity(ChooseGroupActivity.callingIntent(mBaseActivity, false));
                break;
            case R.id.rowJoinRequests:
                startActivity(new Intent(mBaseActivity, GroupJoinRequestsActivity.class));
                break;
            case R.id.rowMembers:
                startActivity(new Intent(mBaseActivity, GroupMembersAdminsTabsActivity.class));
                break;
            case R.id.rowSmartContracts:
                startActivity(new Intent(mBaseActivity, SmartContractsActivity.class));
                break;
            case R.id.rowMenuCustomization:
                startActivity(new Intent(mBaseActivity, MenuCustomizationActivity.class));
                break;
            case R.id.rowUserLanguage:
                // Each sheet item carries a tag, and the tap callback maps "english" to "en" and
                // "arabic" to "ar" before calling onLanguageChanged.
                ArrayList<AppManager.DynamicBottomSheetMenuItem> bottomSheetMenuItems = new ArrayList<>();
                bottomSheetMenuItems.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(R.string.label_english),
                        AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "english"));
                bottomSheetMenuItems.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(R.string.label_arabic_landing),
                        AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "arabic"));
                AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, bottomSheetMenuItems, buttonItem -> {
                    switch (buttonItem.getTag()) {
                        case "english":
                            onLanguageChanged("en");
                            break;
                        case "arabic":
                            onLanguageChanged("ar");
                            break;
                        default:
                            break;
                    }
                });
                break;

            case R.id.rowGroupProfile:
                // Shows progress and does nothing else in this handler.
                showProgress();
                break;
            case R.id.rowAccountSettings:
                startActivity(new Intent(mBaseActivity, AccountSettingsActivity.class));
                break;
            case com.lormetra.stemexe.R.id.ibToolbarRight:
                // Guests are sent to the login flow, and the return skips opening chat.
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
                break;
            case R.id.flImageCont:
                // A new picker is built on each tap and kept in the field so onActivityResult can
                // reach it. Its callback removes the picture when isDelete is set and otherwise
                // uploads fileToUpload.
                imagePicker = new ImagePicker(mBaseActivity, this, commonActions.getResourceString(R.string.dialog_title_profile_profile_photo), (fileToUpload, isDelete, image) -> {
                    if (isDelete)
                        removeProfilePicFromServer();
                    else
                        setProfilePicToServer(fileToUpload);
                });
                // Passes whether a picture is currently stored, judged by the same empty test
                // setupProfileViews uses.
                imagePicker.showImagePickerDialog(!CommonObjects.testEmpty(UserConfig.getInstance().getImageProfile()));
                break;
            case R.id.rowLogout:
                mBaseActivity.logout();
                break;
            case R.id.rowInviteFriends:
                GroupsManager.getInstance().inviteMemberToApp(mBaseActivity, null);
                break;
            case com.lormetra.stemexe.R.id.tvName:
                // Edit Profile Name
                EditProfileNameDialogFragment editProfileNameDialogFragment = EditProfileNameDialogFragment.newInstance(mBaseActivity);
                // After a successful name edit, setupProfileViews redraws so the new full name
                // from UserConfig appears.
                editProfileNameDialogFragment.setEditProfileListener(new EditProfileNameDialogFragment.EditProfileListener() {
                    @Override
                    public void onEditProfileSuccess() {
                        setupProfileViews();
                    }
                });
                editProfileNameDialogFragment.show(mBaseActivity.getSupportFragmentManager(), "");
                break;
        }
    }

    // OnClicks Ends here

    // Resuming
    @Override
    public void onResume() {
        super.onResume();
        // Social score has to be shown or not
        Member lormetraGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
        if (lormetraGroupObject != null && lormetraGroupObject.GroupSettings != null && lormetraGroupObject.GroupSettings.isShowMembersScore()) {
            llsocialscore.setVisibility(View.VISIBLE);
        } else {
            llsocialscore.setVisibility(View.INVISIBLE);
        }

        // Fetching Groups Here
        GroupsManager.getInstance().fetchSelectedGroupData(mBaseActivity, false, null);
    }

    // Bus Events Start here

    @Subscribe
    public void onProfileDataUpdateEvent(ProfileDataFetchedEvent profileDataFetchedEvent) {
        // Redraws name, identity, picture and cached score from UserConfig and the group object.
        setupProfileViews();
    }

    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent anonymousTypeEvent) {
        // Only the selected-group-refreshed type re-runs the group setup; other anonymous event
        // types are ignored.
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.SELECTED_GROUP_DATA_REFRESHED) {
            setupViewsForGroup();
        }
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // On selecting the profile tab, the group is refetched and, when a group exists, the group
        // and sub-group rows are redrawn and the member score is requested. The profile API is
        // then called in every case.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.PROFILE) {
            GroupsManager.getInstance().fetchSelectedGroupData(mBaseActivity, false, null);
            if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                setupViewsForGroup();
                setupViewsForSubGroup();
                // The shimmer appears only when no score has been fetched yet and the cached score
                // is 0; otherwise the displayed score stays visible while the request runs.
                if (scoreByMemberResponseBeanMutableLiveData.getValue() == null
                        && GroupsManager.getInstance().getLormetraGroupObject().getSocialScore() == 0) {
                    tvSocialPoints.setVisibility(View.GONE);
                    shimmerProgressSocialScore.setVisibility(View.VISIBLE);
                }
                GroupsManager.getInstance().getGroupMemberScoreApi(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(),
                        UserConfig.getInstance().getIdentity(), scoreByMemberResponseBeanMutableLiveData, (serviceId, error, data) -> {
                            // Whatever the outcome, the callback hides the shimmer and shows the
                            // text, so a failed request does not leave the placeholder running.
                            shimmerProgressSocialScore.setVisibility(View.GONE);
                            tvSocialPoints.setVisibility(View.VISIBLE);
                        });
            }
            ProfileManager.getInstance().getUserProfileApi();
        }
    }

    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent userLoggedInFromGuestEvent) {
        // Only a login started from the profile action redraws the profile and posts a tab change
        // back to PROFILE.
        if (userLoggedInFromGuestEvent.getActionWasPerformed() == RequiresLoginAction.PROFILE) {
            setupProfileViews();
            BusProvider.bus().post(new MainTabsChangeEvent(MainTabsViewPagerItem.MainTabType.PROFILE, false, 0));
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Profile Tab");
        // A null event leaves the indicator as it is; otherwise isShow toggles it between VISIBLE
        // and GONE.
        if (showOrHideUnReadChatMessageCountEvent != null) {
            if (showOrHideUnReadChatMessageCountEvent.isShow()) {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onGroupSummeryFetchedEvent(GroupSummeryFetchedEvent groupSummeryFetchedEvent) {
        // Updates only the counts, without a full redraw. It applies the same admin-only rule as
        // setupViewsForGroup but uses isLoggedInUserIsAdmin and does not change the label text. It
        // reads the group object and its settings without null checks.
        if (groupSummeryFetchedEvent != null && groupSummeryFetchedEvent.getGroupSummary() != null) {
            GroupSummary groupSummary = groupSummeryFetchedEvent.getGroupSummary();

            tvGroupMembersCount.setText(groupSummary.getNumberOfMembers());
            if (!GroupsManager.getInstance().isLoggedInUserIsAdmin() && GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.MemberListVisibility.equals("AdminOnly")
                    && GroupsManager.getInstance().getLormetraGroupObject().GroupSettings.isHideNumberOfMembers()) {
                // its for rows member & admins
                tvGroupMembersCount.setText(String.valueOf(groupSummary.getNumberOfAdmins()));
            }

            tvGroupJoinRequestsCount.setText(String.valueOf(groupSummary.getNumberOfRequests()));
        }
    }

    // Bus Events Ends here
}
