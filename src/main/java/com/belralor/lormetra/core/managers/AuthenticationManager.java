/*
 * Wraps the app's authentication network calls behind a lazily created singleton. Each API method
 * builds a request and hands it to NetworkManager. In the response callback it turns the raw
 * exception into an app Error: a dialog with a generic server message, refined for
 * IdenediApiException or EspApiException. It then stores any token it receives in
 * AppPreferencesHelper or another manager and passes serviceType, that Error and the original bean
 * to the caller's completion callback. doSkipRegistrationAndLoginWithGuest chains the guest login
 * and the profile fetch to move a guest to the main screen.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.EspApiException;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.authentication.GetAuthorizationCodeByClientIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.authentication.GetTenantUrlByIdenediAuthCodeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.authentication.LoginWithAuthNetworkRequest;
import com.belralor.lormetra.core.ion.requests.authentication.VerifyPasswordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.esp.token.GetESPAccessTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.higher.GetHigherAccessTokenByIdenediCodeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.microsoft.GetMSUserInfoNetworkRequest;
import com.belralor.lormetra.core.ion.requests.simplestrata.token.GetSimpleStrataAccessTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptAccessTokenByCodeNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.EspAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.higher.HigherAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.microsoft.MSUserDataResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.IdenediAuthMessage;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.auth.Authenticator;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.EspTokenFetchedEvent;
import com.google.gson.Gson;

public class AuthenticationManager {
    /**
     * Shared instance, created on first use by getInstance and kept for the life of the process.
     */
    private static AuthenticationManager INSTANCE;
    private final String TAG = getClass().getName();
    /**
     * Application context, not an activity, so the long-lived singleton does not keep a screen
     * alive; it is also what CommonActions and the preferences helper are built on.
     */
    private final Context context;
    private final AppPreferencesHelper preferencesHelper;
    private final CommonActions ca;

    public AuthenticationManager() {
        context= AndroidApplication.Companion.applicationContext();
        ca = new CommonActions(context);
        this.preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two managers.
     */
    public synchronized static AuthenticationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthenticationManager();
        }
        return INSTANCE;
    }

    //Post Login Navigation

    public void doSkipRegistrationAndLoginWithGuest(BaseActivity baseActivity) {
        // Returns before any work if the screen is already closing, so no progress indicator is
        // shown on a dying activity.
        if (baseActivity.isFinishing()) return;
        baseActivity.showProgress();
        // Guest login must succeed before the profile is fetched, because the fetch runs only in
        // the success branch, after doLoginWithGuest has stored the access and refresh tokens.
        doLoginWithGuest((serviceType, error, bean) -> {
            // Each asynchronous step re-checks isFinishing, since the user may leave the screen
            // while a request is in flight.
            if (baseActivity.isFinishing()) return;
            if (error != null) {
                // On guest-login failure the progress indicator is hidden, and the mapped error is
                // not shown to the user here.
                baseActivity.hideProgress();
            } else {
                ProfileManager.getInstance().getUserProfileApi((serviceType1, error1, bean1) -> {
                    if (baseActivity.isFinishing()) return;
                    baseActivity.hideProgress();
                    if(error1!=null){
                        ca.showError(error1);
                    }else{
                        // On success the main screen is opened and this activity is finished, so
                        // Back does not return to the registration flow.
                        new Navigator(new Authenticator(preferencesHelper)).showMain(baseActivity);
                        baseActivity.finish();
                    }
                });
            }
        });
    }


    public void verifyIdenediPasswordFromServer(String password, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // The first constructor argument is passed back to the callback as serviceType; the same
        // pattern holds for each request in this class.
        VerifyPasswordNetworkRequest request = new VerifyPasswordNetworkRequest(41, password);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            // Stays null on success; callers tell success from failure by this value, not by the
            // bean, which is always passed through.
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                // An exact class match, so a subclass of IdenediApiException falls through to the
                // generic server-failure message.
                if (error.getClass().equals(IdenediApiException.class)) {
                    IdenediApiException ex = (IdenediApiException) error;
                    error1.setErrorType(ErrorType.DIALOG);
                    String msg = ex.Message;
                    // Only INVALID_PASSWORD is swapped for a localized string; any other Idenedi
                    // type shows the server's own Message text.
                    if (ex.IdenediExceptionType.equals(IdenediApiException.INVALID_PASSWORD)) {
                        msg = ca.getResourceString(R.string.error_message_invalid_password);
                    }
                    error1.setErrorMessage(msg);
                }
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
            }
        });

    }

    public void getTenantUrlByIdenediAuthCodeApi(String host, String idenediAuthorizationCode, MutableLiveData<String> codeResponseObserver, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetTenantUrlByIdenediAuthCodeNetworkRequest request = new GetTenantUrlByIdenediAuthCodeNetworkRequest(291, host, idenediAuthorizationCode);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            // The only failure mapping here is the generic server message; on success the bean
            // goes to the callback untouched.
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            }
            if (iNetworkResponseCompetitionCallBack != null) {
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
            }
        });

    }

    public void getAuthorizationCodeByClientIdApi(String accessToken, MutableLiveData<String> codeResponseObserver, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetAuthorizationCodeByClientIdNetworkRequest request = new GetAuthorizationCodeByClientIdNetworkRequest(163, accessToken);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    DefaultStringResponseBean responseBean = (DefaultStringResponseBean) bean;
                    // Strips every double quote, so a body read as "abc", quotes included, becomes
                    // abc before it is published.
                    responseBean.str = responseBean.str.replace("\"", "");
                    // setValue is LiveData's main-thread setter. Unlike postValue, used for the MS
                    // user info below, it must not be called from a background thread.
                    if (codeResponseObserver != null)
                        codeResponseObserver.setValue(responseBean.str);
                } catch (Exception e) {
                    // A failed cast or a null str ends up here as a toast carrying the exception
                    // message.
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }

            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });

    }

    public void getSimpleStrataAccessTokenApi(String idenediAuthCode, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetSimpleStrataAccessTokenNetworkRequest request = new GetSimpleStrataAccessTokenNetworkRequest(181, idenediAuthCode);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                // For EspApiException the message is chosen in this order: a non-empty client
                // message wins; otherwise the already-linked code gets a fixed message; anything
                // else keeps the generic server text.
                if (error.getClass().equals(EspApiException.class)) {
                    EspApiException ex = (EspApiException) error;
                    error1.setErrorType(ErrorType.DIALOG);
                    String msg = ca.getResourceString(R.string.error_message_failure_server);
                    // Example: client message empty and code equal to
                    // EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI gives the already-linked text;
                    // client message "Expired" shows "Expired" whatever the code.
                    if (CommonObjects.testEmpty(ex.getClientMessage())) {
                        if (ex.getCode().equals(EspApiException.EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI)) {
                            msg = "Account is already linked with Idenedi.";
                        }
                    } else {
                        msg = ex.getClientMessage();
                    }
                    error1.setErrorMessage(msg);
                }
            } else {
                try {
                    BaseResponse baseResponse = (BaseResponse) bean;
                    // A result counts as success only when responseCode is 2000 and a result
                    // object is present; anything else becomes a toast with the server's
                    // responseMessage.
                    if (baseResponse.getResponseCode() == 2000 && baseResponse.getResponseResult() != null) {
                        // The result is turned into a string and parsed again with Gson into
                        // IdenediAuthMessage to reach access_token and userId.
                        String resultDataStr = baseResponse.getResponseResult().toString();
                        Gson gson = new Gson();
                        IdenediAuthMessage idenediAuthMessage = gson.fromJson(resultDataStr, IdenediAuthMessage.class);
                        // The token is written before userId is parsed. If userId is not numeric,
                        // parseInt throws, the token stays stored and the caller still gets a
                        // toast error.
                        preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN(),idenediAuthMessage.access_token);
                        // Both values are saved before the callback runs, so the caller can read
                        // them from preferences as soon as it is notified.
                        preferencesHelper.setIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID(),Integer.parseInt(idenediAuthMessage.userId));
                    } else {
                        //Error for invalid data
                        String errMsg = baseResponse.responseMessage;
                        error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, errMsg);
                    }

                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }

            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });

    }


    public void getESPAccessTokenApi(String idenediAuthorizationCode, boolean isLinkAccount, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetESPAccessTokenNetworkRequest request = new GetESPAccessTokenNetworkRequest(164, idenediAuthorizationCode);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(EspApiException.class)) {
                    EspApiException ex = (EspApiException) error;
                    error1.setErrorType(ErrorType.DIALOG);
                    String msg = ca.getResourceString(R.string.error_message_failure_server);
                    if (CommonObjects.testEmpty(ex.getClientMessage())) {
                        if (ex.getCode().equals(EspApiException.EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI)) {
                            // Uses the shared constant for the already-linked message, where the
                            // sibling methods use a literal.
                            msg = EspApiException.messageForAccountAlreadyLinkedToIdenedi;
                        }
                    } else {
                        msg = ex.getClientMessage();
                    }
                    error1.setErrorMessage(msg);
                }
            } else {
                try {
                    EspAccessTokenResponseBean espAccessTokenResponseBean = (EspAccessTokenResponseBean) bean;
                    // The whole response bean is stored as one object under the ESP token key,
                    // replacing any earlier value.
                    preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ESP_ACCESS_TOKEN_BEAN(), espAccessTokenResponseBean);
                    // The bus event is posted only in the account-linking flow, and before the
                    // completion callback runs, so subscribers may react first.
                    if (isLinkAccount) {
                        BusProvider.bus().post(new EspTokenFetchedEvent());
                    }
                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }

            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });
    }

    public void getHigherAccessTokenApi(String code, boolean shouldTriggerEvent, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetHigherAccessTokenByIdenediCodeNetworkRequest request = new GetHigherAccessTokenByIdenediCodeNetworkRequest(165, code);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(EspApiException.class)) {
                    EspApiException ex = (EspApiException) error;
                    error1.setErrorType(ErrorType.DIALOG);
                    String msg = ca.getResourceString(R.string.error_message_failure_server);
                    if (CommonObjects.testEmpty(ex.getClientMessage())) {
                        if (ex.getCode().equals(EspApiException.EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI)) {
                            msg = "Account is already linked with Idenedi.";
                        }
                    } else {
                        msg = ex.getClientMessage();
                    }
                    error1.setErrorMessage(msg);
                }
            } else {
                try {
                    HigherAccessTokenResponseBean higherAccessTokenResponseBean = (HigherAccessTokenResponseBean) bean;
                    // The token bean is handed to VacanciesManager rather than to preferences.
                    VacanciesManager.getInstance().setHigherAccessTokenResponseBean(higherAccessTokenResponseBean);
                    // The HIGHER_ACCESS_TOKEN event goes out only when the caller asks for it, and
                    // always before the completion callback.
                    if (shouldTriggerEvent) {
                        BusProvider.bus().post(new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.HIGHER_ACCESS_TOKEN));
                    }
                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });
    }

    public void getTechnadoptAccessTokenApi(String code, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        GetTechnadoptAccessTokenByCodeNetworkRequest request = new GetTechnadoptAccessTokenByCodeNetworkRequest(116, code);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(EspApiException.class)) {
                    EspApiException ex = (EspApiException) error;
                    error1.setErrorType(ErrorType.DIALOG);
                    String msg = ca.getResourceString(R.string.error_message_failure_server);
                    if (CommonObjects.testEmpty(ex.getClientMessage())) {
                        if (ex.getCode().equals(EspApiException.EXCEPTION_TYPE_USER_ALREADY_LINKED_TO_IDENEDI)) {
                            msg = "Account is already linked with Idenedi.";
                        }
                    } else {
                        msg = ex.getClientMessage();
                    }
                    error1.setErrorMessage(msg);
                }
            } else {
                try {
                    TechnadoptAccessTokenBean technadoptAccessTokenBean = (TechnadoptAccessTokenBean) bean;
                    // An existing token bean from ProductsManager is updated in place when
                    // present; only when none exists is the fresh response used as the bean.
                    TechnadoptAccessTokenBean tokenBean = ProductsManager.getInstance().getTokenBean();
                    if (tokenBean == null) {
                        tokenBean = technadoptAccessTokenBean;
                    }
                    // Only the access token is copied into an existing bean; its other fields keep
                    // their earlier values.
                    tokenBean.setAccessToken(technadoptAccessTokenBean.getAccessToken());
                    // Without the "End-User" role the add-on flag is cleared. Example: roles
                    // ["Admin"] sets it false, while ["End-User"] leaves it as it was. A null role
                    // list throws and becomes a toast error.
                    if (!technadoptAccessTokenBean.getRoles().contains("End-User"))
                        tokenBean.setAddOnAccessToken(false);
                    // Logs only that a token arrived, not the token itself.
                    AppLogger.INSTANCE.e("TechnaDoptProductOwnerToken", "access token received");
                    // Saved under a literal key rather than a Companion constant, so readers must
                    // use the same exact string.
                    preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", tokenBean);
                } catch (Exception e) {
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });
    }

    public void doLoginWithGuest( INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // Fixed guest credentials; the first argument is passed back to the callback as
        // serviceType.
        LoginWithAuthNetworkRequest ioRequest = new LoginWithAuthNetworkRequest(-4, "", "+971500000000", "GUEST_PASSWORD_PLACEHOLDER");
        NetworkManager.getInstance().execute(ioRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean bean) {
                com.belralor.lormetra.core.ion.Error error1 = null;
                if (error != null) {
                    error1 = new com.belralor.lormetra.core.ion.Error();
                    error1.setErrorType(ErrorType.DIALOG);
                    error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
                    if (error.getClass().equals(IdenediApiException.class)) {
                        IdenediApiException ex = (IdenediApiException) error;
                        error1.setErrorType(ErrorType.DIALOG);
                        String msg = ex.Message;
                        // Maps INVALID_USER and INVALID_PASSWORD to localized strings; other
                        // Idenedi types keep the server Message.
                        if (ex.IdenediExceptionType.equals(IdenediApiException.INVALID_USER)) {
                            msg = ca.getResourceString(R.string.error_message_invalid_user);
                        } else if (ex.IdenediExceptionType.equals(IdenediApiException.INVALID_PASSWORD)) {
                            msg = ca.getResourceString(R.string.error_message_invalid_password);
                        }
                        error1.setErrorMessage(msg);
                    }
                } else {
                    try {
                        LoginAuthResponseBean loginAuthResponseBean = (LoginAuthResponseBean) bean;
                        // Access and refresh tokens are both stored before the callback, which
                        // later calls such as the profile fetch in
                        // doSkipRegistrationAndLoginWithGuest can use.
                        preferencesHelper.setIdenediAccessToken(loginAuthResponseBean.getAccess_token());
                        preferencesHelper.setIdenediRefreshAccessToken(loginAuthResponseBean.getRefresh_token());
                    } catch (Exception e) {
                        error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                    }

                }
                // Callers must pass a non-null callback here, since it is invoked directly.
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
            }
        });
    }

    /*
   GET USER INFO FROM MICROSOFT
    */
    public void getMSUserInfoByAccessTokenApi(String code, MutableLiveData<MSUserDataResponseBean> msUserDataResponseBeanMutableLiveData, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        // The passed code is used as the request's token.
        GetMSUserInfoNetworkRequest request = new GetMSUserInfoNetworkRequest(292, code);
        NetworkManager.getInstance().execute(request, (serviceType, error, bean) -> {
            com.belralor.lormetra.core.ion.Error error1 = null;
            if (error != null) {
                error1 = new com.belralor.lormetra.core.ion.Error();
                error1.setErrorType(ErrorType.DIALOG);
                error1.setErrorMessage(ca.getResourceString(R.string.error_message_failure_server));
            } else {
                try {
                    MSUserDataResponseBean msUserDataResponseBean = (MSUserDataResponseBean) bean;
                    // Logs the user's mail at error level through AppLogger.
                    AppLogger.INSTANCE.e("MSUserDataResponseBean -> Mail", msUserDataResponseBean.getMail());
                    // postValue may be called from any thread; observers get the value later on
                    // the main thread, so it can arrive after the completion callback below.
                    msUserDataResponseBeanMutableLiveData.postValue(msUserDataResponseBean);
                } catch (Exception e) {
                    // A failed cast or a null LiveData lands here and becomes a toast error; the
                    // callback still runs.
                    error1 = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, e.getMessage());
                }
            }
            if (iNetworkResponseCompetitionCallBack != null)
                iNetworkResponseCompetitionCallBack.onCompetition(serviceType, error1, bean);
        });
    }

}
