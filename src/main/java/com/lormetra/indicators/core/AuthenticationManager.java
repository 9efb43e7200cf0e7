package com.lormetra.indicators.core;

import android.util.Log;

import com.lormetra.indicators.interfaces.MSALAuthenticationCallback;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Holds the MSAL client of the connected Microsoft calendar (its client id comes from the
 * manifest meta-data) and renews the calendar token of a signed-in account, reporting to an
 * MSALAuthenticationCallback.
 */
public class AuthenticationManager {

    private static final String TAG = "IndicatorsCalendarAuth";
    private static final String[] SCOPES = {"User.Read", "Calendars.ReadWrite"};

    private static AuthenticationManager INSTANCE;
    private PublicClientApplication mPublicClient;

    private AuthenticationManager() {
    }

    public static synchronized AuthenticationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthenticationManager();
        }
        if (INSTANCE.mPublicClient == null) {
            try {
                INSTANCE.mPublicClient = new PublicClientApplication(IndicatorConfig.Companion.getContext());
            } catch (RuntimeException e) {
                // No client id declared, or the module is not initialized: no calendar account.
                Log.w(TAG, "No Microsoft client: " + e.getMessage());
            }
        }
        return INSTANCE;
    }

    /**
     * The MSAL client, or null when the app declares no Microsoft client id.
     */
    public PublicClientApplication getPublicClient() {
        return mPublicClient;
    }

    /**
     * Renews the token of an account already signed in, without UI.
     */
    public void callAcquireTokenSilent(IAccount user, boolean forceRefresh, final MSALAuthenticationCallback authenticationCallback) {
        if (mPublicClient == null) {
            authenticationCallback.onError(new IllegalStateException("No Microsoft client id configured"));
            return;
        }
        mPublicClient.acquireTokenSilentAsync(SCOPES, user, null, forceRefresh, new AuthenticationCallback() {
            @Override
            public void onSuccess(AuthenticationResult authenticationResult) {
                authenticationCallback.onSuccess(authenticationResult);
            }

            @Override
            public void onError(MsalException exception) {
                Log.d(TAG, "Token renewal failed: " + exception);
                authenticationCallback.onError(exception);
            }

            @Override
            public void onCancel() {
                authenticationCallback.onCancel();
            }
        });
    }
}
