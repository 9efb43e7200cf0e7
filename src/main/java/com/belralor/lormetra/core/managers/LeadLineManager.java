/*
 * Singleton that runs the lead-line and user-profile network calls through NetworkManager and
 * reports each result to an INetworkResponseCompetitionCallBack. Each method follows the same
 * pattern. It builds a request and executes it. A request exception becomes a DIALOG Error
 * carrying the generic server-failure text. A failure while reading the response, such as a wrong
 * bean type, becomes a TOAST Error. The raw response bean is forwarded along with the error. The
 * lead-line calls share three fields: the tenant lookup fills the API URL and custom header, and
 * the token call fills the access token. fetchAccessTokenForProductOwner runs these two calls in
 * that order.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.leadline.AddLeadPostData;
import com.belralor.lormetra.core.ion.requests.leadline.GetLeadLineApiDetailsFromTenantUrlNetworkRequest;
import com.belralor.lormetra.core.ion.requests.leadline.GetLeadLineTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.leadline.GetLeadLineVerifyProductNetworkRequest;
import com.belralor.lormetra.core.ion.requests.leadline.LeadLineAddLeadNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.DeleteProfileImageNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.PostUserEmailNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.PostUserNameNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.SetProfileImageNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineTenantResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineVerifyProductResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.google.gson.Gson;

import java.io.File;

/**
 * Fields are initialised when the single instance is built, so the application context must
 * already be available at the first getInstance call.
 */
public class LeadLineManager {

    private static LeadLineManager INSTANCE = null;

    private final String TAG = this.getClass().getName();

    private Context context = AndroidApplication.Companion.applicationContext();
    private CommonActions ca = new CommonActions(context);

    private AppPreferencesHelper preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());

    /**
     * All three start null and are filled only by successful tenant and token callbacks, which
     * replace the previous values.
     */
    private String leadLineApiUrl, leadLineApiCustomHeader, leadLineApiAccessToken;

    public static synchronized LeadLineManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LeadLineManager();
        }
        return INSTANCE;
    }

    public String getLeadLineApiUrl() {
        // Falls back to an empty string whenever CommonObjects.testEmpty flags the field, for
        // example before the tenant lookup has succeeded, while the other two getters can still
        // return null.
        return CommonObjects.testEmpty(leadLineApiUrl)?"":leadLineApiUrl;
    }

    public String getLeadLineApiCustomHeader() {
        return leadLineApiCustomHeader;
    }

    public String getLeadLineApiAccessToken() {
        return leadLineApiAccessToken;
    }

    private String getTenantUrl() {
        // Built from two string resources: the tenant base URL with the credential email appended
        // as the userUniqueIdentifier query value.
        return ca.getResourceString(R.string.lead_line_tenant_url) + "/GetTennantUrl?userUniqueIdentifier=" + ca.getResourceString(R.string.lead_line_credential_email);
    }

    /**
     * Chains the tenant lookup and the token fetch, so the URL and header are stored before the
     * token is requested. The caller's callback runs once: with the tenant error if the lookup
     * fails, otherwise with the token call's result. The tenant response itself is not passed on.
     */
    public void fetchAccessTokenForProductOwner(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        getLeadLineApiUrlDataFromTenant((serviceType, e1, baseNetworkResponseBean) -> {
            if (e1 != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, e1, baseNetworkResponseBean);
            } else {
                getLeadLineToken(iNetworkResponseCompetitionCallBack::onCompetition);
            }
        });
    }

    //region --  LeadLine API Calls  --

    public void getVerifyProductActions(String productId, MutableLiveData<LeadLineVerifyProductResponseBean> leadLineVerifyProductResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetLeadLineVerifyProductNetworkRequest getLeadLineVerifyProductNetworkRequest = new GetLeadLineVerifyProductNetworkRequest(242, productId);
        NetworkManager.getInstance().execute(getLeadLineVerifyProductNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    // LiveData.setValue must run on the main thread. A failed cast, or a failure
                    // from setValue, is turned into a TOAST error carrying the exception message.
                    leadLineVerifyProductResponseBeanMutableLiveData.setValue((LeadLineVerifyProductResponseBean) baseNetworkResponseBean);
                } catch (Exception ee) {
                    error = new Error(ErrorType.TOAST, ee.getMessage());
                }
            }
            // Called in every case, with error left null on success.
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });
    }

    public void addLead(AddLeadPostData addLeadPostData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        LeadLineAddLeadNetworkRequest leadLineAddLeadNetworkRequest = new LeadLineAddLeadNetworkRequest(243, addLeadPostData);
        NetworkManager.getInstance().execute(leadLineAddLeadNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            // Only request exceptions are checked here, so the caller receives the response bean
            // unparsed.
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });
    }

    public void getLeadLineToken(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        // Logs in with the email and password from string resources rather than the signed-in
        // user's data.
        GetLeadLineTokenNetworkRequest leadLineTokenNetworkRequest = new GetLeadLineTokenNetworkRequest(241, ca.getResourceString(R.string.lead_line_credential_email), ca.getResourceString(R.string.lead_line_credential_password));
        NetworkManager.getInstance().execute(leadLineTokenNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    LeadLineAccessTokenResponseBean leadLineAccessTokenResponseBean = ((LeadLineAccessTokenResponseBean) baseNetworkResponseBean);
                    // Stores the token for later use through getLeadLineApiAccessToken. A null
                    // bean or the wrong bean type throws here and is reported as a TOAST error
                    // instead.
                    leadLineApiAccessToken = leadLineAccessTokenResponseBean.getAccessToken();
                } catch (Exception ee) {
                    error = new Error(ErrorType.TOAST, ee.getMessage());
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });
    }

    public void getLeadLineApiUrlDataFromTenant(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        GetLeadLineApiDetailsFromTenantUrlNetworkRequest getLeadLineApiDetailsFromTenantUrlNetworkRequest = new GetLeadLineApiDetailsFromTenantUrlNetworkRequest(240, getTenantUrl());
        NetworkManager.getInstance().execute(getLeadLineApiDetailsFromTenantUrlNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    LeadLineTenantResponseBean leadLineTenantResponseBean = ((LeadLineTenantResponseBean) baseNetworkResponseBean);
                    // Only the first tenant entry is used. An empty list or a missing list throws
                    // and ends up as the tenant-not-found toast below, not the exception text.
                    leadLineApiUrl = leadLineTenantResponseBean.getLeadLineTenantDataArrayList().get(0).getTennantMapUrl();
                    leadLineApiCustomHeader = leadLineTenantResponseBean.getLeadLineTenantDataArrayList().get(0).getCustomHeader();
                } catch (Exception ee) {
                    error = new Error(ErrorType.TOAST, ca.getResourceString(R.string.error_tenant_data_not_found));
                }
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });
    }
    //endregion


    //region   -- Profile Api Call  --
    public void getUserProfileApi(INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Drops any pending request tagged 5, the same number given to the new request, so
        // repeated calls do not deliver stale profiles.
        NetworkManager.getInstance().cancelRequestByTag(5);
        UserNetworkRequest userNetworkRequest = new UserNetworkRequest(5, "");
        NetworkManager.getInstance().execute(userNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception e, BaseNetworkResponseBean baseNetworkResponseBean) {
                Error error = null;
                if (e != null) {
                    error = new Error();
                    error.setErrorType(ErrorType.DIALOG);
                    error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        // Sets the user bean and the access token on UserConfig before persisting
                        // it, so the saved snapshot contains both. The token is copied from
                        // preferences, not taken from this response.
                        UserBean userBean = (UserBean) baseNetworkResponseBean;
                        UserConfig.getInstance().setUserBean(userBean);
                        UserConfig.getInstance().setAccessToken(preferencesHelper.getIdenediAccessToken());
                        preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                        // Persisted separately from the config object so it can be read without
                        // deserialising UserConfig.
                        preferencesHelper.setUserIdenedi(userBean.UserIdenedi);
                    } catch (Exception ee) {
                        error = new Error(ErrorType.TOAST, ee.getMessage());
                    }
                }

                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
            }
        });
    }

    /**
     * Reports only request failures; the response bean is not inspected or cached.
     */
    public void updateUserName(String firstName, String lastName, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        PostUserNameNetworkRequest postUserNameNetworkRequest = new PostUserNameNetworkRequest(7, firstName, lastName);
        NetworkManager.getInstance().execute(postUserNameNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });
    }
    //endregion

    public void removeProfilePicApi(String groupId, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        DeleteProfileImageNetworkRequest profileImageNetworkRequest = new DeleteProfileImageNetworkRequest(25, groupId);
        NetworkManager.getInstance().execute(profileImageNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }

            // The callback may be null here and in uploadProfilePicApi, whereas the other methods
            // call theirs unconditionally.
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
            }
        });
    }

    public void uploadProfilePicApi(String groupId, File imageFile, MutableLiveData<String> profileObserverData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        SetProfileImageNetworkRequest profileImageNetworkRequest = new SetProfileImageNetworkRequest(6, imageFile, groupId);
        NetworkManager.getInstance().execute(profileImageNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    DefaultStringResponseBean defaultStringResponseBean = ((DefaultStringResponseBean) baseNetworkResponseBean);
                    // Publishes the string returned by the server to observers of
                    // profileObserverData, on success only.
                    profileObserverData.setValue(defaultStringResponseBean.str);
                } catch (Exception ee) {
                    error = new Error(ErrorType.TOAST, ee.getMessage());
                }
            }

            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
            }
        });

    }

    public void updateUserEmail(String email, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {

        // Reports only request failures, leaving the response bean for the caller to read.
        PostUserEmailNetworkRequest postUserEmailNetworkRequest = new PostUserEmailNetworkRequest(162, email);
        NetworkManager.getInstance().execute(postUserEmailNetworkRequest, (serviceType, e, baseNetworkResponseBean) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error, baseNetworkResponseBean);
        });


    }

}
