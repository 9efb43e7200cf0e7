/*
 * Runs an OAuth 2.0 authorization-code sign-in inside a WebView. onCreate sets up the toolbar.
 * initObject then copies client id, redirect URI and scopes from the intent into static fields,
 * builds the authorization URL from them and loads it. The WebView client intercepts each
 * navigation. A URL starting with the redirect URI is parsed for its state and code, and when both
 * check out the code is returned as the "code" extra with RESULT_OK and the activity finishes.
 */
package com.belralor.lormetra.features.others.microsoftLogin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.platform.BaseActivity;

public class MicrosoftAuth2WebActivity extends BaseActivity {


    private static final String AUTHORIZATION_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize";

     private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";
    /**
     * Client id, scopes and redirect URI are static and overwritten from the intent in initObject.
     * They are therefore shared by every instance and read by the static getAuthorizationUrl.
     */
    private static String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String SECRET_KEY_PARAM = "client_secret";
    /**
     * Values are pasted into the URL without encoding, so spaces between scopes must already
     * appear as %20, as here.
     */
    private static String SCOPES = "offline_access%20Calendars.Read%20User.Read";
    private static String REDIRECT_URI = "https://auth-redirect.example/msog-auth";
    private static String PROMPT_VALUE = "select_account";
    /**
     * Sent as the state parameter and compared with the state on the redirect; a mismatch keeps
     * the activity open without a result.
     */
    private static final String STATE = "E3ZYKC1T6H2yP4z";
    private static final String RESPONSE_TYPE_PARAM = "response_type";
    private static final String RESPONSE_TYPE_VALUE = "code";
    private static final String CLIENT_ID_PARAM = "client_id";
    private static final String STATE_PARAM = "state";
    private static final String REDIRECT_URI_PARAM = "redirect_uri";
    private static final String SCOPE_PARAM = "scope";
    private static final String GRANT_TYPE_PARAM = "grant_type";
    private static final String GRANT_TYPE = "authorization_code";
    private static final String PROMPT_PARAM = "prompt";
    private static final String QUESTION_MARK = "?";
    private static final String AMPERSAND = "&";
    private static final String EQUALS = "=";


    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.webView)
    WebView webView;


    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_web_view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        initViews();
        initObject();
    }


    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);

        // The title comes from the screen-title extra when the intent has one, else from a string
        // resource.
        String defaultScreenTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_web_view_ms_calendar);
        String screenTitle = getIntent().hasExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE) ? getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE) : defaultScreenTitle;
        tvToolbarTitle.setText(screenTitle);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
    }

    private void initObject() {
        // These must run before the client and URL below are built, since both read the static
        // fields. The intent is expected to carry clientId, redirectUri and scopes.
        CLIENT_ID = getIntent().getStringExtra("clientId");
        REDIRECT_URI = getIntent().getStringExtra("redirectUri");
        SCOPES = getIntent().getStringExtra("scopes");

        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                hideProgress();
            }

            // Every path returns true, so the WebView never follows a link on its own. The
            // redirect is handled here and any other URL is loaded explicitly.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith(REDIRECT_URI)) {
                    AppLogger.INSTANCE.i("Authorize", "");
                    Uri uri = Uri.parse(url);
                    String stateToken = uri.getQueryParameter(STATE_PARAM);
                    if (stateToken == null || !stateToken.equals(STATE)) {
                        AppLogger.INSTANCE.e("Authorize", "State token doesn't match");
                        return true;
                    }

                    // If the user doesn't allow authorization to your application, the authorizationToken Will be null.
                    String authorizationToken = uri.getQueryParameter(RESPONSE_TYPE_VALUE);
                    // The parameter name read above is the value of RESPONSE_TYPE_VALUE. A
                    // redirect carrying code=abc with a matching state returns abc in the result
                    // extra named code.
                    if (authorizationToken == null) {
                        AppLogger.INSTANCE.i("Authorize", "The user doesn't allow authorization.");
                        return true;
                    }
                    AppLogger.INSTANCE.i("Authorize", "Auth token received");

                    hideProgress();

                    Intent intent = new Intent();
                    intent.putExtra("code", authorizationToken);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    //Default behaviour
                    AppLogger.INSTANCE.i("Authorize", "Redirecting to: " + url);
                    MicrosoftAuth2WebActivity.this.webView.loadUrl(url);
                }
                return true;
            }
        });
        String authUrl = getAuthorizationUrl();
        AppLogger.INSTANCE.i("Authorize", "Loading Auth Url: " + authUrl);

        //Load the authorization URL into the WebView
        webView.loadUrl(authUrl);
        // The progress shown here is hidden by onPageFinished, or on the redirect before
        // finishing.
        showProgress();
    }



    /**
     * This Function builds the Authorization URL
     * The user will be redirected to this url, in order to approve (or deny) the application access to data.
     */
    private static String getAuthorizationUrl() {
        // Parameters follow in a fixed order, with prompt last. With client id abc, the URL
        // includes &client_id=abc exactly as given.
        return AUTHORIZATION_URL + QUESTION_MARK
                + RESPONSE_TYPE_PARAM + EQUALS + RESPONSE_TYPE_VALUE
                + AMPERSAND + CLIENT_ID_PARAM + EQUALS + CLIENT_ID
                + AMPERSAND + SCOPE_PARAM + EQUALS + SCOPES
                + AMPERSAND + STATE_PARAM + EQUALS + STATE
                + AMPERSAND + REDIRECT_URI_PARAM + EQUALS + REDIRECT_URI
                + AMPERSAND + PROMPT_PARAM + EQUALS + PROMPT_VALUE;
    }


}
