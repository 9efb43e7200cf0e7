/*
 * Wraps the linked-account network calls behind one shared instance. Each public method builds a
 * request object and hands it to NetworkManager's shared instance. Its completion lambda turns the
 * outcome into an Error or a result: a transport error becomes a DIALOG error with the generic
 * server-failure string, and a response that cannot be handled becomes a TOAST error carrying the
 * exception message. Fetch results go into the caller's MutableLiveData. The optional callback,
 * when given, receives the request code, the Error (null on success) and the raw response bean.
 * The constants supply the redirect URI, provider name and scope strings used when linking an
 * account.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.accounts.DeleteLinkedAccountNetworkRequest;
import com.belralor.lormetra.core.ion.requests.accounts.GetAccountProviderNetworkRequest;
import com.belralor.lormetra.core.ion.requests.accounts.GetLinkedAccountNetworkRequest;
import com.belralor.lormetra.core.ion.requests.accounts.PostPutLinkedAccountNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.AccountProviderResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountData;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountResponseBean;
import com.google.gson.Gson;

public class AccountManager {


    /**
     * Read from string resources when the class is first initialised, so the application context
     * must already be available before anything touches AccountManager.
     */
    public static final String MS_REDIRECT_URI = AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_ms_redirect);

    /**
     * Provider name in the form taken by the provider argument of getAccountProvider and
     * addUpdateLinkedAccount.
     */
    public static final String PROVIDER = "microsoft";

    /**
     * URL-encoded OAuth scopes requested for the linked Microsoft account
     */
    public static final String SCOPES = "offline_access%20Calendars.Read%20openid%20email";

    /**
     * SCOPES with one further scope appended, for the custom meeting scheduler add-on; it is
     * percent-encoded the same way.
     */
    public static final String SCOPES_ADD_ON_CUSTOM_MEETING_SCHEDULER = "offline_access%20Calendars.Read%20openid%20email%20Calendars.ReadWrite";


    /**
     * Already percent-encoded like the other scope strings, so callers must not encode it a second
     * time before putting it in a URL.
     */
    public static final String SCOPES_ADD_ON_POWER_BI = "https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FGroup.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FReport.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDataset.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDashboard.Read.All%20offline_access%20openid%20email";

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * end up sharing one instance.
     */
    private static AccountManager INSTANCE;
    private final String TAG = getClass().getName();
    private Context context;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;

    /**
     * Binds to the application context rather than an Activity, so the long-lived singleton does
     * not keep any screen alive.
     */
    public AccountManager() {
        context = AndroidApplication.Companion.applicationContext();
        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }


    public static synchronized AccountManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountManager();
        }
        return INSTANCE;
    }

    /**
     * Fetches details for provider. On success the cast response is set on the LiveData; setValue
     * is LiveData's main-thread setter, so this completion lambda must run on the main thread.
     */
    public void getAccountProvider(String provider, final MutableLiveData<AccountProviderResponseBean> accountProviderResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack accountProviderCallBack) {
        GetAccountProviderNetworkRequest accountProviderNetworkRequest = new GetAccountProviderNetworkRequest(231, provider);
        NetworkManager.getInstance().execute(accountProviderNetworkRequest, (requestCode, error, responseBean) -> {

            // Stays null on success; the callback receives null to mean no error.
            Error error1 = null;
            if (error!=null){
                error1 = new Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }else {
                try {
                    // A ClassCastException from an unexpected bean type, or a NullPointerException
                    // from a null LiveData, is caught below and reported as a TOAST with the
                    // exception message.
                    accountProviderResponseBeanMutableLiveData.setValue((AccountProviderResponseBean) responseBean);
                }catch (Exception e){
                    error1 = new Error();
                    error1.setErrorType(ErrorType.TOAST);
                    error1.setErrorMessage(e.getMessage());
                }
            }
            // The raw responseBean is passed even when error1 is set, so callers must check the
            // error before reading the bean.
            if (accountProviderCallBack != null)
                accountProviderCallBack.onCompetition(requestCode, error1, responseBean);

        });
    }

    /**
     * Lists linked accounts for groupId with the same error mapping as getAccountProvider; unlike
     * getLinkedAccountByInstanceId, no instance id is set on the request.
     */
    public void getLinkedAccount(String groupId, final MutableLiveData<LinkedAccountResponseBean> accountLinkedResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack accountLinkedCallBack) {
        GetLinkedAccountNetworkRequest linkedAccountNetworkRequest = new GetLinkedAccountNetworkRequest(232);
        linkedAccountNetworkRequest.setGroupId(groupId);

        NetworkManager.getInstance().execute(linkedAccountNetworkRequest, (requestCode, error, responseBean) -> {

            Error error1 = null;
            if (error!=null){
                error1 = new Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }else {
                try {
                    accountLinkedResponseBeanMutableLiveData.setValue((LinkedAccountResponseBean) responseBean);

                }catch (Exception e){
                    error1 = new Error();
                    error1.setErrorType(ErrorType.TOAST);
                    error1.setErrorMessage(e.getMessage());
                }
            }

            if (accountLinkedCallBack != null)
                accountLinkedCallBack.onCompetition(requestCode, error1, responseBean);

        });
    }


    /**
     * Uses the same request class as getLinkedAccount but adds the instance id, and casts the
     * response to LinkedAccountData instead of LinkedAccountResponseBean, which is why the two
     * methods take different LiveData types.
     */
    public void getLinkedAccountByInstanceId(String groupId,String instanceId ,final MutableLiveData<LinkedAccountData> linkedAccountMutableLiveData, final INetworkResponseCompetitionCallBack linkedAccountMutableLiveDataCallBack) {
        GetLinkedAccountNetworkRequest linkedAccountNetworkRequest = new GetLinkedAccountNetworkRequest(261);
        linkedAccountNetworkRequest.setGroupId(groupId);
        linkedAccountNetworkRequest.setInstanceId(instanceId);

        NetworkManager.getInstance().execute(linkedAccountNetworkRequest, (requestCode, error, responseBean) -> {

            Error error1 = null;
            if (error!=null){
                error1 = new Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }else {
                try {
                    linkedAccountMutableLiveData.setValue((LinkedAccountData) responseBean);
                } catch (Exception e){
                    error1 = new Error();
                    error1.setErrorType(ErrorType.TOAST);
                    error1.setErrorMessage(e.getMessage());
                }
            }

            if (linkedAccountMutableLiveDataCallBack != null) {
                linkedAccountMutableLiveDataCallBack.onCompetition(requestCode, error1, responseBean);
            }
        });
    }

    /**
     * Removes the linked account for the group and instance. The response body is not inspected:
     * only a transport error is mapped, so the callback gets a null error whenever the request
     * itself completed.
     */
    public void deleteLinkedAccount(String groupId,String instanceID , final INetworkResponseCompetitionCallBack deleteLinkedAccountCallBack) {

        DeleteLinkedAccountNetworkRequest deleteLinkedAccountNetworkRequest = new DeleteLinkedAccountNetworkRequest(262);
        deleteLinkedAccountNetworkRequest.setGroupId(groupId);
        deleteLinkedAccountNetworkRequest.setInstanceId(instanceID);

        NetworkManager.getInstance().execute(deleteLinkedAccountNetworkRequest, (requestCode, error, responseBean) -> {
            Error error1=null;
            if (error!=null){
                error1 = new Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            if (deleteLinkedAccountCallBack != null) {
                deleteLinkedAccountCallBack.onCompetition(requestCode, error1, responseBean);
            }
        });
    }

    /**
     * Sends provider, code, redirectUri and scopes together with the group and instance ids in one
     * request. On success the cleaned-up response text is left in the bean's responseString for
     * the callback to read.
     */
    public void addUpdateLinkedAccount(String provider, String code, String redirectUri, String scopes, String instanceId,String groupId, final INetworkResponseCompetitionCallBack addAccountProviderCallBack) {
        PostPutLinkedAccountNetworkRequest postPutLinkedAccountNetworkRequest = new PostPutLinkedAccountNetworkRequest(233, provider, code, redirectUri, scopes);
        postPutLinkedAccountNetworkRequest.setGroupId(groupId);
        postPutLinkedAccountNetworkRequest.setInstanceId(instanceId);
        NetworkManager.getInstance().execute(postPutLinkedAccountNetworkRequest, (requestCode, error, responseBean) -> {

            Error error1= null;
            if (error!=null){
                error1 = new Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }else {


                try {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) responseBean;
                    // An empty body counts as a server failure and is reported as a dialog,
                    // exactly like a transport error.
                    if (CommonObjects.testEmpty(defaultStringResponseBean.str)){
                        error1 = new Error(ErrorType.DIALOG,commonActions.getResourceString(R.string.error_message_failure_server));
                    }else {
                        // Removes every double quote from the body. For example, a body of abc123
                        // wrapped in quotes becomes abc123, which is then stored in responseString
                        // on the same bean the callback receives.
                        responseBean.responseString=defaultStringResponseBean.str.replace("\"","");

                    }
                }catch (Exception e){
                    error1 = new Error();
                    error1.setErrorType(ErrorType.TOAST);
                    error1.setErrorMessage(e.getMessage());
                }
            }


            if (addAccountProviderCallBack != null) {

                addAccountProviderCallBack.onCompetition(requestCode, error1, responseBean);
            }
        });
    }


}
