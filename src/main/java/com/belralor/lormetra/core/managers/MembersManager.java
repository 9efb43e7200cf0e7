/*
 * Fetches members, user profiles, groups and child accounts from the server and hands each result
 * to a MutableLiveData and to an optional completion callback, and keeps the application-wide
 * cached member list keyed by Idenedi. Each single-request fetch follows one pattern: build a
 * request with a request code, run it through NetworkManager, turn a transport error into a DIALOG
 * error with the generic server-failure string, turn an exception while reading or publishing the
 * response into a TOAST error, then call the callback with the raw response object. The two
 * openers show progress, fetch a fresh member through getMemberByIdenedi and start
 * MemberDetailsActivity from a lifecycle-bound observer. The synchronous fetches post their values
 * so they can run on the background thread that fetchGroupWithItsSubGroupsSync starts for its
 * batched group lookups.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.members.GetMembersByIdenedisNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.GetUsersBasicProfileByIdenedisNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.child.GetUserChildAccountsNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.MembersBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserChildAccountsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.members.MemberDetailsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MembersManager {

    private static MembersManager INSTANCE;
    private final String TAG = getClass().getName();
    private Context context = AndroidApplication.Companion.applicationContext();
    /**
     * commonActions is used only to resolve the error message strings placed in Error objects.
     */
    private CommonActions commonActions = new CommonActions(context);
    private AppPreferencesHelper preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());

    /**
     * Lazily created singleton; the method is synchronized so concurrent first calls still create
     * a single instance.
     */
    public static synchronized MembersManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MembersManager();
        }
        return INSTANCE;
    }

    /**
     * Linear scan of the shared cached member list that returns the first member whose Idenedi
     * equals userUniqueId, or null when the list is empty or has no match; equals is called on the
     * cached member's id, so a null argument just matches nothing.
     */
    public Member getMemberFromCacheById(String userUniqueId) {
        if (AndroidApplication.Companion.getCachedMembersList().size() > 0) {
            for (Member member : AndroidApplication.Companion.getCachedMembersList()) {
                if (member.Idenedi.equals(userUniqueId)) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Upserts by Idenedi: the first cached member with the same id is replaced in place, keeping
     * its position, otherwise the object is appended. With cached ids [a, b, c], an update for b
     * sets index 1, while one for d appends at index 3; an empty list skips the scan and appends
     * directly.
     */
    public void insertOrUpdateCacheMembersList(Member latestObject) {

        if (AndroidApplication.Companion.getCachedMembersList().size() == 0) {
            AndroidApplication.Companion.getCachedMembersList().add(latestObject);
        } else {
            int index = -1;
            for (int i = 0; i < AndroidApplication.Companion.getCachedMembersList().size(); i++) {
                if (AndroidApplication.Companion.getCachedMembersList().get(i).Idenedi.equals(latestObject.Idenedi)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                AndroidApplication.Companion.getCachedMembersList().add(latestObject);
            } else {
                AndroidApplication.Companion.getCachedMembersList().set(index, latestObject);
            }
        }
    }

    /**
     * Shows progress, requests the member's full record and, once a non-null member arrives, opens
     * MemberDetailsActivity in view-only mode. The completion callback only hides progress and
     * reports errors; navigation is driven by the LiveData.
     */
    public void openMemberDetails(final BaseActivity baseActivity, String memberUniqueId) {
        baseActivity.showProgress();
        final MutableLiveData<Member> memberMutableLiveData = new MutableLiveData<>();
        getMemberByIdenedi(memberUniqueId, memberMutableLiveData, (requestCode, error, object) -> {
            baseActivity.hideProgress();
            if (error != null) {
                baseActivity.showError(error);
            }
        });
        // Observing after the request has started works because LiveData hands its latest value to
        // an observer when it becomes active, and binding to the activity's lifecycle stops
        // delivery once the activity is destroyed.
        memberMutableLiveData.observe(baseActivity, new Observer<Member>() {
            @Override
            public void onChanged(Member memberFromServer) {
                if (memberFromServer != null) {
                    Intent intent = new Intent(baseActivity, MemberDetailsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_TO_VIEW_DETAILS_ONLY, true);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_OBJECT, memberFromServer);
                    baseActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Same flow as openMemberDetails, but the fetched member takes the membership status and title
     * from groupMember, and the detail screen receives the group id and sub-group flag instead of
     * the view-only flag.
     */
    public void openGroupMemberDetails(final BaseActivity baseActivity, Member groupMember, String containerGroupUniqueId, boolean isForSubGroups) {
        baseActivity.showProgress();
        final MutableLiveData<Member> memberMutableLiveData = new MutableLiveData<>();
        getMemberByIdenedi(groupMember.Idenedi, memberMutableLiveData, (requestCode, error, object) -> {
            baseActivity.hideProgress();
            if (error != null) {
                baseActivity.showError(error);
            }
        });
        memberMutableLiveData.observe(baseActivity, new Observer<Member>() {
            @Override
            public void onChanged(Member memberFromServer) {
                if (memberFromServer != null) {
                    memberFromServer.GroupMembershipStatus = groupMember.GroupMembershipStatus;
                    memberFromServer.TitleInGroup = groupMember.TitleInGroup;
                    Intent intent = new Intent(baseActivity, MemberDetailsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_OBJECT, memberFromServer);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, isForSubGroups);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_GROUP_ID, containerGroupUniqueId);
                    baseActivity.startActivity(intent);
                }
            }
        });
    }

    //region GET_MEMBER_BY_IDENEDI:
    public void getMemberByIdenedi(String useruniqueId, final MutableLiveData<Member> memberMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Request code 24 is handed to NetworkManager and comes back as requestCode in the
        // callback.
        UserNetworkRequest networkRequest = new UserNetworkRequest(24, useruniqueId);
        NetworkManager.getInstance().execute(networkRequest, (requestCode, error, object) -> {
            com.belralor.lormetra.core.ion.Error resultError = null;
            // Transport errors become a DIALOG error with the generic server-failure text; the
            // original error is only printed.
            if (error != null) {
                error.printStackTrace();
                resultError = new com.belralor.lormetra.core.ion.Error();
                resultError.setErrorType(ErrorType.DIALOG);
                resultError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    // setValue must run on the main thread; a response of the wrong type or a
                    // throw from setValue becomes a TOAST error carrying the exception message.
                    memberMutableLiveData.setValue((Member) object);
                } catch (Exception e) {
                    resultError = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            // The callback receives the raw response object even when resultError is set, so
            // callers must check the error first.
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(requestCode, resultError, object);
            }
        });
    }

    //region GET_USERS_BASIC_PROFILE_BY_IDS
    public void getUsersBasicProfileByIds(String useruniqueIdsCommaSeparated, final MutableLiveData<UsersBasicProfileResponseBean> usersBasicProfileResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Same pattern with request code 175 and ids joined by commas, such as "a,b,c"; when the
        // LiveData is null no cast is done and only the callback reports the result.
        GetUsersBasicProfileByIdenedisNetworkRequest networkRequest = new GetUsersBasicProfileByIdenedisNetworkRequest(175, useruniqueIdsCommaSeparated);
        NetworkManager.getInstance().execute(networkRequest, (requestCode, error, object) -> {
            com.belralor.lormetra.core.ion.Error resultError = null;
            if (error != null) {
                error.printStackTrace();
                resultError = new com.belralor.lormetra.core.ion.Error();
                resultError.setErrorType(ErrorType.DIALOG);
                resultError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                if (usersBasicProfileResponseBeanMutableLiveData != null) {
                    try {
                        usersBasicProfileResponseBeanMutableLiveData.setValue((UsersBasicProfileResponseBean) object);
                    } catch (Exception e) {
                        resultError = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                    }
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(requestCode, resultError, object);
            }
        });
    }
    //endregion

    //region FETCH_MEMBERS_BY_IDS_SYNC
    public void fetchMembersByIdSynchronize(String commaSeparatedIds, final MutableLiveData<MembersBean> membersBeanMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Batch member lookup through executeSynchronizeCall; postValue rather than setValue lets
        // this run off the main thread, and observers receive the value later on the main thread.
        GetMembersByIdenedisNetworkRequest networkRequest = new GetMembersByIdenedisNetworkRequest(18, commaSeparatedIds);
        NetworkManager.getInstance().executeSynchronizeCall(networkRequest, (requestCode, error, object) -> {
            com.belralor.lormetra.core.ion.Error resultError = null;
            if (error != null) {
                error.printStackTrace();
                resultError = new com.belralor.lormetra.core.ion.Error();
                resultError.setErrorType(ErrorType.DIALOG);
                resultError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                if (membersBeanMutableLiveData != null) {
                    try {
                        membersBeanMutableLiveData.postValue((MembersBean) object);
                    } catch (Exception e) {
                        resultError = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                    }
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(requestCode, resultError, object);
            }
        });
    }
    //endregion

    //region FETCH_MEMBERS_BASIC_INFO_BY_IDS_SYNC
    public void fetchMembersBasicInfoByIdSynchronize(String commaSeparatedIds, final MutableLiveData<UsersBasicProfileResponseBean> usersBasicProfileResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Unlike getUsersBasicProfileByIds, the cast happens before the null check, so a response
        // of the wrong type yields a TOAST error even when no LiveData is given.
        GetUsersBasicProfileByIdenedisNetworkRequest networkRequest = new GetUsersBasicProfileByIdenedisNetworkRequest(175, commaSeparatedIds);
        NetworkManager.getInstance().executeSynchronizeCall(networkRequest, (requestCode, error, object) -> {
            com.belralor.lormetra.core.ion.Error resultError = null;
            if (error != null) {
                error.printStackTrace();
                resultError = new com.belralor.lormetra.core.ion.Error();
                resultError.setErrorType(ErrorType.DIALOG);
                resultError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    UsersBasicProfileResponseBean usersBasicProfileResponseBean = (UsersBasicProfileResponseBean) object;
                    if (usersBasicProfileResponseBeanMutableLiveData != null) {
                        usersBasicProfileResponseBeanMutableLiveData.postValue(usersBasicProfileResponseBean);
                    }
                } catch (Exception e) {
                    resultError = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(requestCode, resultError, object);
            }
        });
    }
    //endregion

    //region FETCH_GROUP_WITH_ITS_SUB_GROUPS_SYNC
    public void fetchGroupWithItsSubGroupsSync(Member parentGroupEntity, final MutableLiveData<ArrayList<Member>> groupsListMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Collects the parent group id followed by its sub-group ids, fetches them in batches of
        // 25 on a new thread and delivers the combined member list through
        // groupsListMutableLiveData and the callback. The method returns at once, and the callback
        // is invoked without a null check, so it must be supplied.
        ArrayList<String> groups_sub_groups_identities_list = new ArrayList<>();
        String parentGroupIdenedi = parentGroupEntity.Idenedi;
        groups_sub_groups_identities_list.add(parentGroupIdenedi);
        if (parentGroupEntity.GroupSummary != null) {
            if (parentGroupEntity.GroupSummary.getSubGroupsCount() > 0) {
                for (String groupSubGroupId : parentGroupEntity.GroupSummary.getSubGroupIds()) {
                    String completeSubGroupId = groupSubGroupId;
                    // Sub-group ids without an underscore are qualified with the parent id: parent
                    // "g1" with sub-group "7" gives "g1_7", while "g1_8" is kept as is.
                    if (!groupSubGroupId.contains("_")) {
                        completeSubGroupId = String.format("%s_%s", parentGroupIdenedi, groupSubGroupId);
                    }
                    groups_sub_groups_identities_list.add(completeSubGroupId);
                }
            }
        }
        final ArrayList<Member> parentGroupAndSubGroupsList = new ArrayList<>();
        // The list always holds at least the parent id, so this branch is always taken.
        if (groups_sub_groups_identities_list.size() > 0) {
            // For example, 60 ids give batches of 25, 25 and 10.
            final List<List<String>> list_of_lists = chopped(Collections.unmodifiableList(groups_sub_groups_identities_list), 25);

            // Batches are requested in order from this single thread through
            // executeSynchronizeCall.
            new Thread(() -> {
                // One-element array so the lambda can set a flag that later batches read; a failed
                // batch does not stop the loop, later batches still run, but the combined result
                // is then never delivered.
                final boolean[] batchFailed = {false};
                for (int i = 0; i < list_of_lists.size(); i++) {
                    List<String> groups_sub_groups_identities_batch_list = list_of_lists.get(i);
                    // Index-based, so with a single batch the first batch is also the last.
                    final boolean isLastBatch = i == list_of_lists.size() - 1;
                    AppLogger.INSTANCE.e("fetchGroupWithItsSubGroupsSync", "BatchCount: " + groups_sub_groups_identities_batch_list.size());
                    fetchMembersByIdSynchronize(TextUtils.join(",", groups_sub_groups_identities_batch_list), null, (iRequestCode, error, object) -> {
                        if (error != null) {
                            // Each failing batch reports its own error, so the callback can fire
                            // more than once, for example twice if batches 1 and 3 of 3 fail.
                            batchFailed[0] = true;
                            iNetworkResponseCompetitionCallBack.onCompetition(iRequestCode, error, object);
                        } else {
                            try {
                                MembersBean membersBeanReturned = (MembersBean) object;
                                // Members from every successful batch accumulate in batch order; a
                                // null or empty list adds nothing.
                                if (membersBeanReturned.memberList != null && membersBeanReturned.memberList.size() > 0) {
                                    parentGroupAndSubGroupsList.addAll(membersBeanReturned.memberList);
                                }
                                // The result is delivered once the last batch has been handled,
                                // provided no batch failed, even if the server returned fewer
                                // members than were asked for.
                                if (isLastBatch && !batchFailed[0]) {
                                    // The last batch's response bean is reused as the carrier: its
                                    // memberList is replaced by the combined list, so the object
                                    // given to the callback holds the members of all batches, not
                                    // only the last one.
                                    membersBeanReturned.memberList = parentGroupAndSubGroupsList;
                                    if (groupsListMutableLiveData != null) {
                                        // Runs on a worker thread, so the value has to be posted
                                        groupsListMutableLiveData.postValue(parentGroupAndSubGroupsList);
                                    }
                                    iNetworkResponseCompetitionCallBack.onCompetition(iRequestCode, error, object);
                                }
                            } catch (Exception e) {
                                // A cast failure is only printed; if it happens in the last batch,
                                // neither a result nor an error reaches the caller.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        }
    }
    //endregion

    //region HELPERS:
    public <T> List<List<T>> chopped(List<T> list, final int L) {
        // Splits list into consecutive pieces of at most L items, each copied into its own
        // ArrayList so it does not depend on the source list. With N = 60 and L = 25 the ranges
        // are [0,25), [25,50) and [50,60); an empty list gives no pieces, and L must be positive
        // for i to advance.
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;
    }
    //endregion
    //endregion

    //region GroupChildren
    public void getChildAccountsAsMembers(final MutableLiveData<ArrayList<Member>> childAccountMembersListMutableLiveData, final INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Fetches child accounts with request code 147, a map from user id to UserBean, and turns
        // each entry into a Member flagged as a child account.
        GetUserChildAccountsNetworkRequest networkRequest = new GetUserChildAccountsNetworkRequest(147);
        NetworkManager.getInstance().execute(networkRequest, (requestCode, error, object) -> {
            com.belralor.lormetra.core.ion.Error resultError = null;
            if (error != null) {
                error.printStackTrace();
                resultError = new com.belralor.lormetra.core.ion.Error();
                resultError.setErrorType(ErrorType.DIALOG);
                resultError.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    UserChildAccountsResponseBean userChildAccountsResponseBean = (UserChildAccountsResponseBean) object;
                    ArrayList<Member> childAccountMembersTempList;
                    // With a null bean or no child accounts the LiveData is left untouched and the
                    // callback still gets a null error, so callers must treat that as an empty
                    // result.
                    if (userChildAccountsResponseBean != null && userChildAccountsResponseBean.getChildAccounts() != null && userChildAccountsResponseBean.getChildAccounts().size() > 0) {
                        childAccountMembersTempList = new ArrayList<>();
                        for (Map.Entry<String, UserBean> item : userChildAccountsResponseBean.getChildAccounts().entrySet()) {
                            System.out.println(item.getKey() + "/" + item.getValue());
                            // Copies the map key into the bean before building the Member from it;
                            // the response bean itself is modified.
                            item.getValue().UserIdenedi = item.getKey();
                            Member member = new Member(item.getValue());
                            member.Profile.IsChildAccount = true;
                            // List order follows the map's iteration order.
                            childAccountMembersTempList.add(member);
                        }
                        //Set result
                        if (childAccountMembersListMutableLiveData != null) {
                            // setValue needs the main thread; any exception in the loop, such as a
                            // null Profile, becomes a TOAST error and no list is set.
                            childAccountMembersListMutableLiveData.setValue(childAccountMembersTempList);
                        }
                    }
                } catch (Exception e) {
                    resultError = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(requestCode, resultError, object);
            }
        });
    }
    //endregion

}
