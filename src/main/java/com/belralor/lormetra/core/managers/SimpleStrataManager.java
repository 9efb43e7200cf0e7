/*
 * Holds a lazily created singleton that reads a stored access token from app preferences and
 * executes one NetworkManager request, built from a code, organization name, group id, group
 * password and a base URL read from resources. The completion lambda turns a transport error into
 * a DIALOG Error, replaces an authorization-denied message with a shorter one, strips quotes from
 * a string body, and always forwards tag, Error and bean to the caller's callback.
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
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.simplestrata.PostSignupIdenediOrganizationNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.google.gson.Gson;

public class SimpleStrataManager {

    private final String TAG = this.getClass().getName();
    /**
     * Created at most once, by the synchronized getInstance, and then shared by every caller.
     */
    private static SimpleStrataManager INSTANCE = null;
    /**
     * Field initializers run before the constructor body, so context is already set when the
     * constructor builds the preferences helper.
     */
    private Context context = AndroidApplication.Companion.applicationContext();
    private CommonActions ca = new CommonActions(context);
    private AppPreferencesHelper preferencesHelper;

    private SimpleStrataManager() {
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Returns whatever is stored under the SimpleStrata access-token key; nothing in this class
     * writes that key.
     */
    public String getAccessTokenSimpleStrata() {
        return preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ACCESS_TOKEN_BEAN());
    }

    /**
     * Synchronized so two threads cannot both see null and each create an instance.
     */
    public static synchronized SimpleStrataManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SimpleStrataManager();
        }
        return INSTANCE;
    }

    public void createNewOrganizationApiForGroup(String idenediCode, String organizationName, String idenediGroupId, String idenediGroupPassword, INetworkResponseCompetitionCallBack iNetworkResponseCompetitionCallBack) {
        final String baseUrl = ca.getResourceString(R.string.url_base_simplestrata);
        final int requestId = 279;
        final PostSignupIdenediOrganizationNetworkRequest request = new PostSignupIdenediOrganizationNetworkRequest(requestId, baseUrl, idenediCode, organizationName, idenediGroupId, idenediGroupPassword);
        NetworkManager.getInstance().execute(request, (tag, error, responseBean) -> {
            Error er = null;
            if (error != null) {
                er = new Error();
                er.setErrorType(ErrorType.DIALOG);
                String errorMessage = ca.getResourceString(R.string.error_message_failure_server);
                // Only a non-empty message containing the exact denial phrase gets the short text;
                // any other failure keeps the generic server-failure string.
                if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorMessage = "Authorization failed";
                }
                er.setErrorMessage(errorMessage);
            } else if (responseBean != null) {
                try {
                    // A body that is not a DefaultStringResponseBean throws ClassCastException
                    // here, which becomes a TOAST Error carrying the exception message.
                    DefaultStringResponseBean dsrb = (DefaultStringResponseBean)responseBean;
                    if (!CommonObjects.testEmpty(dsrb.str)){
                        // strip the quotes the server wraps around the plain string
                        responseBean.responseString = dsrb.str.replace("\"", "");
                    }
                } catch (Exception e) {
                    er = new Error();
                    er.setErrorType(ErrorType.TOAST);
                    er.setErrorMessage(e.getMessage());
                }
            }
            // Dereferenced without a null check, so callers must pass a non-null callback.
            iNetworkResponseCompetitionCallBack.onCompetition(tag, er, responseBean);
        });

    }
}
