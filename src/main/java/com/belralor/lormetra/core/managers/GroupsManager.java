/*
 * Central singleton for the app's group features. It keeps the currently selected group in memory
 * and mirrors it in preferences, reads add-on configurations stored in preferences, and wraps many
 * group and announcement server calls. Each network wrapper builds a request and runs it through
 * NetworkManager. It turns a raw exception into an Error with a display type and a localized
 * message, pushes a typed result into an optional MutableLiveData, and then calls the
 * INetworkResponseCompetitionCallBack. Higher-level flows chain these wrappers: choosing a group
 * persists the selection and the remote-config group id before add-ons are fetched, and a
 * foreground check compares server add-ons with the stored ones to decide whether the app must be
 * rebuilt. UI helpers open bottom sheets, dialogs, share targets and deep-link destinations, and a
 * Timer polls the group summary every ten seconds while it is started.
 */
package com.belralor.lormetra.core.managers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.chinalwb.are.android.inner.Html;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.YouTubeHelper;
import com.belralor.lormetra.core.helper.linkpreview.SearchUrls;
import com.belralor.lormetra.core.helper.linkpreview.SourceContent;
import com.belralor.lormetra.core.helper.linkpreview.TextCrawler;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.NetworkUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.requests.files.PostFileNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.AddMembershipOptionsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.ChangeGroupNameNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.DeleteGroupMembersNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.DeleteMembershipOptionsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetGroupMembersNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetGroupRequestsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetGroupSummeryNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetGroupsByAppIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetLoggedInUserGroupsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetMembershipOptionsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetPutNotificationEmailNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.GetSubGroupRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupAcceptIgnoreNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupAnnouncementSendToTopRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupAnnouncersNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupInvitationNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupMembersNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostGroupNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostJoinGroupNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostNotificationEmailNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostPushRegisterNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PostToGetAppKeyByGroupIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutGroupAppCustomDomainNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutGroupScoreVisibilityNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutGroupTypeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutMakeGroupAdminNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutMembershipOptionsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutMembershipOptionsStatusNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutPrivatePublickNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.PutTitleInGroupNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.UnRegisterGroupPushNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.UpdateGroupVisibilityNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteScheduledAnnouncementRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetAnnouncementsDetail;
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetGroupScheduledAnnouncementsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostAnnouncementOrScheduledNewNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostAnnouncementTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostNowScheduledAnnouncementNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutScheduledAnnouncementRequest;
import com.belralor.lormetra.core.ion.requests.groups.contacts.GetGroupContactsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.score.GetScoreByMemberNetworkRequest;
import com.belralor.lormetra.core.ion.requests.search.SearchGroupsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupJoinRequestsBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupSummary;
import com.belralor.lormetra.core.ion.responsebeans.groups.GroupsByAppIdResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.groups.score.ScoreByMemberResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicFileModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.events.EventsDetailsActivity;
import com.belralor.lormetra.features.main.news.PostCopiedDialogFragment;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;
import com.belralor.lormetra.features.main.profile.groups.GroupMemberShipOptionsDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageSettingsDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.Settings;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ServingModelSharedPreferencesManager;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.BalloonSocialScoreEarningEvent;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.belralor.lormetra.features.others.busevents.GroupSummeryFetchedEvent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;
import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperationQueue;

public class GroupsManager {
    /**
     * Idenedi given to the placeholder group built by getAnonymousGroupObject. The field is
     * public, static and not final, so other code can reassign it.
     */
    public static String ANONYMOUS_GROUP_IDENEDI = "anonymous";
    public static int GROUP_MEMBER_TITLE_LIMIT = 30;


    /**
     * Holds the single instance. It is created lazily by getInstance and never cleared here.
     */
    private static GroupsManager INSTANCE;

    /**
     * The method is synchronized, so two threads calling it for the first time cannot build two
     * managers with separate caches and timers. Later calls take the lock and return the existing
     * instance.
     */
    public static synchronized GroupsManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new GroupsManager();

        return INSTANCE;
    }

    /**
     * Log tag taken from the runtime class name. It is used by the add-on change check and the
     * link handling logs.
     */
    final String TAG = this.getClass().getSimpleName();

    /**
     * Cache of the user's groups, kept in memory only. It stays null until the getter first
     * creates an empty list or a caller sets one.
     */
    private ArrayList<Member> loggedInUserCacheGroupsList;

    /**
     * Application context captured in the constructor. The singleton therefore holds no activity;
     * activities are passed into each UI method instead.
     */
    private Context context;
    /**
     * Helper for resource strings, dialogs and errors. setCa can replace it, and every later
     * message built by this manager then goes through the replacement.
     */
    CommonActions commonActions;
    /**
     * lormetraGroupObject is the selected group that most methods read.
     * lormetraSupportMemberObject is filled only by fetchLormetraSupportMemberData.
     */
    private Member lormetraGroupObject, lormetraSupportMemberObject;
    AppPreferencesHelper preferencesHelper;
    /**
     * A non-null timer means summary polling is running; stopGroupSummeryTimer resets it to null.
     */
    private Timer timer;
    private TimerTask doAsynchronousTask;
    /**
     * Handler that moves each timer tick off the Timer thread. It is created once by initTimerTask
     * and reused afterwards.
     */
    private Handler handler;

    /**
     * Swaps the helper used for strings and dialogs in every later call on this singleton.
     */
    public void setCa(CommonActions commonActions) {
        this.commonActions = commonActions;
    }

    public GroupsManager() {

        // Takes the application-wide context so the long-lived singleton does not keep an activity
        // alive.
        context = AndroidApplication.Companion.applicationContext();

        commonActions = new CommonActions(context);
        // The Gson instance is passed in for the helper's object storage, which saveObject and the
        // getObjectBy methods below use for groups and add-ons.
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public AppPreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * Treats the app language as Arabic only when the add-on language is exactly the lower-case
     * code "ar".
     */
    public boolean isLanguageAr() {
        return LocaleManager.getLanguageFromAddon().equals("ar");
    }

    /**
     * Maps the app language to one of two locales. Arabic gets new Locale("ar"); any other
     * language, not only English, falls back to Locale.ENGLISH.
     */
    public Locale getCurrentAppLocale() {
        Locale locale = Locale.ENGLISH;
        if (isLanguageAr())
            locale = new Locale("ar");
        return locale;
    }

    /**
     * The user counts as part of the group when the cached membership status is "member" or
     * "admin", compared without case. A missing group object gives false.
     */
    public boolean isLoggedInUserIsPartOfGroup() {
        return lormetraGroupObject != null && (lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("member")
                || lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("admin"));
    }

    /**
     * An admin is always also part of the group, so the membership check runs first and guarantees
     * lormetraGroupObject is non-null.
     */
    public boolean isLoggedInUserIsAdmin() {
        return isLoggedInUserIsPartOfGroup() && lormetraGroupObject.GroupMembershipStatus.equalsIgnoreCase("admin");
    }

    /**
     * Linear search over the sub-groups cached at application level. That cache is filled by
     * getSubGroupsByParentGroupId when the request was not limited to groups the user is a member
     * of. Returns null when there is no cache or no id matches.
     */
    public Member getSubGroupObjectBybGroupIdFromCache(String groupId) {
        if (AndroidApplication.Companion.getCachedSubGroupsList() != null) {
            for (Member subGroup : AndroidApplication.Companion.getCachedSubGroupsList()) {
                if (subGroup.Idenedi.equals(groupId)) {
                    return subGroup;
                }
            }
        }
        return null;
    }


    /**
     * Resolves which group to invite people to, then hands off to sendGroupInvitation, which
     * fetches the invitation key and opens the share sheet.
     */
    public void inviteMemberToApp(BaseActivity activity, Member selectedGroupObject) {
        String groupId;
        String groupName;

        // With no group passed in, the stored id and name preferences come first. The selected
        // group object is the fallback.
        if (selectedGroupObject == null) {

            groupId = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID());
            groupName = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_NAME());
            // If either stored value is empty, both are re-read from the selected group object, so
            // the id and the name always come from the same source.
            if (CommonObjects.testEmpty(groupId) | CommonObjects.testEmpty(groupName)) {
                groupId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
                groupName = GroupsManager.getInstance().getLormetraGroupObject().getProfile().getFirstName();
            }
        } else {
            groupId = selectedGroupObject.Idenedi;
            groupName = selectedGroupObject.getProfile().getFirstName();
        }

        // Nothing usable was found. The method returns without a message, progress indicator or
        // network call.
        if (CommonObjects.testEmpty(groupId) | CommonObjects.testEmpty(groupName)) {
            return;
        }

        sendGroupInvitation(activity, groupId, groupName);
    }

    /**
     * Shows a blocking dialog whose only button logs the user out. Three build flavors replace the
     * title and message with the "almost there" and "request sent to admin" texts.
     */
    public void showMemberShipRequiredMessage(BaseActivity activity) {
        String dialogTitle = commonActions.getResourceString(R.string.dialog_title_membership_required);
        String dialogMessage = commonActions.getResourceString(R.string.dialog_message_you_are_not_part_of_the_group);

        if (AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor()) {
            dialogTitle = commonActions.getResourceString(R.string.dialog_title_you_are_almost_there);
            dialogMessage = commonActions.getResourceString(R.string.dialog_message_your_joining_request_has_been_sent_to_admin);
        }

        // The button handler logs out before dismissing. Whichever text was chosen, confirming the
        // dialog ends the session.
        activity.ca.showMaterialErrorDialog(dialogTitle, dialogMessage, "OK", "", (dialog, which) -> {
            activity.logout();
            dialog.dismiss();
        });
    }

    /**
     * Wires a caller-supplied layout into a bottom sheet. Only buttons whose ids exist in that
     * layout get listeners, so one helper serves sheets with different button sets. Each click
     * reports its button type to the callback and then closes the sheet.
     */
    public void showOptionsBottomSheet(View v, BaseActivity activity, GroupsManagerBottomSheetButtonsCallBack bottomSheetButtonsCallBack) {
        BottomSheetDialog optionsBottomSheetDialog = new BottomSheetDialog(activity);
        optionsBottomSheetDialog.setContentView(v);
        // Makes the sheet container transparent so the supplied layout's own background and shape
        // show through. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(optionsBottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // The sheet is shown before the listeners are attached. This is safe because clicks are
        // delivered on the main thread only after this method returns.
        optionsBottomSheetDialog.show();
        if (v.findViewById(R.id.btnPostNow) != null) {
            v.findViewById(R.id.btnPostNow).setOnClickListener(v12 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.POST_NOW);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnEdit) != null) {
            v.findViewById(R.id.btnEdit).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.EDIT);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnDelete) != null) {
            v.findViewById(R.id.btnDelete).setOnClickListener(v14 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.DELETE);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnNegativeAction) != null) {
            v.findViewById(R.id.btnNegativeAction).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.NEGATIVE_ACTION);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnSingleAction) != null) {
            v.findViewById(R.id.btnSingleAction).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.SINGLE_ACTION);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnMakeRemoveAdmin) != null) {
            v.findViewById(R.id.btnMakeRemoveAdmin).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.MAKE_REMOVE_ADMIN);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnEditTitle) != null) {
            v.findViewById(R.id.btnEditTitle).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.EDIT_TITLE);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnRemoveMember) != null) {
            v.findViewById(R.id.btnRemoveMember).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.REMOVE_MEMBER);
                optionsBottomSheetDialog.dismiss();
            });
        }

        if (v.findViewById(R.id.btnCancel) != null) {
            v.findViewById(R.id.btnCancel).setOnClickListener(v1 -> {
                bottomSheetButtonsCallBack.onClick(GroupsManagerBottomSheetButtonType.CANCEL);
                optionsBottomSheetDialog.dismiss();
            });
        }

    }

    /**
     * Never returns null: a missing list is replaced by an empty one that stays cached, so callers
     * can add to it directly.
     */
    public ArrayList<Member> getLoggedInUserCacheGroupsList() {
        if (loggedInUserCacheGroupsList == null) {
            loggedInUserCacheGroupsList = new ArrayList<>();
        }
        return loggedInUserCacheGroupsList;
    }

    /**
     * Replaces the whole cache. Passing null makes the next getter call start again from an empty
     * list.
     */
    public void setLoggedInUserCacheGroupsList(ArrayList<Member> loggedInUserCacheGroupsList) {
        this.loggedInUserCacheGroupsList = loggedInUserCacheGroupsList;
    }

    /**
     * Reloads the selected group from the server. On success it stores the group and posts
     * SELECTED_GROUP_DATA_REFRESHED on the bus so screens can redraw. The live data passed in
     * receives the raw group through getGroupObjectById.
     */
    public void fetchSelectedGroupData(BaseActivity activity, boolean isProgressRequired, MutableLiveData<Member> groupObjectMutableLiveData) {
        if (isProgressRequired)
            activity.showProgress();
        // The id comes from the remote-config group settings, not from the cached object, so the
        // settings are the source of truth for which group is selected.
        String selectedGroupID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        getInstance().getGroupObjectById(selectedGroupID, groupObjectMutableLiveData, (serviceType, error, response) -> {
            // Progress is hidden on every response, even when this call did not show it, which
            // also hides any progress the screen showed itself.
            activity.hideProgress();
            // Errors are shown only when the caller asked for progress; silent background
            // refreshes swallow them.
            if (error != null) {
                if (isProgressRequired)
                    activity.showError(error);
            } else {
                try {
                    Member groupObjectBean = (Member) response;
                    // setLormetraGroupObject persists the group and, for non-guests, starts a
                    // score refresh before the refresh event is posted.
                    getInstance().setLormetraGroupObject(groupObjectBean);
                    BusProvider.bus().post(new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.SELECTED_GROUP_DATA_REFRESHED));

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Persists the group so getLormetraGroupObject can restore it after the process restarts. For
     * non-guest users it also refreshes the social score, which getGroupMemberScoreApi writes back
     * onto this same object.
     */
    public void setLormetraGroupObject(Member lormetraGroupObject) {
        this.lormetraGroupObject = lormetraGroupObject;
        if (lormetraGroupObject != null) {
            // The group is saved before any score request, so the stored copy keeps the score it
            // arrived with. getGroupMemberScoreApi later updates only the in-memory object.
            preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_APP_SELECTED_GROUP_OBJECT(), lormetraGroupObject);

            if (!UserConfig.getInstance().isGuestLogIn()) {
                getGroupMemberScoreApi(lormetraGroupObject.Idenedi, UserConfig.getInstance().getIdentity(), null, null);
            }
        }
    }

    /**
     * Restores the group from preferences on first use after a process restart. It stays null when
     * no group was ever saved.
     */
    public Member getLormetraGroupObject() {
        if (lormetraGroupObject == null) {
            lormetraGroupObject = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_APP_SELECTED_GROUP_OBJECT(), Member.class);
        }
        return lormetraGroupObject;
    }

    /**
     * Builds a new placeholder each call, so changes made by a caller do not leak into later
     * calls. Its display name is the fixed English text "Non Members".
     */
    public Member getAnonymousGroupObject() {
        Member groupObjectBean = new Member();
        groupObjectBean.Idenedi = GroupsManager.ANONYMOUS_GROUP_IDENEDI;
        groupObjectBean.getProfile().FirstName = "Non Members";
        return groupObjectBean;
    }

    public Member getLormetraSupportMemberObject() {
        return lormetraSupportMemberObject;
    }

    public void setLormetraSupportMemberObject(Member lormetraSupportMemberObject) {
        this.lormetraSupportMemberObject = lormetraSupportMemberObject;
    }

    /**
     * Idempotent: a second start while the timer exists does nothing. The first tick runs at once
     * (delay 0) and then every 10,000 ms.
     */
    public void startGroupSummeryTimer() {
        if (timer == null) {
            timer = new Timer();
            initTimerTask();
            timer.schedule(doAsynchronousTask, 0, 10000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again. Clearing the field lets the next
     * start create a fresh timer and task.
     */
    public void stopGroupSummeryTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds the polling task. The Handler is created on the calling thread's Looper, so this must
     * first run on a thread that has one; startGroupSummeryTimer is the caller here.
     */
    public void initTimerTask() {
        if (handler == null) {
            handler = new Handler();
        }
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread. Posting to the handler moves
                // the network call and bus post onto the handler's thread.
                handler.post(new Runnable() {
                    public void run() {
                        // An offline tick is skipped; the next tick ten seconds later tries again.
                        if (!NetworkUtils.checkConnection(context)) {
                            return;
                        }
                        // Reads the group id on every tick, so switching groups through
                        // onChooseAGroup also redirects polling without restarting the timer.
                        String selectedGroupID = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                        getGroupSummeryApi(selectedGroupID, null, (serviceType, error, response) -> {
                            if (error == null) {
                                try {
                                    // The new summary is attached to the cached group and stored
                                    // back. With no cached group the assignment throws, and the
                                    // catch below only prints the error.
                                    Member groupObjectBean = getLormetraGroupObject();
                                    groupObjectBean.GroupSummary = (GroupSummary) response;
                                    // Going through setLormetraGroupObject persists the summary
                                    // and, for non-guest users, also fires a score request on
                                    // every successful tick.
                                    setLormetraGroupObject(groupObjectBean);
                                    BusProvider.bus().post(new GroupSummeryFetchedEvent((GroupSummary) response));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Opens a tapped material item. Topic models open product details fetched from the server.
     * File models are routed by type: blog and webinar entries open their link, items without a
     * file size play as video, and all others open the download link.
     */
    public void onTechnadoptAttachmentClicked(BaseActivity baseActivity, Object clickedObject) {
        if (clickedObject instanceof TechnadoptTopicModel) {
            TechnadoptTopicModel model = (TechnadoptTopicModel) clickedObject;
            ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(baseActivity, model.getTopicId(), model.getTopicName());
        } else if (clickedObject instanceof TechnadoptTopicFileModel) {
            TechnadoptTopicFileModel model = (TechnadoptTopicFileModel) clickedObject;
            // Blog and webinar entries built by getTechnadoptDataFromAnnouncementData carry their
            // description in the file-size field. They are matched by type first so that text is
            // not mistaken for a size.
            if (model.getFileType().equals("blog") || model.getFileType().equals("webinar")) {
                onLinkClicked(model.getDownloadURL(), baseActivity);
            } else if (CommonObjects.testEmpty(model.getFileSize())) {
                Intent intent = new Intent(baseActivity, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", model.getVideoURL());
                baseActivity.startActivity(intent);
            } else {
                onLinkClicked(model.getDownloadURL(), baseActivity);
            }
        }
    }

    /**
     * Finds a stored chat bot add-on by instance id. getChatBotAddons deserializes from
     * preferences on each call, so the list is read twice here. Returns null when nothing is
     * stored or no id matches.
     */
    public AddonModel getConfiguredChatBotAddOnById(String instanceId) {
        if (getChatBotAddons() != null) {
            for (AddonModel addonModel : getChatBotAddons()) {
                if (addonModel.getInstanceId().equals(instanceId)) {
                    return addonModel;
                }
            }
        }
        return null;
    }

    /**
     * Reads the chat bot list saved under its own preference key. Any exception during reading or
     * the cast is printed and turned into a null result.
     */
    public ArrayList<AddonModel> getChatBotAddons() {
        ArrayList<AddonModel> chatBotsAddonsList = null;
        try {
            Type addOnsType = new TypeToken<List<AddonModel>>() {
            }.getType();
            chatBotsAddonsList = (ArrayList<AddonModel>) preferencesHelper.getObjectByType(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), addOnsType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatBotsAddonsList;
    }

    /**
     * Same pattern as getChatBotAddons for the "higher" add-on list: exceptions are printed and
     * yield null.
     */
    public ArrayList<AddonModel> getHigherAddons() {
        ArrayList<AddonModel> higherAddonsList = null;
        try {
            Type addOnsType = new TypeToken<List<AddonModel>>() {
            }.getType();
            higherAddonsList = (ArrayList<AddonModel>) preferencesHelper.getObjectByType(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_HIGHER(), addOnsType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return higherAddonsList;
    }

    /**
     * Returns the stored app appearance add-on. A stored model with an empty instance id is
     * replaced by a fresh model that has only the type and an empty property map, so callers can
     * read properties without a null check. A null read passes through unchanged.
     */
    public AddonModel getAppAppearanceAddOn() {
        AddonModel appearanceAddOnModel = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), AddonModel.class);
        if (appearanceAddOnModel != null && CommonObjects.testEmpty(appearanceAddOnModel.getInstanceId())) {
            appearanceAddOnModel = new AddonModel();
            appearanceAddOnModel.setType(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE);
            appearanceAddOnModel.setPublicProperties(new HashMap<>());
        }
        return appearanceAddOnModel;
    }

    /**
     * Same placeholder rule as getAppAppearanceAddOn, using the group languages type.
     */
    public AddonModel getGroupLanguagesAddOn() {
        AddonModel appearanceAddOnModel = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), AddonModel.class);
        if (appearanceAddOnModel != null && CommonObjects.testEmpty(appearanceAddOnModel.getInstanceId())) {
            appearanceAddOnModel = new AddonModel();
            appearanceAddOnModel.setType(IdenediEnums.ADD_ON_TYPE_GROUP_LANGUAGES);
            appearanceAddOnModel.setPublicProperties(new HashMap<>());
        }
        return appearanceAddOnModel;
    }

    /**
     * Same placeholder rule, except that the public properties of the fresh model are not set
     * here.
     */
    public AddonModel getTabOrderAddOn() {
        AddonModel appearanceAddOnModel = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_TAB_ORDER(), AddonModel.class);
        if (appearanceAddOnModel != null && CommonObjects.testEmpty(appearanceAddOnModel.getInstanceId())) {
            appearanceAddOnModel = new AddonModel();
            appearanceAddOnModel.setType(IdenediEnums.ADD_ON_TYPE_TAB_ORDER);
        }
        return appearanceAddOnModel;
    }

    /**
     * Same placeholder rule for the Power BI add-on type, with an empty property map.
     */
    public AddonModel getPowerBiAddOn() {
        AddonModel powerBiAddOn = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), AddonModel.class);
        if (powerBiAddOn != null && CommonObjects.testEmpty(powerBiAddOn.getInstanceId())) {
            powerBiAddOn = new AddonModel();
            powerBiAddOn.setType(IdenediEnums.ADD_ON_TYPE_POWER_BI);
            powerBiAddOn.setPublicProperties(new HashMap<>());
        }
        return powerBiAddOn;
    }

    /**
     * Same placeholder rule for the Google Analytics add-on type, with an empty property map.
     */
    public AddonModel getGoogleAnalyticsAddOn() {
        AddonModel powerBiAddOn = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GOOGLE_ANALYTICS(), AddonModel.class);
        if (powerBiAddOn != null && CommonObjects.testEmpty(powerBiAddOn.getInstanceId())) {
            powerBiAddOn = new AddonModel();
            powerBiAddOn.setType(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS);
            powerBiAddOn.setPublicProperties(new HashMap<>());
        }
        return powerBiAddOn;
    }

    /**
     * Derives the theme id from the appearance add-on's organization-id property. It returns 0
     * when the add-on, the map or the value is missing. The value must be a decimal integer
     * string: for example "7" gives 7, while a non-numeric value makes Integer.parseInt throw.
     */
    public int getGroupAppAppearanceAddOnThemeId() {
        int themeId = 0;
        AddonModel appAppearanceAddon = getAppAppearanceAddOn();
        if (appAppearanceAddon != null && appAppearanceAddon.getPublicProperties() != null && appAppearanceAddon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)
                && !CommonObjects.testEmpty(appAppearanceAddon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID))) {
            themeId = Integer.parseInt(appAppearanceAddon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));

        }
        return themeId;
    }

    /**
     * Switches the app to another group. The order of steps matters. The old push token is
     * unregistered while the remote config still holds the old group id, then the new selection is
     * persisted and stale add-on settings are cleared. Only after that are add-ons fetched for the
     * new group and the user sent to the main tabs.
     */
    public void onChooseAGroup(Member groupObject, BaseActivity activity) {
        if (groupObject != null) {
            // Land on the profile tab when switching from a previously selected group
            if (getLormetraGroupObject() != null) {
                AndroidApplication.Companion.setShouldLandToProfile(true);
            }

            // unRegisterDeviceTokenForGroupPush reads the group id from the remote config, which
            // at this point still holds the previous group, so the token is removed from the group
            // being left.
            String lastChosenDeviceToken = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER());
            if (!CommonObjects.testEmpty(lastChosenDeviceToken)) {
                GroupsManager.getInstance().unRegisterDeviceTokenForGroupPush(lastChosenDeviceToken);
            }
            // Clearing the stored token makes the next
            // checkAndRegisterDeviceTokenForGroupNotifications register again for the new group.
            preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER(), "");
            preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID(), groupObject.Idenedi);
            preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_NAME(), groupObject.getProfile().getFullName());
            preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_APP_SELECTED_GROUP_OBJECT(), groupObject);
            // Resets the user's own tab-order choice so the new group's tab order applies.
            preferencesHelper.setBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER, false);
            // Clears add-on domains and stored add-on models so nothing from the previous group is
            // used while the new ones load.
            clearAddOnsSettingsWhenAppConfigChanges();
            RemoteAppSettings appSettingsBean = RemoteConfigManager.getInstance().getRemoteAppSettings();
            // From here on, every lookup that reads the group id from remote config, including the
            // add-on fetch below, sees the new group.
            appSettingsBean.getGroupSettings().setIdenedi(groupObject.Idenedi);
            RemoteConfigManager.getInstance().setRemoteAppSettings(appSettingsBean);

            // Resets the EPM link flag kept in the activities preferences, since it belonged to
            // the previous group.
            new ServingModelSharedPreferencesManager(activity).setEPMLinked(false);

            activity.showProgress();
            getInstance().fetchAddOnsAndSetupConfigs((serviceType, error, response) -> {
                activity.hideProgress();
                if (error != null) {
                    activity.showError(error);
                } else {
                    // Runs only after add-ons loaded without error: it clears notifications from
                    // the old group and then stores the new group object.
                    PushNotificationsManager.getInstance().clearAllNotifications();
                    setLormetraGroupObject(groupObject);

                    AddonsResponseBean addonsResponseBean = (AddonsResponseBean) response;
                    // Without any add-ons there is no language to check, so the main tabs open
                    // directly. FinishActivityEvent tells other open screens to close.
                    if (addonsResponseBean.getAllAddonsList() == null || addonsResponseBean.getAllAddonsList().size() <= 0) {
                        activity.startActivity(MainTabsActivity.callingIntent(activity));
                        BusProvider.bus().post(new FinishActivityEvent());
                    } else {
                        // The language defaults to "en". The first app appearance add-on in the
                        // list supplies its language property when present, and the loop stops
                        // there.
                        String languageAddon = "en";
                        for (AddonModel addon : addonsResponseBean.getAllAddonsList()) {
                            if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE)) {
                                if (addon != null && addon.getPublicProperties() != null && addon.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE))
                                    languageAddon = addon.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE);
                                break;
                            }
                        }

                        // This is a containment check, not equality. For example, an add-on
                        // language "ar" with user preference "en" shows the system-language
                        // dialog, while a matching value opens the main tabs at once.
                        if (!languageAddon.contains(LocaleManager.getUserPrefLanguage())) {

                            // Only the positive button continues to the main tabs. Cancel just
                            // closes the dialog, leaving the current screen open with the new
                            // group already selected.
                            commonActions.showMaterialErrorDialog("", context.getString(R.string.system_language_msg), commonActions.getResourceString(R.string.dialog_btn_positive_ok), commonActions.getResourceString(R.string.dialog_btn_negative_cancel), (dialog, which) -> {
                                if (which.name().equalsIgnoreCase("positive")) {
                                    dialog.dismiss();
                                    activity.startActivity(MainTabsActivity.callingIntent(activity));
                                    BusProvider.bus().post(new FinishActivityEvent());
                                } else {
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            activity.startActivity(MainTabsActivity.callingIntent(activity));
                            BusProvider.bus().post(new FinishActivityEvent());
                        }
                    }
                }

            });
        }
    }

    /**
     * Resets add-on state before a group switch. It empties the three service domains, which the
     * foreground check treats as not configured. It saves empty lists or blank models under every
     * add-on key and clears the home topic name and the stored higher access token. The final
     * setRemoteAppSettings stores the edited settings.
     */
    public void clearAddOnsSettingsWhenAppConfigChanges() {
        RemoteAppSettings appSettingsBean = RemoteConfigManager.getInstance().getRemoteAppSettings();
        appSettingsBean.getEspSettings().setDomain("");
        appSettingsBean.getTechnadoptSettings().setDomain("");
        appSettingsBean.getSimpleStrataSettings().setDomain("");

        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), new ArrayList<>());

        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_TAB_ORDER(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), new AddonModel());

        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_ESP(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_END_PRO(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_OPPORTUNITY_PRO(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GOOGLE_ANALYTICS(), new AddonModel());

        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_HIGHER(), new ArrayList<>());
        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDONS_CUSTOM_TABS(), new ArrayList<>());

        preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(), "");

        VacanciesManager.getInstance().setHigherAccessTokenResponseBean(null);

        RemoteConfigManager.getInstance().setRemoteAppSettings(appSettingsBean);
    }


    /**
     * Keeps the group cache unique by Idenedi: an existing entry with the same id is replaced in
     * place and keeps its position, otherwise the group is appended. An empty cache takes the
     * direct append branch.
     */
    public void insertOrUpdateCacheGroupList(Member groupObjectBean) {
        if (getLoggedInUserCacheGroupsList().size() != 0) {
            int insertedElementIndex = -1;
            for (int index = 0; index < getLoggedInUserCacheGroupsList().size(); index++) {
                if (getLoggedInUserCacheGroupsList().get(index).Idenedi.equals(groupObjectBean.Idenedi)) {
                    insertedElementIndex = index;
                    break;
                }
            }
            if (insertedElementIndex == -1) {
                getLoggedInUserCacheGroupsList().add(groupObjectBean);
            } else {
                getLoggedInUserCacheGroupsList().set(insertedElementIndex, groupObjectBean);
            }
        } else {
            getLoggedInUserCacheGroupsList().add(groupObjectBean);
        }
    }

    /**
     * Returns the first cached group whose Idenedi equals the argument, or null when the cache is
     * empty or nothing matches.
     */
    public Member getGroupFromCacheById(String groupIdenedi) {
        if (getLoggedInUserCacheGroupsList().size() > 0) {
            for (Member groupObjectBean : getLoggedInUserCacheGroupsList()) {
                if (groupObjectBean.Idenedi.equals(groupIdenedi)) {
                    return groupObjectBean;
                }
            }
        }
        return null;
    }

    /**
     * Registers this device's push token for the current group when needed. The stored token is
     * read before the asynchronous lookup and captured for the listener.
     */
    public void checkAndRegisterDeviceTokenForGroupNotifications(boolean forceSend) {
        final String preRegisteredDeviceToken = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER());

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // A failed lookup is only logged; there is no retry until this method is
                    // called again.
                    if (!task.isSuccessful()) {
                        AppLogger.INSTANCE.d("FirebaseInstanceId", "getInstanceId failed" + task.getException());
                        return;
                    }

                    try {
                        String token = task.getResult().getToken();
                        AppLogger.INSTANCE.d("DeviceToken", token);
                        if (forceSend)
                            AppLogger.INSTANCE.d("DeviceToken", "Came to force register");
                        // Registration happens when forced, when no token is stored, or when a
                        // non-empty new token differs from the stored one. For example, stored "A"
                        // and current "B" re-registers, while stored "A" and current "A" without
                        // force does nothing. The stored value is compared only after it is known
                        // to be non-empty.
                        if (forceSend || CommonObjects.testEmpty(preRegisteredDeviceToken) || (!CommonObjects.testEmpty(token) && !preRegisteredDeviceToken.equals(token)))
                            registerDeviceTokenForGroupPush(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }

    public enum SocialScoreAction {
        LIKE, COMMENT, FACEBOOK_SHARE, LINKED_IN_SHARE, TWITTER_SHARE
    }


    /**
     * Takes the score before refreshing it. getGroupMemberScoreApi writes the new score onto
     * lormetraGroupObject before the callback runs, so the two values can be compared. The
     * balloon event is posted only when the score actually changed.
     */
    public void getUpdatedSocialScoreAndDoAnimation(boolean shouldShowBalloonAnimationByAction) {
        if (lormetraGroupObject != null && !UserConfig.getInstance().isGuestLogIn()) {
            // The old score is taken before the request. The cast to int drops any fraction, so
            // changes smaller than one point do not count as a change.
            int scoreOldValue = (int) lormetraGroupObject.getSocialScore();
            getGroupMemberScoreApi(lormetraGroupObject.Idenedi, UserConfig.getInstance().getIdentity(), null, new INetworkResponseCompetitionCallBack() {
                @Override
                public void onCompetition(int serviceType, Error error, BaseNetworkResponseBean response) {
                    try {
                        if (error == null) {
                            // The group object is checked again because it may have been replaced
                            // or cleared while the request was running.
                            if (shouldShowBalloonAnimationByAction && lormetraGroupObject != null) {
                                int newScoreValue = (int) lormetraGroupObject.getSocialScore();
                                if (scoreOldValue != newScoreValue)
                                    BusProvider.bus().post(new BalloonSocialScoreEarningEvent(scoreOldValue, newScoreValue, BalloonManager.BalloonType.SOCIAL_POINT_EARNING));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Builds a hashtag line from the post's tags. It returns an empty string when either argument
     * or the post's tag id list is missing or empty.
     */
    public String getAnnouncementsTagsAsHashTags(ArrayList<AnnouncementTag> tagsList, AnnouncementData announcementData) {
        String tags = "";
        if (tagsList != null && announcementData != null
                && announcementData.getTagIds() != null && announcementData.getTagIds().size() > 0) {
            ArrayList<AnnouncementTag> filteredTagsList = new ArrayList<>();
            for (AnnouncementTag tag : tagsList) {
                // Keeps only tags whose instance id appears in the post's tag ids. The output
                // follows the order of tagsList, not the order of the post's ids.
                if (announcementData.getTagIds().contains(tag.getInstanceId())) {
                    filteredTagsList.add(tag);
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (AnnouncementTag tag : filteredTagsList) {
                if (!CommonObjects.testEmpty(tag.getName())) {
                    // Strips the first "#" and every space, then re-adds one "#" and a trailing
                    // space. For example, "#Summer Camp" becomes "#SummerCamp ". Tags with empty
                    // names are skipped.
                    stringBuilder.append("#" + tag.getName().replaceFirst("#", "").replaceAll(" ", "") + " ");
                }
            }
            tags = stringBuilder.toString();
        }
        return tags;
    }

    /**
     * Shares an announcement into the app's own chat, as the CHAT share of the feed does: the intro
     * line, the post text (or the stored share message for mediaType when there is one), the post's
     * tags as hashtags and the short link, each on its own line.
     */
    public void groupAnnouncementShare(BaseActivity activity, AnnouncementData announcementData, ArrayList<AnnouncementTag> tagsList, String intro, String shortLink, AnnouncementData.SocialMediaType mediaType) {
        // The rich-text message is flattened to plain text through the same HTML rendering used by
        // the other share paths.
        String message = !CommonObjects.testEmpty(announcementData.getMessage()) ? getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() : "";
        // A non-empty share message stored for this social media type replaces the rendered text.
        // getSocialMetaData and its message map must be non-null here.
        String storedMessage = announcementData.getSocialMetaData().getShareMessages().get(mediaType.name());
        if (!CommonObjects.testEmpty(storedMessage)) {
            message = storedMessage;
        }
        // trim drops the trailing space the hashtag builder leaves. For example, intro "Look",
        // message "Hi", tags "#A #B " and link L give the text "Look\nHi\n#A #B\nL".
        String hashTags = getAnnouncementsTagsAsHashTags(tagsList, announcementData).trim();
        StringBuilder shareText = new StringBuilder(intro).append("\n");
        if (!CommonObjects.testEmpty(message)) shareText.append(message).append("\n");
        if (!CommonObjects.testEmpty(hashTags)) shareText.append(hashTags).append("\n");
        shareText.append(shortLink);
        ChatManager.getInstance().openConversationListForSharing(activity, shareText.toString(), "feed");
    }

    /**
     * Renders announcement text that may contain HTML. If the rendered result carries no style
     * spans at all, the raw text is returned instead, so plain messages keep the exact characters
     * the user typed. Parsing errors in the span check are printed, and the rendered version is
     * kept.
     */
    public SpannableString getProperSpannableStringFromAnnouncementMessage(String text) {
        SpannableString ss = new SpannableString(Html.fromHtml(text, 1));
        try {
            CharacterStyle[] styles = ss.getSpans(0, ss.length(), CharacterStyle.class);
            if (styles.length == 0) {
                ss = new SpannableString(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Shares a post to Instagram as an image with caption text. The caption is the rendered
     * message or an Instagram-specific stored message, followed by the share link. Without a
     * usable image nothing happens.
     */
    public void sharePostImageOnInstagram(BaseActivity mBaseActivity, AnnouncementData announcementData, String postShareLinkUrl, ShareFileOnInstagramCallBack shareFileOnInstagramCallBack) {
        String shareMsg = "";
        String filePath = "";
        String shareTitle = !CommonObjects.testEmpty(announcementData.getMessage()) ? getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() + "\n" : "";
        shareMsg = shareTitle;
        // A non-empty stored Instagram message replaces the rendered text; the link is appended in
        // either case.
        if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Instagram.name()) &&
                !CommonObjects.testEmpty(announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Instagram.name()))) {
            shareMsg = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Instagram.name()) + "\n";
        }
        shareMsg += postShareLinkUrl;
        // Image priority: the social metadata image first, then the first attachment if it is
        // image/jpeg. Any other first attachment leaves filePath empty and ends the share.
        if (announcementData.getSocialMetaData() != null && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getImageUrl())) {
            filePath = announcementData.getSocialMetaData().getImageUrl();
        } else if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0 &&
                announcementData.getAttachedFiles().get(0).getContentType().equals("image/jpeg")) {
            filePath = announcementData.getAttachedFiles().get(0).getDownloadUrl();
        }

        if (!CommonObjects.testEmpty(filePath)) {
            // The cache file name comes from the URL's hashCode, so sharing the same image again
            // reuses the file already downloaded into the external cache directory.
            String fileName = filePath.hashCode() + ".jpeg";
            File dir = mBaseActivity.getExternalCacheDir();
            File myFile = new File(dir, fileName);

            // Permission failures are only logged; the share continues either way.
            if (!myFile.setWritable(true, false)) {
                AppLogger.INSTANCE.e("File", "Unable to give write access.");
            }
            if (!myFile.setReadable(true, false)) {
                AppLogger.INSTANCE.e("File", "Unable to give read access.");
            }

            // Downloads with Ion only when the file is not cached yet. Progress is shown only on
            // this path, and a null result becomes a failure toast instead of a share.
            if (!myFile.exists()) {
                mBaseActivity.showProgress();
                String finalShareMsg = shareMsg;
                Ion.with(mBaseActivity).load(filePath)
                        .write(myFile)
                        .setCallback((e, result) -> {
                            mBaseActivity.hideProgress();
                            if (result != null) {
                                sharePostToInstagram(mBaseActivity, finalShareMsg, result, shareFileOnInstagramCallBack);
                            } else {
                                ToastUtils.showToast(mBaseActivity, mBaseActivity.getString(R.string.instagram_failed_sharing));
                            }
                        });
            } else {
                sharePostToInstagram(mBaseActivity, shareMsg, myFile, shareFileOnInstagramCallBack);
            }
        }
    }

    /**
     * Hands the caption and image to Instagram. Unless the user turned the copy-to-clipboard
     * dialog off, PostCopiedDialogFragment shows the data and forwards its share callback.
     * Otherwise the caption is copied to the clipboard right here, a toast is shown, and the image
     * is shared directly.
     */
    private void sharePostToInstagram(final BaseActivity mBaseActivity, String shareData, final File imageFile, ShareFileOnInstagramCallBack shareFileOnInstagramCallBack) {

        if (!preferencesHelper.getBooleanPreference(AppPreferencesHelper.Companion.getPREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG())) {
            PostCopiedDialogFragment postCopiedDialogFragment = new PostCopiedDialogFragment(mBaseActivity);
            postCopiedDialogFragment.setSharedData(shareData, imageFile.getAbsolutePath());
            postCopiedDialogFragment.show(mBaseActivity.getSupportFragmentManager(), "");
            postCopiedDialogFragment.setShareFileOnInstagramCallBack(() -> shareFileOnInstagramCallBack.onInstagramShare());

        } else {
            ClipboardManager clipboard = (ClipboardManager) mBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("shareData", shareData);
            clipboard.setPrimaryClip(clip);

            ToastUtils.showToast(mBaseActivity, "Post Copied");
            CommonObjects.shareFileToInstagram(mBaseActivity, Uri.fromFile(imageFile), false);
            // In the direct path the callback runs right after the share intent is launched, not
            // after Instagram reports anything back.
            shareFileOnInstagramCallBack.onInstagramShare();
        }
    }

    /**
     * Turns a profile image URL into its small variant by replacing the path segment. For example,
     * ".../profileimages/a.png" becomes ".../profileimages-small/a.png". An empty or null URL is
     * returned unchanged.
     */
    public String getProfileThumbnailUrl(String profileImageUrl) {
        if (!CommonObjects.testEmpty(profileImageUrl))
            profileImageUrl = profileImageUrl.replace("/profileimages/", "/profileimages-small/");

        return profileImageUrl;
    }

    /**
     * Builds title, description and imageUrl entries for sharing a post. Every branch calls
     * onSuccess exactly once, either synchronously or after a link-preview fetch. Later steps
     * overwrite earlier values: social metadata beats the group's defaults, and attachments or
     * links decide the image.
     */
    public void getMetaDataForAnnouncementPost(AnnouncementData announcementData, AnnouncementPostMetaDataCallBack announcementPostMetaDataCallBack) {
        HashMap<String, String> postMetaData = new HashMap<>();
        String siteUrl = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseWebSiteURLString();
        // All three fallback image URLs point to the same asset under the configured website base
        // URL.
        String iconUrl = siteUrl + "/assets/img/ic_share_default520.png";
        String defaultOfficialLogo = siteUrl + "/assets/img/ic_share_default520.png";
        String defaultVideoOfficialLogo = siteUrl + "/assets/img/ic_share_default520.png";
        // The default title is the selected group's full name, so a selected group must exist
        // before this is called.
        String title = getLormetraGroupObject().getProfile().getFullName();
        String shareImageUrl = iconUrl;
        String desc = !CommonObjects.testEmpty(announcementData.getMessage()) ? getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() : "";

        // A non-empty social metadata title or description replaces the default. getSocialMetaData
        // must be non-null.
        title = !CommonObjects.testEmpty(announcementData.getSocialMetaData().getTitle()) ? announcementData.getSocialMetaData().getTitle() : title;
        desc = !CommonObjects.testEmpty(announcementData.getSocialMetaData().getDescription()) ? announcementData.getSocialMetaData().getDescription() : desc;

        postMetaData.put("title", title);
        postMetaData.put("description", desc);
        // The starting image is the group's profile thumbnail, or the default logo when the group
        // has no profile image.
        postMetaData.put("imageUrl", CommonObjects.testEmpty(getLormetraGroupObject().getProfile().ProfileImageUrl) ? defaultOfficialLogo : getProfileThumbnailUrl(getLormetraGroupObject().getProfile().ProfileImageUrl));

        // An explicit social metadata image wins over everything else and ends the method
        // synchronously.
        if (!CommonObjects.testEmpty(announcementData.getSocialMetaData().getImageUrl())) {
            postMetaData.put("imageUrl", announcementData.getSocialMetaData().getImageUrl());
            announcementPostMetaDataCallBack.onSuccess(postMetaData);

        } else if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
            Attachment mediaFileModel = announcementData.getAttachedFiles().get(0);
            // Decided by the first attachment's content type. A JPEG uses its own URL, and MP4
            // uses the video fallback. Audio keeps shareImageUrl at its initial iconUrl, which
            // still replaces the group thumbnail. Any other type uses the default logo.
            switch (mediaFileModel.getContentType()) {
                case "image/jpeg":
                    shareImageUrl = mediaFileModel.getDownloadUrl();
                    break;
                case "video/mp4":
                    shareImageUrl = defaultVideoOfficialLogo;
                    break;
                case "audio/mpeg":
                case "audio/wav":
                    break;
                default:
                    shareImageUrl = defaultOfficialLogo;
            }

            postMetaData.put("imageUrl", shareImageUrl);
            announcementPostMetaDataCallBack.onSuccess(postMetaData);

        } else {
            // Without attachments, embedded material data is tried next. If it has a video URL,
            // its thumbnail (or the video fallback) is set first and then replaced by the link
            // preview image when one is found.
            TechnadoptTopicFileModel technadoptTopicFileModel = getTechnadoptDataFromAnnouncementData(announcementData);
            if (technadoptTopicFileModel != null) {
                if (!CommonObjects.testEmpty(technadoptTopicFileModel.getVideoURL())) {
                    String linkUrl = technadoptTopicFileModel.getVideoURL();
                    postMetaData.put("imageUrl", !CommonObjects.testEmpty(technadoptTopicFileModel.getDefaultThumbnail()) ? technadoptTopicFileModel.getDefaultThumbnail() : defaultVideoOfficialLogo);

                    fetchMetaDataFromLink(linkUrl, (linkPreview, fromMemory) -> {
                        if (linkPreview != null && !CommonObjects.testEmpty(linkPreview.getImageUrl())) {
                            postMetaData.put("imageUrl", linkPreview.getImageUrl());
                        }
                        announcementPostMetaDataCallBack.onSuccess(postMetaData);
                    });

                } else {
                    // Material without a video URL always uses the default logo, whatever
                    // thumbnail it has.
                    postMetaData.put("imageUrl", defaultOfficialLogo);
                    announcementPostMetaDataCallBack.onSuccess(postMetaData);
                }
            } else if (!CommonObjects.testEmpty(announcementData.getMessage())) {
                // Otherwise the first URL found in the message text is previewed. Without any URL
                // the group thumbnail set earlier stays.
                ArrayList<String> urlList = SearchUrls.matches(announcementData.getMessage());
                if (urlList != null && urlList.size() > 0) {
                    String linkUrl = urlList.get(0);
                    fetchMetaDataFromLink(linkUrl, (linkPreview, fromMemory) -> {
                        if (linkPreview != null && !CommonObjects.testEmpty(linkPreview.getImageUrl())) {
                            postMetaData.put("imageUrl", linkPreview.getImageUrl());
                        }
                        announcementPostMetaDataCallBack.onSuccess(postMetaData);
                    });
                } else {
                    announcementPostMetaDataCallBack.onSuccess(postMetaData);
                }
            } else {
                announcementPostMetaDataCallBack.onSuccess(postMetaData);
            }
        }
    }


    /**
     * Returns link preview data. A memory-cache hit calls back at once on the calling thread with
     * isProcessedFromMemory true. A miss crawls the page inside a new operation queue and calls
     * back with false from that operation, passing null when the crawl did not succeed.
     */
    public void fetchMetaDataFromLink(final String linkUrl, FetchMetaDataCallBack fetchMetaDataCallBack) {
        if (LinkPreviewManager.sharedInstance().getmLinkPreviewCache().hasURLInMemoryCache(linkUrl)) {
            LinkMetaDataModel linkPreviewModel = LinkPreviewManager.sharedInstance().getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(linkUrl);
            fetchMetaDataCallBack.onSuccess(linkPreviewModel, true);

        } else {
            final AndroidOperationQueue queue = new AndroidOperationQueue("DownloadQueue");
            // The queue is held stopped while its single operation is added, then started, so the
            // crawl begins only after it is queued.
            queue.stop();
            queue.addOperation((queueObj, returnValues) -> {
                SourceContent sourceContent = new TextCrawler().getLinkPreviewWithoutAsync(linkUrl);
                LinkMetaDataModel linkMetaDataModel = null;
                if (sourceContent.isSuccess()) {
                    // Uses the first scraped image, or an empty string when the page has none.
                    linkMetaDataModel = new LinkMetaDataModel(sourceContent.getTitle(), sourceContent.getDescription(), sourceContent.getUrl(),
                            sourceContent.getFinalUrl(), sourceContent.getImages().size() == 0 ? "" : sourceContent.getImages().get(0),
                            sourceContent.getMediaType());
                    // The result is cached under the final URL after redirects, which may differ
                    // from the URL that was looked up.
                    LinkPreviewManager.sharedInstance().getmLinkPreviewCache().putLinkMetaDataModelInMemoryCache(linkMetaDataModel.getFinalUrl(), linkMetaDataModel);
                }
                fetchMetaDataCallBack.onSuccess(linkMetaDataModel, false);
            });
            queue.start();
        }
    }


    /**
     * Called once the Instagram share has been handed off, from either share path.
     */
    public interface ShareFileOnInstagramCallBack {
        void onInstagramShare();
    }

    /**
     * Receives the preview, or null on failure, plus whether it came from the memory cache.
     */
    public interface FetchMetaDataCallBack {
        void onSuccess(LinkMetaDataModel linkMetaDataModel, boolean isProcessedFromMemory);
    }

    /**
     * Receives the synced member's full name, or null when the fetch failed.
     */
    public interface SyncMemberCallBack {
        void onMemberSynced(String memberName);
    }

    /**
     * Fetches the member again by its idenedi and hands its full name to the callback, or null
     * when the fetch failed.
     */
    public void syncMemberByIdenedi(String idenedi, SyncMemberCallBack callBack) {
        MutableLiveData<Member> memberLiveData = new MutableLiveData<>();
        MembersManager.getInstance().getMemberByIdenedi(idenedi, memberLiveData, (requestCode, error, response) -> {
            // The member is read from the live data that getMemberByIdenedi fills, not from the
            // callback's response argument.
            Member member = memberLiveData.getValue();
            if (callBack != null) {
                callBack.onMemberSynced(error == null && member != null ? member.getProfile().getFullName() : null);
            }
        });
    }

    /**
     * Reads the first extra-data entry of the material type and returns it as a file model. When
     * the parsed model has neither a name nor a video title, the raw JSON is mapped by hand: Title
     * plus Url becomes a "blog", and Title plus WebinarId becomes a "webinar". Returns null when
     * no such entry exists.
     */
    public TechnadoptTopicFileModel getTechnadoptDataFromAnnouncementData(AnnouncementData announcementData) {
        TechnadoptTopicFileModel technadoptTopicFileModel = null;
        if (announcementData.getExtraData() != null && announcementData.getExtraData().size() > 0) {
            for (AnnouncementData.ExtraData temp : announcementData.getExtraData()) {
                if (temp.getType().equals(IdenediEnums.TYPE_TECHNADOPT_MATERIAL)) {
                    TechnadoptTopicFileModel responseModel = new Gson().fromJson(temp.getData(), TechnadoptTopicFileModel.class);
                    // A parsed model with a name or a video title is accepted as it is and skips
                    // the manual mapping below.
                    if (responseModel == null || !CommonObjects.testEmpty(responseModel.getName()) || !CommonObjects.testEmpty(responseModel.getVideoTitle())) {
                        technadoptTopicFileModel = responseModel;
                    }

                    if (technadoptTopicFileModel == null) {
                        technadoptTopicFileModel = new TechnadoptTopicFileModel();
                        JsonObject response = new Gson().fromJson(temp.getData(), JsonObject.class);
                        String webUrl = "";
                        String description = "";
                        String title = "";
                        // The blog shape is detected only when both Title and Url exist. The URL
                        // doubles as the description and as the download link that onLinkClicked
                        // later opens.
                        if (response.has("Title") && response.has("Url")) {
                            //Contains Blog Web Link
                            title = response.get("Title").getAsString();
                            webUrl = response.get("Url").getAsString();
                            description = webUrl;

                            technadoptTopicFileModel.setDownloadURL(webUrl);
                            technadoptTopicFileModel.setFileType("blog");

                        } else if (response.has("Title") && response.has("WebinarId")) {
                            //Its A Webinar
                            technadoptTopicFileModel.setFileType("webinar");
                            title = response.get("Title").getAsString();
                            // The webinar description may hold HTML; it is flattened to plain text
                            // with getProperSpannableStringFromAnnouncementMessage.
                            description = response.get("Description").getAsString();

                            description = getInstance().getProperSpannableStringFromAnnouncementMessage(description).toString();

                            // RegistrationUrl is optional. Without it the webinar has no download
                            // URL, and a tap ends in onLinkClicked's empty-link return.
                            if (response.has("RegistrationUrl"))
                                technadoptTopicFileModel.setDownloadURL(response.get("RegistrationUrl").getAsString());
                        }

                        //Set this values to Match Technadopt Topic File Model
                        technadoptTopicFileModel.setName(title);
                        technadoptTopicFileModel.setFileSize(description);
                    }
                    // Only the first entry of the material type is examined, even if later entries
                    // hold other data.
                    break;
                }
            }
        }
        return technadoptTopicFileModel;
    }

    /**
     * Reads the first extra-data entry of the material type as a topic. It returns that model only
     * when its topic id is non-empty.
     */
    public TechnadoptTopicModel getTechnadoptTopicDataFromAnnouncementData(AnnouncementData announcementData) {
        TechnadoptTopicModel technadoptTopicModel = null;
        if (announcementData.getExtraData() != null && announcementData.getExtraData().size() > 0) {
            for (AnnouncementData.ExtraData temp : announcementData.getExtraData()) {
                if (temp.getType().equals(IdenediEnums.TYPE_TECHNADOPT_MATERIAL)) {
                    TechnadoptTopicModel responseModel = new Gson().fromJson(temp.getData(), TechnadoptTopicModel.class);
                    if (responseModel == null || !CommonObjects.testEmpty(responseModel.getTopicId())) {
                        technadoptTopicModel = responseModel;
                    }
                    break;
                }
            }
        }
        return technadoptTopicModel;
    }

    /**
     * Opens a tapped link. Empty links do nothing. Links containing the dynamic link base are
     * resolved through Firebase Dynamic Links first, and other links go straight to deep-link
     * handling. Progress is shown here and hidden by the branch that finishes.
     */
    public void onLinkClicked(String linkurl, BaseActivity baseActivity) {
        if (CommonObjects.testEmpty(linkurl)) {
            return;
        }

        baseActivity.showProgress();
        if (linkurl.contains(commonActions.getResourceString(R.string.dynamic_link_base))) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(linkurl))
                    .addOnCompleteListener(task -> {
                        // Only a resolved link with a non-null deep link is handled. On failure
                        // the raw link opens externally instead.
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().getLink() != null) {
                            String deepLink = task.getResult().getLink().toString();
                            extractAndHandleDataFromLink(baseActivity, deepLink);
                        }
                    }).addOnFailureListener(e -> {
                baseActivity.hideProgress();
                AppLogger.INSTANCE.e(TAG, e.getMessage());
                baseActivity.startActivity(IntentUtils.openLink(linkurl));
            });
        } else {
            extractAndHandleDataFromLink(baseActivity, linkurl);
        }
    }

    /**
     * Lets FireBaseManager parse the link into intent extras, then routes by the first matching
     * extra group: product, indicator activity, webinar or meeting, video, document, or
     * announcement. Each branch returns after starting its screen or request. Without a match, the
     * link opens in the in-app player for YouTube or Vimeo URLs and externally for anything else.
     */
    private void extractAndHandleDataFromLink(BaseActivity baseActivity, String finalLink) {
        FireBaseManager.getInstance().handelDeepLinking(finalLink);
        Intent intent = FireBaseManager.getInstance().getIntentExtraData();
        if (intent != null) {
            if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_PRODUCT_DATA)) {
                String productId = intent.getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_ID);
                String productName = intent.getStringExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME);
                intent.getStringExtra(IdenediEnums.KEY_EXTRA_REFER_USER_ID);
                ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(baseActivity, productId, productName);
                return;
            } else if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ACTIVITY_DATA)) {
                // The activity id arrives as a string extra and must be a decimal integer;
                // parseInt throws otherwise.
                int activityId = Integer.parseInt(intent.getStringExtra(IdenediEnums.KEY_EXTRA_ACTIVITY_ID));
                baseActivity.hideProgress();
                openActivityDetailsActivity(activityId, baseActivity);
                return;
            } else if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_WEBINAR_DATA)) {
                String lmsCategoryId = intent.getStringExtra(IdenediEnums.KEY_EXTRA_WEBINAR_TITLE);
                String webinarId = intent.getStringExtra(IdenediEnums.KEY_EXTRA_WEBINAR_ID);
                String eventType = intent.getStringExtra(IdenediEnums.KEY_EXTRA_EVENT_TYPE);

                // Meetings are loaded as events by id and converted to a webinar model for the
                // details screen. Other webinar links are found by id inside their category's
                // webinar list.
                if (!CommonObjects.testEmpty(eventType) && eventType.equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)) {
                    baseActivity.showProgress();
                    MutableLiveData<EventDataModel> eventObjectMutableLiveData = new MutableLiveData<>();
                    EventsManager.getInstance().getEventByIdApi(webinarId, eventObjectMutableLiveData, (serviceType, error, response) -> {
                        baseActivity.hideProgress();
                        if (error != null) {
                            AppLogger.INSTANCE.d("EVENT_DYNAMIC_LINK_ERROR", error.getErrorMessage());
                            commonActions.showError(error);
                        }
                    });
                    // The observer is registered after the request starts. LiveData hands the
                    // latest value to an observer once the activity is active, so a response that
                    // arrives first is still delivered.
                    eventObjectMutableLiveData.observe(baseActivity, eventObjectMutableLiveData1 -> {
                        if (eventObjectMutableLiveData1 != null) {
                            TechnadoptMaterialWebinarModel webinarModel = EventsManager.getInstance().getTechnadoptWebinarObjectFromEventObject(eventObjectMutableLiveData1);
                            Intent intent1 = new Intent(baseActivity, EventsDetailsActivity.class);
                            intent1.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, webinarModel);
                            baseActivity.startActivity(intent1);
                            // The pending link data is cleared only after the screen opens, so a
                            // failed load leaves it in place.
                            FireBaseManager.getInstance().setIntentExtraData(null);
                        }
                    });
                } else {
                    MutableLiveData<TechnadoptMaterialWebinarsResponseBean> webinarsMutableLiveData = new MutableLiveData<>();
                    // The callback hides progress and shows errors; opening the screen is left to
                    // the observer below.
                    ProductsManager.getInstance().getEducationMaterialsWebinars(lmsCategoryId, 0, 50, null, webinarsMutableLiveData, null, (serviceType, error, response) -> {
                        baseActivity.hideProgress();
                        if (error != null) {
                            AppLogger.INSTANCE.d("EVENT_DYNAMIC_LINK_ERROR", error.getErrorMessage());
                            baseActivity.showError(error);
                        }
                    });

                    webinarsMutableLiveData.observe(baseActivity, model -> {
                        if (model != null && model.getWebinarsList() != null && model.getWebinarsList().size() > 0) {
                            for (TechnadoptMaterialWebinarModel webinarModel : model.getWebinarsList()) {
                                // Opens the first webinar whose id matches the link. When none
                                // matches, no screen opens and only the progress, already hidden
                                // by the callback, reflects the request.
                                if (webinarModel.getWebinarId().equals(webinarId)) {
                                    Intent intent1 = new Intent(baseActivity, EventsDetailsActivity.class);
                                    intent1.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, webinarModel);
                                    baseActivity.startActivity(intent1);
                                    FireBaseManager.getInstance().setIntentExtraData(null);
                                    break;
                                }
                            }
                        }
                    });
                }
                return;
            } else if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_VIDEO_DATA)) {
                // Video links need no network work: progress is hidden, the pending data is
                // cleared, and the player opens with the URL from the link.
                baseActivity.hideProgress();
                FireBaseManager.getInstance().setIntentExtraData(null);
                String videoUrl = intent.getStringExtra(IdenediEnums.KEY_EXTRA_VIDEO_URL);
                Intent intent1 = new Intent(baseActivity, VideoPlayerActivity.class);
                intent1.putExtra("videoUrl", videoUrl);
                baseActivity.startActivity(intent1);
                return;
            } else if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_DOCUMENT_DATA)) {
                String documentUrl = intent.getStringExtra(IdenediEnums.KEY_EXTRA_DOCUMENT_DOWNLOAD_URL);
                String extension = intent.getStringExtra(IdenediEnums.KEY_EXTRA_DOCUMENT_EXTENSION);
                if (!CommonObjects.testEmpty(documentUrl)) {
                    // The cache file name is the URL's hashCode plus the extension taken from the
                    // link, so the same document is downloaded only once.
                    String fileName = documentUrl.hashCode() + "." + extension;
                    File dir = baseActivity.getExternalCacheDir();
                    File myFile = new File(dir, fileName);

                    // The extension comes from link data. The canonical-path check keeps a value
                    // containing "../" or separators from placing the file outside the cache
                    // directory.
                    if (!isInsideDirectory(dir, myFile)) {
                        baseActivity.hideProgress();
                        ToastUtils.showToast(baseActivity, "Failed to download document. Try Again.");
                        return;
                    }

                    // Downloads with Ion only when the file is not cached yet. The file opens
                    // after a successful write, and a null result shows a retry toast.
                    if (!myFile.exists()) {
                        Ion.with(baseActivity).load(documentUrl)
                                .write(myFile)
                                .setCallback((e, result) -> {
                                    baseActivity.hideProgress();
                                    if (result != null) {
                                        FireBaseManager.getInstance().setIntentExtraData(null);
                                        CommonObjects.openFile(baseActivity, myFile);
                                    } else {
                                        ToastUtils.showToast(baseActivity, "Failed to download document. Try Again.");
                                    }
                                });
                    } else {
                        baseActivity.hideProgress();
                        FireBaseManager.getInstance().setIntentExtraData(null);
                        CommonObjects.openFile(baseActivity, myFile);
                    }
                }
                return;
            } else if (intent.hasExtra(IdenediEnums.KEY_EXTRA_DYNAMIC_LINK_ANNOUNCEMENT_DATA)) {
                intent.getStringExtra(IdenediEnums.KEY_EXTRA_GROUP_ID);
                String annnoucementId = intent.getStringExtra(IdenediEnums.KEY_EXTRA_ANNOUNCEMENT_ID);
                MutableLiveData<AnnouncementData> annoucementMutableLiveData = new MutableLiveData<>();
                // The announcement is fetched from the currently configured group, not from a
                // group id carried in the link.
                GroupsManager.getInstance().getAnnouncementByGroupId(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(), annnoucementId, annoucementMutableLiveData, (serviceType, error, response) -> {
                    // Clears the push manager's pending extras when the request completes, whether
                    // or not it succeeded.
                    PushNotificationsManager.getInstance().setIntentExtraData(null);
                    if (error != null) {
                        baseActivity.hideProgress();
                        baseActivity.showError(error);
                    }
                });
                annoucementMutableLiveData.observe(baseActivity, announcementData -> {
                    Intent intent1 = new Intent(baseActivity, PostDetailsActivity.class);
                    intent1.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);

                    // The details screen needs the group object. A cached one is used directly;
                    // otherwise it is fetched by the configured id and stored with
                    // setLormetraGroupObject before the screen opens.
                    Member selectedGroupObject = getInstance().getLormetraGroupObject();
                    if (selectedGroupObject != null) {
                        baseActivity.hideProgress();
                        intent1.putExtra(IdenediEnums.KEY_GROUP_OBJECT, selectedGroupObject);
                        // Uses the same request code as openAnnouncementDetails, so the caller's
                        // result handling treats both paths alike.
                        baseActivity.startActivityForResult(intent1, 1158);
                    } else {

                        MutableLiveData<Member> groupObjectMutableLiveData = new MutableLiveData<>();
                        getInstance().getGroupObjectById(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(), groupObjectMutableLiveData, (serviceType, error, response) -> {
                            if (error != null) {
                                baseActivity.hideProgress();
                                baseActivity.showError(error);
                            }
                        });

                        groupObjectMutableLiveData.observe(baseActivity, groupObjectBean -> {
                            baseActivity.hideProgress();
                            getInstance().setLormetraGroupObject(groupObjectBean);
                            intent1.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObjectBean);
                            baseActivity.startActivityForResult(intent1, 1158);
                        });
                    }

                });
                return;
            }
        }

        // Reached when no intent was produced or no known extra matched. Progress is hidden and
        // the pending link data cleared before the link is opened.
        baseActivity.hideProgress();
        FireBaseManager.getInstance().setIntentExtraData(null);

        try {

            // YouTube and Vimeo URLs play in the in-app player. If URL detection throws, the error
            // is printed and the link opens externally.
            if (YouTubeHelper.getInstance().isYouTubeUrl(finalLink) || CommonObjects.isVimeoUrl(finalLink)) {
                Intent intent1 = new Intent(baseActivity, VideoPlayerActivity.class);
                intent1.putExtra("videoUrl", finalLink);
                baseActivity.startActivity(intent1);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every other link opens through the external browser intent built by IntentUtils.
        baseActivity.startActivity(IntentUtils.openLinkDirectlyToChrome(finalLink));
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. The base
     * path is given a trailing separator so prefixes match only whole directory names. For
     * example, a dir "/c/cache" accepts "/c/cache/12.pdf" but rejects "/c/cache2/12.pdf". Any
     * IOException while resolving the paths yields false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String basePath = (dir != null ? dir : new File("")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens indicator details for the linked activity. The id is passed as a string extra and the
     * remaining extras are fixed values.
     */
    private void openActivityDetailsActivity(int activityId, BaseActivity baseActivity) {
        System.out.println("activityId" + activityId);
        Intent intent = new Intent(baseActivity, ActivityDetailsActivity.class);
        intent.putExtra("indicatorId", "" + activityId);
        intent.putExtra("appType", 0);
        intent.putExtra("isFromMine", false);
        intent.putExtra("isFromFollowing", true);
        baseActivity.startActivity(intent);
    }

    /**
     * Loads an announcement and opens its details screen, optionally asking that screen to jump to
     * comments. An empty group id falls back to the configured group. The group object is taken
     * from the cache or fetched first, as in the announcement deep-link branch.
     */
    public void openAnnouncementDetails(BaseActivity baseActivity, String groupId, String announcementId, boolean onCommentClicked) {
        MutableLiveData<AnnouncementData> mutableLiveData = new MutableLiveData<>();
        baseActivity.showProgress();

        String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        if (CommonObjects.testEmpty(groupId))
            groupId = groupIdenedi;

        getInstance().getAnnouncementByGroupId(groupId, announcementId, mutableLiveData, (serviceType, error, response) -> {
            // Both managers' pending link extras are cleared once the request completes, whatever
            // its result.
            PushNotificationsManager.getInstance().setIntentExtraData(null);
            FireBaseManager.getInstance().setIntentExtraData(null);
            if (error != null) {
                baseActivity.hideProgress();
                baseActivity.showError(error);
            }
        });

        mutableLiveData.observe(baseActivity, announcementData -> {
            Intent intent1 = new Intent(baseActivity, PostDetailsActivity.class);
            intent1.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA, announcementData);
            if (onCommentClicked) {
                intent1.putExtra("onCommentClicked", true);
            }

            Member selectedGroupObject = getInstance().getLormetraGroupObject();
            if (selectedGroupObject != null) {
                baseActivity.hideProgress();
                intent1.putExtra(IdenediEnums.KEY_GROUP_OBJECT, selectedGroupObject);
                baseActivity.startActivityForResult(intent1, 1158);
            } else {

                MutableLiveData<Member> groupObjectMutableLiveData = new MutableLiveData<>();
                getInstance().getGroupObjectById(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi(), groupObjectMutableLiveData, (serviceType, error, response) -> {
                    if (error != null) {
                        baseActivity.hideProgress();
                        baseActivity.showError(error);
                    }
                });

                groupObjectMutableLiveData.observe(baseActivity, groupObjectBean -> {
                    baseActivity.hideProgress();
                    getInstance().setLormetraGroupObject(groupObjectBean);
                    intent1.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObjectBean);
                    baseActivity.startActivityForResult(intent1, 1158);
                });
            }
        });
    }

    /**
     * Fetches an invitation key for the group and shares a join link built from it. An admin-set
     * invitation text from the appearance add-on, when present, is prefixed to a join message.
     * Otherwise a default invitation message names the group.
     */
    public void sendGroupInvitation(BaseActivity baseActivity, String groupId, String groupName) {
        baseActivity.showProgress();
        getGroupInvitationKeyApi(groupId, (serviceType, error, response) -> {
            baseActivity.hideProgress();
            if (error != null) {
                baseActivity.showError(error);
            } else {
                String groupInvitationKey = response.responseString;
                // The link is the invite base URL plus the group id and key as query parameters.
                // For example, group "G1" with key "K9" gives "...?gid=G1&key=K9".
                String link = commonActions.getResourceString(R.string.url_group_invite) + "?gid=" + groupId + "&key=" + groupInvitationKey;
               AddonModel appAppearanceAddon = getInstance().getAppAppearanceAddOn();
               // True for every flavor except the four listed, and it selects the lormetra
               // variants of the join and invitation strings.
               boolean isGuideToStudent = !(AndroidApplication.Companion.isStemeXeAppFlavor() ||
                       AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor());

                String shareText;
                if (appAppearanceAddon != null && appAppearanceAddon.getPublicProperties() != null && appAppearanceAddon.getPublicProperties().containsKey(IdenediEnums.KEY_INVITATION_TEXT) &&
                        !CommonObjects.testEmpty(appAppearanceAddon.getPublicProperties().get(IdenediEnums.KEY_INVITATION_TEXT))) {
                    String invitationTextByAdmin = appAppearanceAddon.getPublicProperties().get(IdenediEnums.KEY_INVITATION_TEXT);
                    String defaultPopUpMessage = baseActivity.ca.getResourceString(R.string.group_join_message);
                    String tempMessage = isGuideToStudent ? baseActivity.ca.getResourceString(R.string.group_join_message_lormetra) : defaultPopUpMessage;
                    // The admin text comes first, followed by the join message with the link
                    // substituted into its format placeholder.
                    shareText = invitationTextByAdmin + String.format(tempMessage, link);
                } else {
                    String shareableText = String.format(baseActivity.ca.getResourceString(R.string.group_invitation_message), groupName, link);
                    shareableText = isGuideToStudent ? String.format(baseActivity.ca.getResourceString(R.string.group_invitation_message_lormetra), groupName, link) : shareableText;
                    shareText = shareableText;
                }

                baseActivity.startActivity(IntentUtils.shareText("Join us", shareText));
            }
        });
    }

    /**
     * Requests the app key for a group. The string result has its double quotes stripped and is
     * passed back through response.responseString; for example, the body "\"abc\"" yields "abc".
     * An empty body becomes a generic DIALOG error. The callback receives the response even when
     * an error is set.
     */
    public void getAppKeyByGroupId(String groupId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostToGetAppKeyByGroupIdNetworkRequest getAppKeyByGroupIdNetworkRequest = new PostToGetAppKeyByGroupIdNetworkRequest(278, groupId);
        NetworkManager.getInstance().execute(getAppKeyByGroupIdNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    // A response of any other type makes the cast throw, which the catch turns
                    // into a TOAST error carrying the exception message.
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    if (!CommonObjects.testEmpty(defaultStringResponseBean.str)) {
                        response.responseString = defaultStringResponseBean.str.replace("\"", "");
                    } else {
                        postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_something_went_wrong));
                    }

                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Same flow as getAppKeyByGroupId: the cleaned invitation key ends up in
     * response.responseString for sendGroupInvitation to read.
     */
    public void getGroupInvitationKeyApi(String groupId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupInvitationNetworkRequest postGroupInvitationNetworkRequest = new PostGroupInvitationNetworkRequest(71, groupId);
        NetworkManager.getInstance().execute(postGroupInvitationNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    if (!CommonObjects.testEmpty(defaultStringResponseBean.str)) {
                        response.responseString = defaultStringResponseBean.str.replace("\"", "");
                    } else {
                        postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_something_went_wrong));
                    }

                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Searches groups with paging and a type filter. The live data is required here, since it is
     * updated without a null check before the optional callback runs.
     */
    public void searchGroupsApi(String searchStr, int skipValue, int top, String groupTypeFilter, MutableLiveData<SearchBean> userMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        SearchGroupsNetworkRequest searchGroupsNetworkRequest = new SearchGroupsNetworkRequest(74, searchStr, skipValue, top, groupTypeFilter);
        NetworkManager.getInstance().execute(searchGroupsNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    SearchBean searchBean = (SearchBean) response;
                    userMutableLiveData.setValue(searchBean);
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Fetches the ids of groups belonging to an app. The live data is optional; both add-on flows
     * pass null and read the ids from the response instead.
     */
    public void fetchGroupsByAppId(String appId, MutableLiveData<ArrayList<String>> groupIdsLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupsByAppIdNetworkRequest getGroupsByAppIdNetworkRequest = new GetGroupsByAppIdNetworkRequest(185, appId);
        NetworkManager.getInstance().execute(getGroupsByAppIdNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    GroupsByAppIdResponseBean groupsByAppIdResponseBean = (GroupsByAppIdResponseBean) response;

                    if (groupIdsLiveData != null) {
                        groupIdsLiveData.setValue(groupsByAppIdResponseBean.getGroupIds());
                    }
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Loads the logged-in user's groups, optionally together with their join requests. The live
     * data must be non-null; the callback may be null.
     */
    public void fetchLoggedInUserGroups(boolean shouldFetchJoinRequestsAlso, MutableLiveData<MembersBean> memberMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetLoggedInUserGroupsNetworkRequest getLoggedInUserGroupsNetworkRequest = new GetLoggedInUserGroupsNetworkRequest(shouldFetchJoinRequestsAlso, 177);
        NetworkManager.getInstance().execute(getLoggedInUserGroupsNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    memberMutableLiveData.setValue((MembersBean) response);
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Loads the support user named in the group settings and caches it once the activity observes
     * a value. The observer is tied to the activity's lifecycle, so a reply that arrives after the
     * activity is destroyed is not stored.
     */
    public void fetchLormetraSupportMemberData(BaseActivity baseActivity) {
        MutableLiveData<Member> supportMemberMutableLiveData = new MutableLiveData<>();
        String supportUserIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getSupportUserIdenedi();

        MembersManager.getInstance().getMemberByIdenedi(supportUserIdenedi, supportMemberMutableLiveData, null);

        supportMemberMutableLiveData.observe(baseActivity, member -> {
            if (member != null)
                setLormetraSupportMemberObject(member);
        });
    }

    /**
     * Grants or removes admin rights. The server's "only admin" message is reworded: group ids
     * containing "_", the form the sub-group filters elsewhere look for, get "contributor"
     * wording. The callback is required, as it is called without a null check.
     */
    public void makeAndRemoveAdminFromGroup(String groupId, String memberIdToPromote, boolean remove, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutMakeGroupAdminNetworkRequest putMakeGroupAdminNetworkRequest = new PutMakeGroupAdminNetworkRequest(72, groupId, memberIdToPromote, remove);
        NetworkManager.getInstance().execute(putMakeGroupAdminNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Cannot remove only admin of the group.")) {
                    postError.setErrorMessage(groupId.contains("_") ? "You can't remove the only contributor of this group." : "You can't remove the only admin of this group.");
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Removes one member. The member id is sent in the indexed form "idenedi[0]=<id>". Errors are
     * mapped to an active-contract message or the one-admin message when they match. The callback
     * is required.
     */
    public void removeMemberFromGroup(String groupId, String memberIdToBeRemove, boolean smartDeleteEnabled, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        String memberId = "idenedi[0]=" + memberIdToBeRemove;
        DeleteGroupMembersNetworkRequest deleteGroupMembersNetworkRequest = new DeleteGroupMembersNetworkRequest(57, smartDeleteEnabled, memberId, groupId);
        NetworkManager.getInstance().execute(deleteGroupMembersNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                try {
                    // This is an exact class comparison, so only IdenediApiException itself gets
                    // the active-contract mapping and subclasses do not.
                    if (error.getClass().equals(IdenediApiException.class)) {
                        if (((IdenediApiException) error).IdenediExceptionType.equals(IdenediApiException.MEMBER_HAS_ACTIVE_CONTRACT))
                            postError.setErrorMessage(commonActions.getResourceString(R.string.dialog_message_can_not_remove_with_active_contracts));
                    } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("A group must have at-least one admin.")) {
                        postError.setErrorMessage(IdenediApiException.messageForGroupMustHaveOneAdmin);
                    }
                } catch (Exception e) {

                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Moves an announcement to the top. Any failure becomes the generic server DIALOG error. The
     * callback is required and always receives the raw response.
     */
    public void postAnnouncementSendToTop(String groupId, String announcementId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupAnnouncementSendToTopRequest postGroupAnnouncementSendToTopRequest = new PostGroupAnnouncementSendToTopRequest(290, groupId, announcementId);
        NetworkManager.getInstance().execute(postGroupAnnouncementSendToTopRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Toggles an announcement between public and private. Error handling is the same as
     * postAnnouncementSendToTop.
     */
    public void updatePrivatePublicVisibility(String groupId, String announcementInstanceId, boolean isPublic, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutPrivatePublickNetworkRequest putPrivatePublickNetworkRequest = new PutPrivatePublickNetworkRequest(285, groupId, announcementInstanceId, isPublic);
        NetworkManager.getInstance().execute(putPrivatePublickNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Sets a member's title in the group. Any failure maps to the generic DIALOG error, and the
     * callback is required.
     */
    public void updateMemberTitleInGroup(String groupIdenedi, String memberIdenedi, String memberSelectedTitle, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutTitleInGroupNetworkRequest putTitleInGroupNetworkRequest = new PutTitleInGroupNetworkRequest(68, groupIdenedi, memberIdenedi, memberSelectedTitle);
        NetworkManager.getInstance().execute(putTitleInGroupNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Fetches a page of group members filtered by member type and membership status. Both the live
     * data and the paging values go straight into the request. The live data must be non-null.
     */
    public void getGroupMembersByType(String groupID, String memberType, String membershipStatus, int skip, int top, MutableLiveData<MembersBean> groupMembersBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupMembersNetworkRequest getGroupMembersNetworkRequest = new GetGroupMembersNetworkRequest(50, groupID, memberType, membershipStatus, skip, top);
        NetworkManager.getInstance().execute(getGroupMembersNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    groupMembersBeanMutableLiveData.setValue((MembersBean) response);
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Builds the list of non-English group languages from the JSON stored in the languages add-on.
     * Each entry's settings give name and code, and the string "1" marks it active (isDefault) or
     * enabled. Its whole JSON object is kept as labels. Errors in one entry skip only that entry;
     * any other parse error returns the list built so far.
     */
    public ArrayList<GroupLanguageDAO> getGroupLanguages() {
        ArrayList<GroupLanguageDAO> groupLanguagesList = new ArrayList<>();
        if (getGroupLanguagesAddOn() != null) {
            String groupLanguagesAddOnJson = getGroupLanguagesAddOn().getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
            try {
                Map<String, Object> groupLanguagesMap = new Gson().fromJson(groupLanguagesAddOnJson, new TypeToken<HashMap<String, Object>>() {
                }.getType());
                new GroupLanguageSettingsDAO();

                // Unparseable or missing JSON gives a null map. The add-on then receives a default
                // English entry, while the list returned here stays empty.
                if (groupLanguagesMap == null) {
                    setDefaultEnglish(groupLanguagesList);
                    return groupLanguagesList;
                }

                for (Map.Entry<String, Object> entry : groupLanguagesMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    try {
                        // "en" is skipped, so English never appears in the returned list, even
                        // when it is configured.
                        if (!key.equalsIgnoreCase("en")) {
                            Gson gson = new Gson();
                            String aString = gson.toJson(value);
                            HashMap<String, Settings> labels = gson.fromJson(aString, HashMap.class);
                            Settings settings = gson.fromJson(aString, GroupLanguageSettingsDAO.class).getSettings();
                            // Values other than "1", including null, count as false.
                            boolean isDefault = settings.isActive() != null ? settings.isActive().equalsIgnoreCase("1") : false;
                            boolean isEnable = settings.isEnable() != null ? settings.isEnable().equalsIgnoreCase("1") : false;
                            groupLanguagesList.add(new GroupLanguageDAO(settings.getName(), settings.getCode(), isDefault, isEnable, labels));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
        }
        return groupLanguagesList;
    }

    /**
     * Replaces the in-memory properties of the languages add-on with JSON holding a single active,
     * enabled English entry under the JSON-data key. Nothing is written to preferences here.
     */
    private void setDefaultEnglish(ArrayList<GroupLanguageDAO> groupLanguagesList) {
        Map<String, Settings> groupLanguages = new HashMap<>();
        Settings settings = new Settings();
        settings.setCode("en");
        settings.setName("English");
        settings.setEnable("1");
        settings.setActive("1");
        groupLanguages.put("en", settings);

        AddonModel addonModel = getGroupLanguagesAddOn();
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(IdenediEnums.KEY_JSON_DATA, new Gson().toJson(groupLanguages));
        addonModel.setPublicProperties(keyValue);
        addonModel.setPublicProperties(keyValue);
    }

    /**
     * Runs when the app returns to the foreground with a group selected. It compares the server's
     * add-on list with what is configured locally and looks for add-ons that were added, changed
     * or removed. On a change it rebuilds the configuration: silently when the main tabs are
     * showing, otherwise after the user confirms a relaunch.
     */
    public void checkAndHandleAddOnsChangesWhenAppComesForeground(AppCompatActivity baseActivity) {
        if (getLormetraGroupObject() != null) {
            // Sub-group ids are collected first, keeping those containing "_" and the selected
            // group id. The material access-list comparison below needs them. Failures just leave
            // the list empty.
            fetchGroupsByAppId(AndroidApplication.Companion.getFlavorAppId(), null, (serviceType2, error2, response2) -> {
                ArrayList<String> followingSubGroupsList = new ArrayList<>();

                try {
                    GroupsByAppIdResponseBean groupsByAppIdResponseBean = (GroupsByAppIdResponseBean) response2;
                    String selectedGroupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                    if (groupsByAppIdResponseBean != null && groupsByAppIdResponseBean.getGroupIds() != null) {
                        for (String gid : groupsByAppIdResponseBean.getGroupIds()) {
                            if (gid.contains("_") && gid.contains(selectedGroupId)) {
                                followingSubGroupsList.add(gid);
                            }
                        }
                    }
                } catch (Exception e) {

                }

                MutableLiveData<AddonsResponseBean> addonsResponseBeanMutableLiveData = new MutableLiveData<>();
                // Fetch errors are only logged. All comparison work happens in the observer once
                // add-ons arrive.
                AddonsManager.getInstance().fetchAddOns(getLormetraGroupObject().Idenedi, addonsResponseBeanMutableLiveData, ((serviceType, error, response) -> {
                    if (error != null) {
                        AppLogger.INSTANCE.d(TAG, error.getErrorMessage());
                    }
                }));
                addonsResponseBeanMutableLiveData.observe(baseActivity, addonsResponseBean -> {
                    try {
                        AppLogger.INSTANCE.d(TAG, "checkAddOnsChanges " + "Process START");
                        // "Configured" means a non-empty domain for the three service settings, a
                        // non-empty instance id for stored add-on models, and a non-empty stored
                        // list for chat bots.
                        boolean espExists = RemoteConfigManager.getInstance().getEspSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getDomain());
                        boolean hasTechnadopt = RemoteConfigManager.getInstance().getTechnadoptSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain());
                        boolean hasSimpleStrata = RemoteConfigManager.getInstance().getSimpleStrataSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain());
                        boolean hasAppAppearance = getAppAppearanceAddOn() != null && !CommonObjects.testEmpty(getAppAppearanceAddOn().getInstanceId());
                        boolean hasPowerBi = getPowerBiAddOn() != null && !CommonObjects.testEmpty(getPowerBiAddOn().getInstanceId());
                        boolean hasGAnalytics = getGoogleAnalyticsAddOn() != null && !CommonObjects.testEmpty(getGoogleAnalyticsAddOn().getInstanceId());
                        boolean hasChatBot = getChatBotAddons() != null && getChatBotAddons().size() > 0;
                        boolean hasTabOrder = getTabOrderAddOn() != null && !CommonObjects.testEmpty(getTabOrderAddOn().getInstanceId());

                        boolean hasChangesFound = false;

                        // First case: nothing is configured locally but the server lists add-ons,
                        // so everything counts as newly added.
                        if (hasAppAppearance == false && hasTabOrder == false && hasPowerBi == false && hasGAnalytics == false && hasTechnadopt == false && espExists == false && hasSimpleStrata == false && hasChatBot == false &&
                                addonsResponseBean != null && addonsResponseBean.getAllAddonsList() != null && addonsResponseBean.getAllAddonsList().size() > 0) {
                            hasChangesFound = true;
                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ALL Was NULL BUT New added");
                        } else if (hasAppAppearance == false || hasTabOrder == false || hasPowerBi == false || hasGAnalytics == false || hasTechnadopt == false || espExists == false || hasSimpleStrata == false || hasChatBot == false ||
                                addonsResponseBean != null && addonsResponseBean.getAllAddonsList() != null && addonsResponseBean.getAllAddonsList().size() != 0) {

                            if (addonsResponseBean != null && addonsResponseBean.getAllAddonsList() != null) {
                                ArrayList<AddonModel> localChatBots = new ArrayList<>();
                                AddonModel updatedAppAppearance = null;
                                AddonModel updatedFullConferencePowerBi = null;
                                AddonModel updatedGoogleAnalytics = null;
                                AddonModel updatedTechnadopt = null;
                                AddonModel updatedEsp = null;
                                AddonModel updatedSimpleStrata = null;
                                AddonModel updatedTabOrder = null;

                                // Each server add-on is matched to its type. If that type was not
                                // configured, the first such add-on ends the loop as a new
                                // addition. Otherwise it is compared with the local copy and
                                // remembered in the matching updated variable, which the removal
                                // check below uses.
                                for (AddonModel addon : addonsResponseBean.getAllAddonsList()) {
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TAB_ORDER)) {
                                        if (!hasTabOrder) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => TAB_ORDER NEWLY ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            updatedTabOrder = addon;
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE)) {
                                        if (!hasAppAppearance) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => APP APPEARANCE NEWLY ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            // Appearance counts as changed when the organization
                                            // id differs (ignoring case) or the language value
                                            // differs. For example, a saved organization "12"
                                            // against server "15" is a change. Add-ons without an
                                            // organization id are recorded without comparison.
                                            if (addon.getPublicProperties() != null && addon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                                AddonModel savedAddOn = getAppAppearanceAddOn();
                                                String prev = addon.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE) ? addon.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE) : "";
                                                String now = savedAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE) ? savedAddOn.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE) : "";
                                                if (!addon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID).equalsIgnoreCase(savedAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID)) || !prev.equals(now)) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => APP APPEARANCE UPDATED");
                                                    updatedAppAppearance = addon;
                                                    hasChangesFound = true;
                                                } else {
                                                    updatedAppAppearance = addon;
                                                }
                                            } else {
                                                updatedAppAppearance = addon;
                                            }
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                                        if (!hasPowerBi) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => POWER BI NEWLY ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            if (addon.getPublicProperties() != null) {
                                                // Power BI counts as changed when the access token
                                                // differs or the number of selected boards differs;
                                                // equal counts with different boards are not
                                                // detected.
                                                if (!addon.getAccessToken().equals(getPowerBiAddOn().getAccessToken()) || addon.getSelectedPowerBiBoardsDataListFromPublicProperties().size() != getPowerBiAddOn().getSelectedPowerBiBoardsDataListFromPublicProperties().size()) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => POWER BI UPDATED");
                                                    updatedFullConferencePowerBi = addon;
                                                    hasChangesFound = true;
                                                } else {
                                                    updatedFullConferencePowerBi = addon;
                                                }
                                            } else {
                                                updatedFullConferencePowerBi = addon;
                                            }
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                                        if (!hasGAnalytics) {
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            if (addon.getPublicProperties() != null) {
                                                // Google Analytics uses the same token and
                                                // board-count comparison as Power BI.
                                                if (!addon.getAccessToken().equals(getGoogleAnalyticsAddOn().getAccessToken()) || addon.getSelectedGoogleAnalyticsBoardsDataListFromPublicProperties().size() != getGoogleAnalyticsAddOn().getSelectedGoogleAnalyticsBoardsDataListFromPublicProperties().size()) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => POWER BI UPDATED");
                                                    updatedGoogleAnalytics = addon;
                                                    hasChangesFound = true;
                                                } else {
                                                    updatedGoogleAnalytics = addon;
                                                }
                                            } else {
                                                updatedGoogleAnalytics = addon;
                                            }
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                                        if (!hasTechnadopt) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => TECHNADOPT ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            // Material settings are compared only when a token
                                            // bean exists. A change is a token domain that no
                                            // longer contains the add-on base URL, an API base URL
                                            // that lacks the domain property, or an access list
                                            // that differs. The access list is the organization id
                                            // followed by the followed sub-group ids.
                                            if (ProductsManager.getInstance().getTokenBean() != null) {
                                                String actualAccessListIds = "";
                                                if (addon.getPublicProperties() != null) {
                                                    if (addon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                                        String organizationId = addon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                                                        actualAccessListIds = organizationId;
                                                        if (!CommonObjects.testEmpty(organizationId) && addon.getPublicProperties().containsKey(IdenediEnums.KEY_SUB_GROUP_ACCESS_LIST)) {
                                                            actualAccessListIds += addon.getActualSubGroupsAccessListCommaSeparatedIds(followingSubGroupsList);
                                                        }
                                                    }
                                                }
                                                TechnadoptAccessTokenBean technadoptAccessTokenBean = ProductsManager.getInstance().getTokenBean();
                                                if (!technadoptAccessTokenBean.getDomain().contains(addon.getBaseUrl()) || !technadoptAccessTokenBean.getApiBaseUrl().contains(addon.getPublicProperties().get(IdenediEnums.KEY_DOMAIN)) || !actualAccessListIds.equals(RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds())) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => TECHNADOPT UPDATED");
                                                    updatedTechnadopt = addon;
                                                    hasChangesFound = true;
                                                } else {
                                                    updatedTechnadopt = addon;
                                                }
                                            } else {
                                                updatedTechnadopt = addon;
                                            }
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_ESP)) {
                                        if (!espExists) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ESP ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            if (addon.getPublicProperties() != null && addon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                                String adminEnteredBaseUrlOfEsp = addon.getPublicProperties().get(IdenediEnums.KEY_BASE_URL);
                                                String appliedEspDomain = RemoteConfigManager.getInstance().getEspSettings().getDomain();
                                                String adminEnteredOrganizationId = addon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                                                String appliedEspOrganizationID = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ADD_ON_ORGANIZATION_ID());
                                                // ESP counts as changed when the applied domain no
                                                // longer contains the admin base URL or the
                                                // organization id saved in preferences differs,
                                                // ignoring case.
                                                boolean isOrgCodeChanged = !appliedEspDomain.contains(adminEnteredBaseUrlOfEsp) || !appliedEspOrganizationID.equalsIgnoreCase(adminEnteredOrganizationId);
                                                if (isOrgCodeChanged) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ESP UPDATED");
                                                    hasChangesFound = true;
                                                }

                                                // The claim-ownership URLs are compared separately.
                                                // A missing object or an empty URL counts as "", so
                                                // adding or removing the URL is also a change.
                                                String adminEnteredClaimOwnershipData = addon.getEspClaimOwnerShipData() != null && !CommonObjects.testEmpty(addon.getEspClaimOwnerShipData().getUrl()) ? addon.getEspClaimOwnerShipData().getUrl() : "";
                                                AddonModel savedEspAddOn = RequestsManager.getInstance().getESPAddOn();
                                                String existingEspClaimOwnershipData = savedEspAddOn.getEspClaimOwnerShipData() != null && !CommonObjects.testEmpty(savedEspAddOn.getEspClaimOwnerShipData().getUrl())
                                                        ? savedEspAddOn.getEspClaimOwnerShipData().getUrl() : "";
                                                if (!existingEspClaimOwnershipData.equals(adminEnteredClaimOwnershipData)) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ESP CLAIM_OWNERSHIP_PROCESS UPDATED");
                                                    updatedEsp = addon;
                                                    hasChangesFound = true;
                                                } else {
                                                    updatedEsp = addon;
                                                }
                                            } else {
                                                updatedEsp = addon;
                                            }
                                        }
                                    }
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                                        if (!hasSimpleStrata) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => SS ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            if (addon.getPublicProperties() != null && addon.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_ID)) {
                                                String adminEnteredBaseUrlOfEsp = addon.getPublicProperties().get(IdenediEnums.KEY_BASE_URL);
                                                String appliedEspDomain = RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain();
                                                String adminEnteredOrganizationId = addon.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                                                String appliedEspOrganizationID = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ADD_ON_ORGANIZATION_ID());
                                                // Same domain and organization test as ESP, using
                                                // the SimpleStrata domain and its own saved
                                                // organization id.
                                                boolean isOrgCodeChanged = !appliedEspDomain.contains(adminEnteredBaseUrlOfEsp) || !appliedEspOrganizationID.equalsIgnoreCase(adminEnteredOrganizationId);
                                                if (isOrgCodeChanged) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => SS UPDATED");
                                                    hasChangesFound = true;
                                                    updatedSimpleStrata = addon;
                                                } else {
                                                    updatedSimpleStrata = addon;
                                                }
                                            } else {
                                                updatedSimpleStrata = addon;
                                            }
                                        }
                                    }
                                    // Chat bots are compared one by one. Each server bot is
                                    // collected for the removal count below. An unknown instance
                                    // id ends the loop as a new bot. A known one is compared on
                                    // its domain, title and refresh-token properties.
                                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                                        if (!hasChatBot) {
                                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => CHAT WAS NOT CONFIGURED BUT NEWLY ADDED");
                                            hasChangesFound = true;
                                            break;
                                        } else {
                                            localChatBots.add(addon);
                                            AddonModel configuredChatBot = getConfiguredChatBotAddOnById(addon.getInstanceId());
                                            if (configuredChatBot == null) {
                                                AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => CHAT_BOT WAS NOT CONFIGURED BUT NEWLY ADDED");
                                                hasChangesFound = true;
                                                break;
                                            } else {
                                                String preDomain = configuredChatBot.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);
                                                String nowDomain = addon.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);

                                                String preAccessToken = configuredChatBot.getPublicProperties().get(IdenediEnums.KEY_TITLE);
                                                String nowAccessToken = addon.getPublicProperties().get(IdenediEnums.KEY_TITLE);

                                                String preRefreshToken = configuredChatBot.getPublicProperties().get(IdenediEnums.KEY_REFRESH_TOKEN);
                                                String nowRefreshToken = addon.getPublicProperties().get(IdenediEnums.KEY_REFRESH_TOKEN);

                                                if (!preDomain.equals(nowDomain) || !preAccessToken.equals(nowAccessToken) || !preRefreshToken.equals(nowRefreshToken)) {
                                                    AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => CHAT_BOT UPDATED");
                                                    hasChangesFound = true;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Removals are checked only when nothing else was found. A type
                                // configured locally without a server counterpart is a change, as
                                // is a differing chat bot count. The else-if chain stops at the
                                // first removal found.
                                if (!hasChangesFound) {
                                    // Detect add-ons that were configured before but are missing from the latest list
                                    if (hasTabOrder && updatedTabOrder == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => TAB ORDER REMOVED");
                                        hasChangesFound = true;
                                    } else if (hasAppAppearance && updatedAppAppearance == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => APP APPEARANCE REMOVED");
                                        hasChangesFound = true;
                                    } else if (hasPowerBi && updatedFullConferencePowerBi == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => POWER BI REMOVED");
                                        hasChangesFound = true;
                                    } else if (hasGAnalytics && updatedGoogleAnalytics == null) {
                                        hasChangesFound = true;
                                    } else if (hasTechnadopt && updatedTechnadopt == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => TECHNADOPT REMOVED");
                                        hasChangesFound = true;
                                    } else if (espExists && updatedEsp == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ESP REMOVED");
                                        hasChangesFound = true;
                                    } else if (hasSimpleStrata && updatedSimpleStrata == null) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => SS REMOVED");
                                        hasChangesFound = true;
                                    } else if (hasChatBot && getChatBotAddons() != null && getChatBotAddons().size() != localChatBots.size()) {
                                        AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => CHAT_BOT REMOVED");
                                        hasChangesFound = true;
                                    }
                                }
                            }
                        } else {
                            AppLogger.INSTANCE.d(TAG, "ADD_ON_Change_FOUND_IN => ALL REMOVED");
                            hasChangesFound = true;
                        }


                        // On the main tabs screen the rebuild runs at once. Service domains,
                        // stored chat bots and the Power BI model are cleared, add-ons are fetched
                        // and set up again, and the main tabs restart with no transition
                        // animation. On other screens the same steps run only after the user picks
                        // relaunch.
                        if (hasChangesFound) {
                            if (baseActivity instanceof MainTabsActivity) {

                                //Rollback Vacancy Settings
                                RemoteAppSettings appSettingsBean = RemoteConfigManager.getInstance().getRemoteAppSettings();
                                appSettingsBean.getEspSettings().setDomain("");
                                appSettingsBean.getTechnadoptSettings().setDomain("");
                                appSettingsBean.getSimpleStrataSettings().setDomain("");

                                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), new ArrayList<>());
                                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());
                                RemoteConfigManager.getInstance().setRemoteAppSettings(appSettingsBean);

                                getInstance().fetchAddOnsAndSetupConfigs((serviceType, error1, response3) -> {
                                    if (error1 == null) {
                                        baseActivity.startActivity(MainTabsActivity.callingIntent(baseActivity));
                                        baseActivity.overridePendingTransition(0, 0);
                                    }
                                });
                            } else {
                                String appAppearanceChangedMessage = commonActions.getResourceString(R.string.dialog_message_app_appearance_changed);
                                String relaunchPositiveActionButtonTitle = commonActions.getResourceString(R.string.dialog_btn_positive_relaunch);
                                String laterPositiveActionButtonTitle = commonActions.getResourceString(R.string.dialog_btn_positive_later);
                                String defaultTitle = commonActions.getResourceString(R.string.dialog_title_information);

                                ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(baseActivity, defaultTitle, appAppearanceChangedMessage, relaunchPositiveActionButtonTitle, laterPositiveActionButtonTitle);
                                fragment.setPositiveButtonFocused(true);

                                fragment.setConfirmationDialogButtonsListener(new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                                    @Override
                                    public void onPositiveClicked() {
                                        //Rollback Vacancy Settings
                                        RemoteAppSettings appSettingsBean = RemoteConfigManager.getInstance().getRemoteAppSettings();
                                        appSettingsBean.getEspSettings().setDomain("");
                                        appSettingsBean.getTechnadoptSettings().setDomain("");
                                        appSettingsBean.getSimpleStrataSettings().setDomain("");

                                        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), new ArrayList<>());
                                        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_POWER_BI(), new AddonModel());
                                        RemoteConfigManager.getInstance().setRemoteAppSettings(appSettingsBean);

                                        getInstance().fetchAddOnsAndSetupConfigs((serviceType, error, response3) -> {
                                            if (error == null) {
                                                baseActivity.startActivity(MainTabsActivity.callingIntent(baseActivity));
                                                baseActivity.overridePendingTransition(0, 0);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onNegativeClicked() {

                                    }
                                });

                                fragment.show(baseActivity.getSupportFragmentManager(), "");
                            }
                        }

                        AppLogger.INSTANCE.d(TAG, "checkAddOnsChanges " + "Process END");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
        }
    }

    /**
     * Rebuilds add-on configuration for the selected group. It fetches the app's group ids and
     * refreshes sub-group data, then lets AddonsManager fetch and set up add-ons and normalizes
     * the stored chat bots. Errors from the two earlier calls are ignored, and the callback
     * receives AddonsManager's result.
     */
    public void fetchAddOnsAndSetupConfigs(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        fetchGroupsByAppId(AndroidApplication.Companion.getFlavorAppId(), null, (serviceType2, error2, response2) -> {
            ArrayList<String> followingSubGroupsList = new ArrayList<>();
            String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
            try {
                GroupsByAppIdResponseBean groupsByAppIdResponseBean = (GroupsByAppIdResponseBean) response2;
                if (groupsByAppIdResponseBean != null && groupsByAppIdResponseBean.getGroupIds() != null) {
                    for (String gid : groupsByAppIdResponseBean.getGroupIds()) {
                        // Sub-group ids are recognised by containing "_" and the selected group
                        // id.
                        if (gid.contains("_") && gid.contains(groupIdenedi)) {
                            followingSubGroupsList.add(gid);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Passing true limits the request to groups the user belongs to, so
            // getSubGroupsByParentGroupId does not replace the application-level sub-group cache
            // in this flow.
            getSubGroupsByParentGroupId(groupIdenedi, true, null, new INetworkResponseCompetitionCallBack() {
                @Override
                public void onCompetition(int serviceType, Error error, BaseNetworkResponseBean response) {
                    // The group id comes from getLormetraGroupObject, so a group object must be
                    // available in memory or in preferences.
                    AddonsManager.getInstance().fetchAddOnsAndSetupConfigs(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, new INetworkResponseCompetitionCallBack() {
                        @Override
                        public void onCompetition(int serviceType1, Error error1, BaseNetworkResponseBean response1) {
                            try {
                                ArrayList<AddonModel> chatBotAddons = GroupsManager.getInstance().getChatBotAddons();
                                if (chatBotAddons != null && chatBotAddons.size() > 0) {
                                    // Copy each chat bot's access token into its refresh token property; the first one becomes the default
                                    ArrayList<AddonModel> updatedChatBotAddons = new ArrayList<>();
                                    AddonModel chatBotSelectedModel = null;
                                    // Each bot's access token is copied into its refresh-token
                                    // property, which the foreground check later compares.
                                    // chatBotSelectedModel is always element 0, so after the loop
                                    // the first bot carries the default flag.
                                    for (AddonModel addonObject : chatBotAddons) {
                                        String refreshToken = addonObject.getAccessToken();
                                        addonObject.getPublicProperties().put(IdenediEnums.KEY_REFRESH_TOKEN, refreshToken);

                                        updatedChatBotAddons.add(addonObject);
                                        chatBotSelectedModel = updatedChatBotAddons.get(0);
                                        chatBotSelectedModel.setDefaultChatBot(true);
                                    }

                                    // Move the default chat bot to the front and save the list
                                    if (chatBotSelectedModel != null) {
                                        // Since the default bot is already at index 0, removing it
                                        // and re-inserting it there keeps the loaded order before
                                        // the list is saved.
                                        updatedChatBotAddons.remove(chatBotSelectedModel);
                                        updatedChatBotAddons.add(0, chatBotSelectedModel);
                                        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_CHAT_BOT(), updatedChatBotAddons);
                                    }
                                }
                                if (iNetworkResponseCompetitionCallBack != null) {
                                    iNetworkResponseCompetitionCallBack.onCompetition(serviceType1, error1, response1);
                                }
                            } catch (Exception exception) {
                                if (iNetworkResponseCompetitionCallBack != null) {
                                    // Any exception still reaches the callback exactly once, as a
                                    // TOAST error with the exception message.
                                    iNetworkResponseCompetitionCallBack.onCompetition(serviceType1, new Error(ErrorType.TOAST, exception.getMessage()), response1);
                                }
                            }
                        }
                    });
                }
            });
        });
    }

    /**
     * Asks to join a group with an optional invitation key and email address. Server exception
     * types map to messages: INVALID_LINK_KEY gives the enter-valid-code text, NOT_ALLOWED_COUNTRY
     * the country text, and others the generic server text. If the error is not an
     * IdenediApiException, the cast throws and the Error keeps its DIALOG type without a message.
     */
    public void postJoinGroupApi(String groupID, String groupInvitationKey, String emailAddress, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostJoinGroupNetworkRequest postJoinGroupNetworkRequest = new PostJoinGroupNetworkRequest(63, groupID);
        postJoinGroupNetworkRequest.setEmailAddress(emailAddress);
        postJoinGroupNetworkRequest.setInviteLinkKey(groupInvitationKey);

        NetworkManager.getInstance().execute(postJoinGroupNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                try {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);

                    String invalidLinkKey = ((IdenediApiException) error).IdenediExceptionType;
                    if (invalidLinkKey.equalsIgnoreCase("INVALID_LINK_KEY"))
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_enter_valid_code));
                    else if (invalidLinkKey.equalsIgnoreCase("NOT_ALLOWED_COUNTRY"))
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_country_not_available));
                    else
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } catch (Exception e) {
                }
            } else if (response != null) {
                try {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    // A successful join only logs the returned string; callers read the response
                    // themselves.
                    AppLogger.INSTANCE.d(TAG, defaultStringResponseBean.str);
                } catch (Exception e) {
                    postError = new Error();
                    postError.setErrorType(ErrorType.TOAST);
                    postError.setErrorMessage(e.getMessage());
                }
            }

            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Loads the group summary for the timer and other callers. Errors are marked NONE rather than
     * DIALOG, unlike most wrappers here. The live data and the callback are both optional.
     */
    public void getGroupSummeryApi(String groupID, MutableLiveData<GroupSummary> groupSummaryMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupSummeryNetworkRequest getGroupSummeryNetworkRequest = new GetGroupSummeryNetworkRequest(64, groupID);
        NetworkManager.getInstance().execute(getGroupSummeryNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.NONE);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else if (response != null) {
                try {
                    GroupSummary groupSummery = (GroupSummary) response;
                    if (groupSummaryMutableLiveData != null) {
                        groupSummaryMutableLiveData.setValue(groupSummery);
                    }
                } catch (Exception e) {
                    postError = new Error();
                    postError.setErrorType(ErrorType.NONE);
                    postError.setErrorMessage(e.getMessage());
                }
            }

            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Fetches the member's score, publishes it to the optional live data and writes it onto the
     * in-memory selected group. getUpdatedSocialScoreAndDoAnimation depends on that write. The
     * stored preferences copy is not updated here.
     */
    public void getGroupMemberScoreApi(String groupIdenedi, String memberIdenedi, MutableLiveData<ScoreByMemberResponseBean> scoreByMemberResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetScoreByMemberNetworkRequest getScoreByMemberNetworkRequest = new GetScoreByMemberNetworkRequest(144, groupIdenedi, memberIdenedi);
        NetworkManager.getInstance().execute(getScoreByMemberNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.NONE);
                postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    ScoreByMemberResponseBean scoreByMemberResponseBean = (ScoreByMemberResponseBean) response;
                    if (scoreByMemberResponseBeanMutableLiveData != null) {
                        scoreByMemberResponseBeanMutableLiveData.setValue(scoreByMemberResponseBean);
                    }

                    if (lormetraGroupObject != null)
                        lormetraGroupObject.setSocialScore(scoreByMemberResponseBean.getScore());

                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }

            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * Loads a group (or member) profile by idenedi as a Member. The live data is optional, but the
     * callback is required because it is called without a null check.
     */
    public void getGroupObjectById(String groupIdenedi, MutableLiveData<Member> memberMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        UserNetworkRequest userNetworkRequest = new UserNetworkRequest(24, groupIdenedi);
        NetworkManager.getInstance().execute(userNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                Error castedError = null;
                if (error != null) {
                    castedError = new Error();
                    castedError.setErrorType(ErrorType.DIALOG);
                    castedError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        Member user = (Member) response;
                        if (memberMutableLiveData != null) {
                            memberMutableLiveData.setValue(user);
                        }

                    } catch (Exception e) {
                        castedError = new Error(ErrorType.TOAST, e.getMessage());
                    }
                }

                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, castedError, response);
            }
        });
    }

    /**
     * Registers the token for the group currently set in remote config. The token is stored only
     * on success, so a failed registration is retried by the next
     * checkAndRegisterDeviceTokenForGroupNotifications.
     */
    private void registerDeviceTokenForGroupPush(String deviceToken) {
        String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        PostPushRegisterNetworkRequest postPushRegisterNetworkRequest = new PostPushRegisterNetworkRequest(167, groupIdenedi, deviceToken);
        NetworkManager.getInstance().execute(postPushRegisterNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                if (error == null) {
                    AppLogger.INSTANCE.d(TAG, "Device Token Registered To Server.");
                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER(), deviceToken);
                }
            }
        });
    }

    /**
     * Unregisters without reading the result. The group id is read from remote config at call
     * time, which is why onChooseAGroup calls this before switching that id.
     */
    public void unRegisterDeviceTokenForGroupPush(String deviceToken) {
        String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        UnRegisterGroupPushNetworkRequest unRegisterGroupPushNetworkRequest = new UnRegisterGroupPushNetworkRequest(167, groupIdenedi, deviceToken);
        NetworkManager.getInstance().execute(unRegisterGroupPushNetworkRequest, (serviceType, error, response) -> {

        });
    }

    /**
     * Submits a notification email. An INVALID_LINK_KEY exception maps to the enter-valid-code
     * text and every other failure to the generic server text. The callback may be null.
     */
    public void postNotificationEmailRequest(String email, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostNotificationEmailNetworkRequest postNotificationEmailNetworkRequest = new PostNotificationEmailNetworkRequest(288, email);
        NetworkManager.getInstance().execute(postNotificationEmailNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                try {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);

                    String invalidLinkKey = ((IdenediApiException) error).IdenediExceptionType;
                    if (invalidLinkKey.equalsIgnoreCase("INVALID_LINK_KEY"))
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_enter_valid_code));
                    else
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } catch (Exception e) {
                }
            }

            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
            }
        });
    }

    /**
     * GETs or PUTs a group's notification email. Email and key code are attached only for the PUT.
     * Error mapping matches postNotificationEmailRequest, but here the callback is required.
     */
    public void getPutNotificationEmailRequest(String groupId, boolean isPutRequest, String email, String keyCode, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetPutNotificationEmailNetworkRequest getPutNotificationEmailNetworkRequest = new GetPutNotificationEmailNetworkRequest(287, groupId, isPutRequest);
        if (isPutRequest) {
            getPutNotificationEmailNetworkRequest.setEmail(email);
            getPutNotificationEmailNetworkRequest.setKeyCode(keyCode);
        }

        NetworkManager.getInstance().execute(getPutNotificationEmailNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                try {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);

                    String invalidLinkKey = ((IdenediApiException) error).IdenediExceptionType;
                    if (invalidLinkKey.equalsIgnoreCase("INVALID_LINK_KEY"))
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_enter_valid_code));
                    else
                        postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } catch (Exception e) {
                }
            }

            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Changes the group type. Any failure becomes the generic DIALOG error, and the callback is
     * required.
     */
    public void putGroupTypeByGroupId(String groupIdenedi, String groupType, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutGroupTypeNetworkRequest putGroupTypeNetworkRequest = new PutGroupTypeNetworkRequest(245, groupIdenedi, groupType);
        NetworkManager.getInstance().execute(putGroupTypeNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Sets a custom domain for the group's app. A NOT_AVAILABLE exception type gets its own
     * message and an information title; other failures keep the generic server message.
     */
    public void putGroupCustomDomainByGroupId(String groupIdenedi, String groupType, String customDomain, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutGroupAppCustomDomainNetworkRequest putGroupAppCustomDomainNetworkRequest = new PutGroupAppCustomDomainNetworkRequest(277, groupIdenedi, groupType, customDomain);
        NetworkManager.getInstance().execute(putGroupAppCustomDomainNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                String errorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                if (error.getClass().equals(IdenediApiException.class) && ((IdenediApiException) error).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_AVAILABLE)) {
                    errorMessage = commonActions.getResourceString(R.string.dialog_message_not_available);
                    postError.setErrorTitle(commonActions.getResourceString(R.string.dialog_title_information));
                }
                postError.setErrorMessage(errorMessage);

            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * The four membership-option calls below share the one-line pattern: any failure becomes the
     * generic DIALOG error, and the callback is required.
     */
    public void addGroupMembershipOptions(String groupID, String membershipStatus, GroupMemberShipOptionsDAO membershipOptionDAO, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        AddMembershipOptionsNetworkRequest addMembershipOptionsNetworkRequest = new AddMembershipOptionsNetworkRequest(283, groupID, membershipStatus, membershipOptionDAO);
        NetworkManager.getInstance().execute(addMembershipOptionsNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    public void deleteGroupMembershipOptions(String groupID, String type, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        DeleteMembershipOptionsNetworkRequest deleteMembershipOptionsNetworkRequest = new DeleteMembershipOptionsNetworkRequest(282, groupID, type);
        NetworkManager.getInstance().execute(deleteMembershipOptionsNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    public void getGroupMembershipOptions(String groupID, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetMembershipOptionsNetworkRequest getMembershipOptionsNetworkRequest = new GetMembershipOptionsNetworkRequest(281, groupID);
        NetworkManager.getInstance().execute(getMembershipOptionsNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    public void putGroupMembershipStatusOptions(String groupID, String type, boolean status, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutMembershipOptionsStatusNetworkRequest putMembershipOptionsStatusNetworkRequest = new PutMembershipOptionsStatusNetworkRequest(286, groupID, type, status);
        NetworkManager.getInstance().execute(putMembershipOptionsStatusNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * The invitation-only flag is set on the request separately from the constructor arguments
     * before it is sent.
     */
    public void putGroupMembershipOptions(String groupID, String publicMembershipOptions, ArrayList<String> emailDomains, boolean isJoinByInvitationOnly, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutMembershipOptionsNetworkRequest putMembershipOptionsNetworkRequest = new PutMembershipOptionsNetworkRequest(75, groupID, publicMembershipOptions, emailDomains);
        putMembershipOptionsNetworkRequest.setGroupJoinByInvitationOnly(isJoinByInvitationOnly);
        NetworkManager.getInstance().execute(putMembershipOptionsNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Adds several members to a group in one request; error handling is the generic one-line
     * mapping.
     */
    public void addGroupMembersToGroup(String groupID, ArrayList<String> membersToAdd, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupMembersNetworkRequest postGroupMembersNetworkRequest = new PostGroupMembersNetworkRequest(52, groupID, membersToAdd);
        NetworkManager.getInstance().execute(postGroupMembersNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Creates a group, using a different service type when a group id is supplied. The new id
     * comes back quote-stripped in response.responseString. The server's rights message is
     * reworded, and an empty body becomes a generic DIALOG error.
     */
    public void createGroup(String groupName, String groupId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupNetworkRequest postGroupNetworkRequest = new PostGroupNetworkRequest(!CommonObjects.testEmpty(groupId) ? 266 : 51, groupName, new ArrayList<>());
        postGroupNetworkRequest.setGroupId(groupId);
        NetworkManager.getInstance().execute(postGroupNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                String errorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                errorMessage = !CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("User doesn't has rights to create group.") ? "User doesn't has rights to create a group." : errorMessage;
                postError.setErrorMessage(errorMessage);
            } else {
                try {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    if (!CommonObjects.testEmpty(defaultStringResponseBean.str)) {
                        response.responseString = defaultStringResponseBean.str.replace("\"", "");
                    } else {
                        postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_something_went_wrong));
                    }

                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Renames a group; any failure becomes the generic DIALOG error.
     */
    public void changeGroupName(String groupId, String groupName, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        ChangeGroupNameNetworkRequest changeGroupNameNetworkRequest = new ChangeGroupNameNetworkRequest(47, groupId, groupName);
        NetworkManager.getInstance().execute(changeGroupNameNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Updates group and member visibility; the hide-member-count flag is set on the request
     * separately.
     */
    public void updateGroupVisibility(String groupId, String groupVisibility, String memberVisibility, boolean hideNumberOfMembers, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        UpdateGroupVisibilityNetworkRequest updateGroupVisibilityNetworkRequest = new UpdateGroupVisibilityNetworkRequest(62, groupId, groupVisibility, memberVisibility);
        updateGroupVisibilityNetworkRequest.setHideNumberOfMembers(hideNumberOfMembers);
        NetworkManager.getInstance().execute(updateGroupVisibilityNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Sets who may post announcements in the group. The callback is required.
     */
    public void updateGroupAnnouncer(String groupId, String announcerVisibility, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupAnnouncersNetworkRequest postGroupAnnouncersNetworkRequest = new PostGroupAnnouncersNetworkRequest(88, groupId, announcerVisibility);
        NetworkManager.getInstance().execute(postGroupAnnouncersNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Shows or hides the social score in the group, using the same generic error mapping.
     */
    public void updateGroupSocialScoreVisibility(String groupId, boolean isVisible, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutGroupScoreVisibilityNetworkRequest putGroupScoreVisibilityNetworkRequest = new PutGroupScoreVisibilityNetworkRequest(88, groupId, isVisible);
        NetworkManager.getInstance().execute(putGroupScoreVisibilityNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Loads one announcement. RECORD_NOT_FOUND and NOT_FOUND exception types map to the
     * announcement-not-found message. The live data must be non-null, while the callback may be
     * null.
     */
    public void getAnnouncementByGroupId(String groupID, String announcementID, MutableLiveData<AnnouncementData> announcementDataMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetAnnouncementsDetail getAnnouncementsDetail = new GetAnnouncementsDetail(103, groupID, announcementID);
        NetworkManager.getInstance().execute(getAnnouncementsDetail, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                Error postError = null;
                if (error != null) {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);
                    String errorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                    if (error.getClass().equals(IdenediApiException.class) && ((((IdenediApiException) error).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND)) || (((IdenediApiException) error).IdenediExceptionType.equals(IdenediApiException.EXCEPTION_TYPE_NOT_FOUND))))
                        errorMessage = commonActions.getResourceString(R.string.dialog_message_announcement_not_found);

                    postError.setErrorMessage(errorMessage);
                } else {
                    try {
                        AnnouncementData announcementDataBean = (AnnouncementData) response;
                        announcementDataMutableLiveData.setValue(announcementDataBean);
                    } catch (Exception e) {
                        postError = new Error(ErrorType.TOAST, e.getMessage());
                    }
                }
                if (iNetworkResponseCompetitionCallBack != null) {
                    iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
                }
            }
        });
    }

    /**
     * Loads the group's contacts into the live data, which must be non-null; the callback may be
     * null.
     */
    public void getGroupRecords(String groupId, MutableLiveData<UserContactsBean> contactsBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupContactsNetworkRequest getGroupContactsNetworkRequest = new GetGroupContactsNetworkRequest(155, groupId);
        NetworkManager.getInstance().execute(getGroupContactsNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                Error postError = null;
                if (error != null) {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);
                    postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        UserContactsBean contactsBeans = (UserContactsBean) response;
                        contactsBeanMutableLiveData.setValue(contactsBeans);
                    } catch (Exception e) {
                        postError = new Error(ErrorType.TOAST, e.getMessage());
                    }
                }
                if (iNetworkResponseCompetitionCallBack != null) {
                    iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
                }
            }
        });
    }

    /**
     * Loads pending join requests into the live data, which must be non-null.
     */
    public void getGroupJoinRequests(String groupId, MutableLiveData<GroupJoinRequestsBean> groupJoinRequestsBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupRequestsNetworkRequest getGroupRequestsNetworkRequest = new GetGroupRequestsNetworkRequest(65, groupId);
        NetworkManager.getInstance().execute(getGroupRequestsNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                Error postError = null;
                if (error != null) {
                    postError = new Error();
                    postError.setErrorType(ErrorType.DIALOG);
                    postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        GroupJoinRequestsBean groupJoinRequestsBean = (GroupJoinRequestsBean) response;
                        groupJoinRequestsBeanMutableLiveData.setValue(groupJoinRequestsBean);
                    } catch (Exception e) {
                        postError = new Error(ErrorType.TOAST, e.getMessage());
                    }
                }
                if (iNetworkResponseCompetitionCallBack != null) {
                    iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
                }
            }
        });
    }

    /**
     * Accepts or ignores the given join requests in one call, with the state passed through
     * unchanged.
     */
    public void acceptIgnoreGroupJoinRequests(String groupId, int preApproveState, ArrayList<String> instanceIds, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostGroupAcceptIgnoreNetworkRequest postGroupAcceptIgnoreNetworkRequest = new PostGroupAcceptIgnoreNetworkRequest(88, groupId, instanceIds, preApproveState);
        NetworkManager.getInstance().execute(postGroupAcceptIgnoreNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Creates, schedules or edits a post. The edit flag and instance id are sent only when editing
     * and the id is non-empty; otherwise the post is sent as new. A "not admin" server message
     * maps to the unauthorized-to-post text.
     */
    public void createPostOrScheduleApi(String postToGroupId, String postMessage, boolean isPublic, boolean allowComment, ArrayList<String> selectedTagsIds, ArrayList<String> attachedFilesUrls, AnnouncementData.ExtraData extraData, Date postOn, boolean isEdit, String annoucementInstanceId, String language, AnnouncementData.SocialMetaData socialMetaData, boolean isBlog, MutableLiveData<AnnouncementData> announcementDataMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostAnnouncementOrScheduledNewNetworkRequest postAnnouncementOrScheduledNetworkRequest = new PostAnnouncementOrScheduledNewNetworkRequest(79, postToGroupId, postMessage, isPublic, allowComment, selectedTagsIds, attachedFilesUrls, isBlog);
        postAnnouncementOrScheduledNetworkRequest.addExtraData(extraData);
        postAnnouncementOrScheduledNetworkRequest.setPostOn(postOn);
        postAnnouncementOrScheduledNetworkRequest.setLanguage(language);

        if (isEdit && !CommonObjects.testEmpty(annoucementInstanceId)) {
            postAnnouncementOrScheduledNetworkRequest.setEditPost(isEdit);
            postAnnouncementOrScheduledNetworkRequest.setAnnouncementInstanceId(annoucementInstanceId);
        }

        postAnnouncementOrScheduledNetworkRequest.setSocialMetaData(socialMetaData);
        NetworkManager.getInstance().execute(postAnnouncementOrScheduledNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error();
                postError.setErrorType(ErrorType.DIALOG);
                String errorMessage = commonActions.getResourceString(R.string.error_message_failure_server);
                errorMessage = !CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Caller is not admin of the group.") ? commonActions.getResourceString(R.string.error_message_un_authorize_to_post) : errorMessage;
                postError.setErrorMessage(errorMessage);
            } else {
                try {
                    announcementDataMutableLiveData.setValue((AnnouncementData) response);
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Publishes a scheduled post immediately; any failure becomes the generic DIALOG error.
     */
    public void postNowScheduledPost(String groupId, String postId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostNowScheduledAnnouncementNetworkRequest postNowScheduledAnnouncementNetworkRequest = new PostNowScheduledAnnouncementNetworkRequest(132, groupId, postId);
        NetworkManager.getInstance().execute(postNowScheduledAnnouncementNetworkRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Moves a scheduled post to a new date.
     */
    public void putScheduledPost(String groupId, String postId, Date postOn, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PutScheduledAnnouncementRequest putScheduledAnnouncementRequest = new PutScheduledAnnouncementRequest(140, groupId, postId, postOn);
        NetworkManager.getInstance().execute(putScheduledAnnouncementRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Deletes a scheduled post or, with setAsDraft, keeps it as a draft through the same request.
     */
    public void deleteOrDraftScheduledPost(String groupId, String postId, boolean setAsDraft, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        DeleteScheduledAnnouncementRequest deleteScheduledAnnouncementRequest = new DeleteScheduledAnnouncementRequest(139, groupId, postId);
        deleteScheduledAnnouncementRequest.setSetAsDraft(setAsDraft);
        NetworkManager.getInstance().execute(deleteScheduledAnnouncementRequest, (serviceType, error, response) -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error != null ? new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server)) : null, response));
    }

    /**
     * Loads scheduled posts and publishes only the announcement list from the response bean.
     */
    public void getScheduledPosts(String groupId, MutableLiveData<ArrayList<AnnouncementData>> scheduledPostsArrayListMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetGroupScheduledAnnouncementsNetworkRequest getGroupScheduledAnnouncementsNetworkRequest = new GetGroupScheduledAnnouncementsNetworkRequest(135, groupId);
        NetworkManager.getInstance().execute(getGroupScheduledAnnouncementsNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    AnnouncementResponseBean responseBean = (AnnouncementResponseBean) response;
                    scheduledPostsArrayListMutableLiveData.setValue(responseBean.getAnnouncementDataArrayList());
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Loads sub-groups of a parent group. A plain "member" of the selected group is always limited
     * to groups they belong to, whatever the caller passed. Only unrestricted results replace the
     * application-level cache that getSubGroupObjectBybGroupIdFromCache reads.
     */
    public void getSubGroupsByParentGroupId(String parentGroupId, boolean isOnlyIfMember, MutableLiveData<ArrayList<Member>> subGroupsListMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetSubGroupRequest getSubGroupRequest = new GetSubGroupRequest(244, parentGroupId);

        Member groupObjectBean = getLormetraGroupObject();
        if (groupObjectBean != null && groupObjectBean.GroupMembershipStatus != null) {
            groupObjectBean.GroupMembershipStatus.equalsIgnoreCase("admin");
            if (groupObjectBean.GroupMembershipStatus.equalsIgnoreCase("member"))
                isOnlyIfMember = true;
        }

        getSubGroupRequest.setOnlyIfMember(isOnlyIfMember);
        // A final copy is needed because the lambda below cannot capture the reassigned parameter.
        boolean finalIsOnlyIfMember = isOnlyIfMember;
        NetworkManager.getInstance().execute(getSubGroupRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    MembersBean membersBean = (MembersBean) response;
                    if (subGroupsListMutableLiveData != null) {
                        subGroupsListMutableLiveData.setValue(membersBean.memberList);
                    }
                    if (!finalIsOnlyIfMember) {
                        AndroidApplication.Companion.setCachedSubGroupsList(membersBean.memberList);
                    }
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Posts tags for a group and publishes the returned string array. The live data must be
     * non-null.
     */
    public void postGroupAnnouncementTags(String groupid, ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> tagsList, MutableLiveData<DefaultStringArrayResponseBean> tagsLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        PostAnnouncementTagsNetworkRequest postAnnouncementTagsNetworkRequest = new PostAnnouncementTagsNetworkRequest(109, groupid, tagsList);
        NetworkManager.getInstance().execute(postAnnouncementTagsNetworkRequest, (serviceType, error, response) -> {
            Error postError = null;
            if (error != null) {
                postError = new Error(ErrorType.DIALOG, commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    tagsLiveData.setValue((DefaultStringArrayResponseBean) response);
                } catch (Exception e) {
                    postError = new Error(ErrorType.TOAST, e.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, postError, response);
        });
    }

    /**
     * Runs on a new thread and processes the chosen files in order. Files already online
     * contribute their URL directly, and each local file is uploaded through
     * executeSynchronizeCall. Each upload's outcome is reported on the UI thread through the
     * callback.
     */
    public void uploadFiles(ArrayList<ChosenFile> localFilesToBeUpload, MutableLiveData<ArrayList<String>> uploadedFilesLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        new Thread(() -> {
            ArrayList<String> uploadedFileUrlsList = new ArrayList<>();
            boolean allOnline = true;
            for (ChosenFile entityFile : localFilesToBeUpload) {
                if (entityFile.isOnlineFile()) {
                    uploadedFileUrlsList.add(entityFile.getFileUrl());
                } else {
                    allOnline = false;
                    File file = new File(entityFile.getOriginalPath());
                    PostFileNetworkRequest postFileNetworkRequest = new PostFileNetworkRequest(176, file);
                    postFileNetworkRequest.mFileName = entityFile.getDisplayName();
                    postFileNetworkRequest.mFileContentType = entityFile.getMimeType();
                    // Each upload adds its quote-stripped URL, or reports an error, inside this
                    // callback. The size check after the loop counts the URLs added here.
                    NetworkManager.getInstance().executeSynchronizeCall(postFileNetworkRequest, (serviceType, error, response) -> {
                        Error postError = null;
                        if (error != null) {
                            postError = new Error();
                            postError.setErrorType(ErrorType.DIALOG);
                            postError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_to_upload_file));
                        } else if (response != null) {
                            try {
                                DefaultStringResponseBean presignedDailyIdenediApiBean = (DefaultStringResponseBean) response;
                                presignedDailyIdenediApiBean.str = presignedDailyIdenediApiBean.str.replace("\"", "");
                                uploadedFileUrlsList.add(presignedDailyIdenediApiBean.str);
                            } catch (Exception e) {
                                postError = new Error(ErrorType.TOAST, e.getMessage());
                            }
                        }

                        Error finalPostError = postError;
                        AndroidOperation.runOnUiThread(() -> iNetworkResponseCompetitionCallBack.onCompetition(serviceType, finalPostError, response));
                    });
                }
            }
            // Files already online (an edited post's) need no upload: their URLs are the result.
            if (allOnline) {
                AndroidOperation.runOnUiThread(() -> {
                    uploadedFilesLiveData.setValue(uploadedFileUrlsList);
                    iNetworkResponseCompetitionCallBack.onCompetition(176, null, null);
                });
            } else if (uploadedFileUrlsList.size() == localFilesToBeUpload.size()) {
                AndroidOperation.runOnUiThread(() -> uploadedFilesLiveData.setValue(uploadedFileUrlsList));
            }
        }).start();
    }

    /**
     * Exchanges the SimpleStrata client id for an authorization code, then requests an access
     * token with that code. Both results are left to AuthenticationManager, and errors stop the
     * chain silently.
     */
    final void smartAuthenticateActivitiesTab() {
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getSimpleStrataSettings().getClientId(), null, new INetworkResponseCompetitionCallBack() {
            @Override
            public void onCompetition(int serviceType, Error error, BaseNetworkResponseBean response) {
                if (error == null) {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    AuthenticationManager.getInstance().getSimpleStrataAccessTokenApi(defaultStringResponseBean.str, new INetworkResponseCompetitionCallBack() {
                        @Override
                        public void onCompetition(int serviceType, Error error, BaseNetworkResponseBean response) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Saves an add-on for the selected group, then tells AddonsManager the app config changed
     * before closing the screen. Failures show the error and keep the screen open.
     */
    public void callAddUpdateAddOnApi(CommonActions commonActions, BaseActivity baseActivity, AddonModel currentAddon) {
        baseActivity.showProgress();
        PostAddOnData postData = new PostAddOnData("", "", "", "", "", "");
        AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, currentAddon, postData, ((serviceType, error, response) -> {
            baseActivity.hideProgress();
            if (error != null) {
                commonActions.showError(error);
            } else {
                // Once the change has been handled, progress is hidden through the passed helper
                // and the screen goes back, whatever that call returned.
                AddonsManager.getInstance().appConfigHasChanged((serviceType1, error1, response1) -> {
                    commonActions.hideProgress();
                    baseActivity.onBackPressed();
                });
            }
        }));
    }

    /**
     * Button kinds reported by showOptionsBottomSheet. POST_SETTINGS has no button wired there.
     */
    public enum GroupsManagerBottomSheetButtonType {
        POST_NOW, POST_SETTINGS, EDIT, DELETE, NEGATIVE_ACTION, SINGLE_ACTION, MAKE_REMOVE_ADMIN, EDIT_TITLE, REMOVE_MEMBER, CANCEL
    }

    public interface GroupsManagerBottomSheetButtonsCallBack {
        void onClick(GroupsManagerBottomSheetButtonType buttonType);
    }

    /**
     * Receives the title, description and imageUrl map built by getMetaDataForAnnouncementPost.
     */
    public interface AnnouncementPostMetaDataCallBack {
        void onSuccess(HashMap<String, String> metaData);
    }
}
