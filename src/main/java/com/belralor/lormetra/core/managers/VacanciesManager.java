/*
 * Singleton that holds the token bean for the Higher module and asks for an authorization code for
 * it. setHigherAccessTokenResponseBean stores the bean that getTokenBean and getAccessToken read.
 * fetchHigherAccessToken asks AuthenticationManager for a code with the chosen client id and
 * forwards the result to the caller, but stores nothing itself.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.higher.HigherAccessTokenResponseBean;
import com.google.gson.Gson;

public class VacanciesManager {

    private final String TAG = getClass().getName();
    private Context context = AndroidApplication.Companion.applicationContext();
    private AppPreferencesHelper preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    private CommonActions ca = new CommonActions(context);
    private static VacanciesManager INSTANCE;
    /**
     * Null until setHigherAccessTokenResponseBean is called; reads and writes are not
     * synchronized.
     */
    private HigherAccessTokenResponseBean higherAccessTokenResponseBean;

    /**
     * Get the singleton instance of this class
     *
     * @return {@link VacanciesManager} - a single instance of this class.
     */
    public synchronized static VacanciesManager getInstance() {
        if (null == INSTANCE)
            INSTANCE = new VacanciesManager();
        return INSTANCE;
    }

    public void setHigherAccessTokenResponseBean(HigherAccessTokenResponseBean higherAccessTokenResponseBean) {
        this.higherAccessTokenResponseBean = higherAccessTokenResponseBean;
    }

    public HigherAccessTokenResponseBean getTokenBean() {
        return higherAccessTokenResponseBean;
    }

    public String getAccessToken(){
        // Returns the stored token, or an empty string when no bean is stored or its token is
        // empty, so callers never get null here.
        return (getTokenBean() != null && !CommonObjects.testEmpty(getTokenBean().getAccessToken()))? getTokenBean().getAccessToken() : "";
    }

    /**
     * Requests an authorization code for the Higher client id; a client id from the remote
     * config takes precedence over the bundled one. The event flag is not used.
     */
    public void fetchHigherAccessToken (boolean isNeedToTriggerEvent, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack){
        String clientId = ca.getResourceString(R.string.higher_module__client_id);
        String remoteClientId = RemoteConfigManager.getInstance().getExSettings().getHigherClientId();
        // A non-empty client id from remote config wins over the bundled resource value.
        clientId = (!CommonObjects.testEmpty(remoteClientId))? remoteClientId : clientId;
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(clientId, null, (tag, error, response) -> {
            // An error from the authorization call goes to the caller unchanged, with a null
            // response; otherwise the response is forwarded once its cast to
            // DefaultStringResponseBean succeeds.
            if (error != null)
                iNetworkResponseCompetitionCallBack.onCompetition(tag, error, null);
            else{
                try {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    iNetworkResponseCompetitionCallBack.onCompetition(tag, null, response);
                } catch (Exception e) {
                    Error err = new Error();
                    err.setErrorType(ErrorType.TOAST);
                    err.setErrorMessage(e.getMessage());
                }
            }
        });
    }
}
