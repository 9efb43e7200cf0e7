package com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar;

import android.app.Activity;
import android.util.Log;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.ManifestReader;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Holds the one MSAL public client used to connect a Microsoft calendar, and runs the interactive
 * and silent token requests for the calendar scopes, reporting to an MSALAuthenticationCallback.
 * The client id comes from the manifest meta-data "com.microsoft.identity.client.ClientId".
 */
public class AuthenticationManager {

    private static final String TAG = "CalendarAuthManager";
    private static final String CLIENT_ID_KEY = "com.microsoft.identity.client.ClientId";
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
            String clientId = new ManifestReader().getApplicationMetadataValueString(CLIENT_ID_KEY);
            if (clientId != null) {
                INSTANCE.mPublicClient = new PublicClientApplication(AndroidApplication.Companion.applicationContext(), clientId);
            }
        }
        return INSTANCE;
    }

    /**
     * The MSAL client, or null when the app declares no client id.
     */
    public PublicClientApplication getPublicClient() {
        return mPublicClient;
    }

    /**
     * Signs in interactively from the given activity; the activity forwards its result to
     * getPublicClient().handleInteractiveRequestRedirect.
     */
    public void callAcquireToken(Activity activity, final MSALAuthenticationCallback authenticationCallback) {
        if (mPublicClient == null) {
            authenticationCallback.onError(new IllegalStateException("No Microsoft client id configured"));
            return;
        }
        mPublicClient.acquireToken(activity, SCOPES, getAuthInteractiveCallback(authenticationCallback));
    }

    /**
     * Renews the token of an account already signed in, without UI.
     */
    public void callAcquireTokenSilent(IAccount user, boolean forceRefresh, MSALAuthenticationCallback authenticationCallback) {
        if (mPublicClient == null) {
            authenticationCallback.onError(new IllegalStateException("No Microsoft client id configured"));
            return;
        }
        mPublicClient.acquireTokenSilentAsync(SCOPES, user, null, forceRefresh, getAuthInteractiveCallback(authenticationCallback));
    }

    private AuthenticationCallback getAuthInteractiveCallback(final MSALAuthenticationCallback authenticationCallback) {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(AuthenticationResult authenticationResult) {
                Log.d(TAG, "Token acquired");
                authenticationCallback.onSuccess(authenticationResult);
            }

            @Override
            public void onError(MsalException exception) {
                Log.d(TAG, "Token request failed: " + exception);
                authenticationCallback.onError(exception);
            }

            @Override
            public void onCancel() {
                authenticationCallback.onCancel();
            }
        };
    }
}
