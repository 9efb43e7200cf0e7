/*
 * Lets the user sign in to a Microsoft account through MSAL to link a calendar for the current
 * group. Tapping the Microsoft row runs authenticate, which checks the client id and redirect URI
 * and then asks AuthenticationManager for a token, with this activity as the callback. onSuccess,
 * onError and onCancel hide the progress and report the outcome. On success, the token, the
 * account and the group's calendar token and email are written through SharedPrefsUtil, and the
 * activity finishes with RESULT_OK. onActivityResult passes interactive sign-in results back to
 * the MSAL client.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.AuthenticationManager;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.MSALAuthenticationCallback;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.ManifestReader;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.Logger;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.net.URI;
import java.util.HashMap;
import java.util.UUID;

public class ConnectCalendarActivity extends BaseActivity implements MSALAuthenticationCallback {

    private static final String TAG = "ConnectCalendarActivity";
    public IAccount mUser;
    /**
     * onCreate uses these views right after super.onCreate, so Butter Knife binding has to have
     * happened inside that call.
     */
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.microsoft_connect_calendar_linear_layout)
    LinearLayout microsoftConnectCalendar;
    @BindView(R.id.connect_calendar_button)
    Button connectCalendarButton;
    @BindView(R.id.account_linked_status_app_compat_text_view)
    AppCompatTextView accountLinkedStatusAppCompatTextView;
    @BindView(R.id.account_link_status_image_view)
    ImageView accountLinkedImageView;
    Intent argsReceived;
    /**
     * Set only in onSuccess. It decides whether leaving through back returns RESULT_OK; otherwise
     * the caller gets the default canceled result.
     */
    private boolean isContactUpdated = false;

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        System.out.println("isContactUpdated");
        if (isContactUpdated) {
            setResult(FragmentActivity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ibToolbarBack.setVisibility(View.VISIBLE);
        // The toolbar back button matches onBackPressedSupport and returns RESULT_OK only after a
        // successful link.
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContactUpdated) {
                    setResult(FragmentActivity.RESULT_OK);
                }
                finish();
            }
        });
        microsoftConnectCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A malformed client id or redirect URI raises IllegalArgumentException from
                // validateOrganizationArgs, which becomes a toast instead of a crash.
                try {
                    authenticate();
                } catch (IllegalArgumentException e) {
                    warnBadClient();
                }
            }
        });
        argsReceived = getIntent();
        tvToolbarTitle.setText(R.string.connect_calendar);
    }

    private void warnBadClient() {
        hideProgress();
        Toast.makeText(this, getString(R.string.warning_client_id_redirect_uri_incorrect), Toast.LENGTH_LONG).show();
    }

    private void authenticate() throws IllegalArgumentException {
        // The progress indicator is shown before validation, so every exit path has to hide it.
        // warnBadClient, each callback and the catches inside connect do that.
        showProgress();
        validateOrganizationArgs();
        connect();
        AuthenticationManager.getInstance();
    }

    private void connect() {
        // Turns on personally identifiable information in MSAL's log output before the token
        // request.
        Logger.getInstance().setEnablePII(true);
        AuthenticationManager instance = AuthenticationManager.getInstance();
        try {
            instance.getPublicClient().getAccounts();
            // The outcome of the token request reaches this activity through its callback methods,
            // not as a return value.
            instance.callAcquireToken(this, this);
        } catch (IndexOutOfBoundsException e) {
            hideProgress();
            Log.d(TAG, "User at this position does not exist: " + e.toString());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            hideProgress();
            Log.d(TAG, "MSAL Exception Generated: " + e.toString());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            hideProgress();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks syntax only. UUID.fromString rejects a client id not in UUID form, and URI.create
     * rejects a malformed redirect URI, both with IllegalArgumentException. The parsed values are
     * discarded.
     */
    private void validateOrganizationArgs() throws IllegalArgumentException {
        ManifestReader manifestReader = new ManifestReader();
        String redirectUri = "http://localhost/androidsnippets";
        // The client id is read from the application's manifest meta-data under the MSAL client id
        // key.
        String clientId = manifestReader.getApplicationMetadataValueString("com.microsoft.identity.client.ClientId");

        UUID.fromString(clientId);
        URI.create(redirectUri);
    }


    @Override
    public int layoutId() {
        return R.layout.activity_connect_calendar;
    }

    @Override
    public void onSuccess(AuthenticationResult authenticationResult) {
        hideProgress();
        accountLinkedImageView.setVisibility(View.VISIBLE);
        accountLinkedStatusAppCompatTextView.setText(R.string.login_was_successful);
        accountLinkedStatusAppCompatTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        accountLinkedStatusAppCompatTextView.setVisibility(View.VISIBLE);
        int color = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
        accountLinkedImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        microsoftConnectCalendar.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        connectCalendarButton.setBackgroundResource(R.drawable.button_primary_green_gradient_background);

        isContactUpdated = true;
        /* Persist the token, account and per-group calendar data */
        SharedPrefsUtil.persistAuthToken(authenticationResult);
        Gson gson = new Gson();
        SharedPrefsUtil.persistUser(gson.toJson(authenticationResult.getAccount()));
        HashMap<String, String> pulledCalendars = SharedPrefsUtil.getPersistentSavedCalendars();
        // Both maps are keyed by the current group's Idenedi value. Linking again from the same
        // group replaces that group's token and email, while other groups' entries are kept.
        pulledCalendars.put(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, authenticationResult.getAccessToken());
        SharedPrefsUtil.persistSavedCalendars(gson.toJson(pulledCalendars));
        HashMap<String, String> pulledCalendarsEmails = SharedPrefsUtil.getPersistentEmailSavedCalendars();
        pulledCalendarsEmails.put(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, authenticationResult.getAccount().getUsername());
        SharedPrefsUtil.persistSavedCalendarsEmails(gson.toJson(pulledCalendarsEmails));
        String ud = authenticationResult.getAccount().getUsername();
        String domain = ud.substring(ud.indexOf("@") + 1);
        SharedPrefsUtil.persistUserEmail(authenticationResult.getAccount().getUsername());
        SharedPrefsUtil.persistUserTenant(domain);
        SharedPrefsUtil.persistUserID(authenticationResult);
        // isContactUpdated was set just above, so this path always returns RESULT_OK before
        // finishing.
        if (isContactUpdated) {
            setResult(FragmentActivity.RESULT_OK);
        }
        finish();

        connectCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onError(MsalException exception) {
        hideProgress();
        exception.printStackTrace();
        accountLinkedImageView.setVisibility(View.GONE);
        accountLinkedStatusAppCompatTextView.setText(R.string.login_failed);
        accountLinkedStatusAppCompatTextView.setTextColor(getResources().getColor(R.color.colorLipstickRed));
        accountLinkedStatusAppCompatTextView.setVisibility(View.VISIBLE);

        /* Failed to acquireToken */
        if (exception.getLocalizedMessage() == null) {
            Toast.makeText(this, getString(R.string.sign_in_err), Toast.LENGTH_SHORT).show();
        }
        if (exception instanceof MsalClientException) {
            /* Exception inside MSAL */
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (exception instanceof MsalServiceException) {
            /* Exception when communicating with the STS, nothing to do here */
        } else if (exception instanceof MsalUiRequiredException) {
            /* Tokens expired or no session, retry with interactive */
            AuthenticationManager.getInstance().callAcquireToken(this, this);
        }
    }

    @Override
    public void onError(Exception e) {
        // Generic failures only hide the progress and leave the status text as it was.
        hideProgress();
    }

    @Override
    public void onCancel() {
        hideProgress();
        /* User canceled the authentication */
        Toast.makeText(this, "User cancelled the flow.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* Forward the interactive sign-in result to MSAL */
        if (AuthenticationManager.getInstance().getPublicClient() != null) {
            AuthenticationManager.getInstance().getPublicClient().handleInteractiveRequestRedirect(requestCode, resultCode, data);
        }
    }
}
