/*
 * Runs the LinkedIn authorization-code flow inside a WebView. onCreate sets up the toolbar and
 * loads the authorization page. Every navigation is intercepted, and a URL starting with the
 * redirect URI is handled here: the state and code are checked, then the code is exchanged for a
 * token through NetworkManager. The exchange callback sets the activity result and finishes, so
 * each launch returns exactly one result.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.linkedin.GetLinkedInAccessTokenRequest;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.LinkedInAccessTokenResponseBean;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * LinkedIn OAuth 2 sign-in in a WebView. The authorization code from the redirect is exchanged
 * for a token, which is returned as the "liAccessTokenObject" extra with RESULT_OK. Any failure or
 * back press returns RESULT_CANCELED.
 */
public class LinkedInAuth2WebActivity extends BaseActivity {

    private static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String ACCESS_TOKEN_URL = "https://www.linkedin.com/oauth/v2/accessToken";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * The scopes are already percent-encoded with "%20", so they are appended to the URL without
     * Uri.encode.
     */
    private static final String SCOPES = "r_liteprofile%20w_member_social";
    private static final String REDIRECT_URI = "https://auth-redirect.example/linkedin-auth";
    /**
     * This fixed value is sent with the authorization request and compared on the redirect. A
     * redirect that does not carry exactly this state is rejected.
     */
    private static final String STATE = "E3ZYKC1T6H2yP4z";

    private WebView webView;

    @Override
    public int layoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("LinkedIn");
        View ibToolbarRight = findViewById(R.id.ibToolbarRight);
        ibToolbarRight.setVisibility(View.INVISIBLE);
        View ibToolbarBack = findViewById(R.id.ibToolbarBack);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.webView);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner after any page finishes loading, including the first page,
                // which is shown with progress at the end of onCreate.
                hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match catches the redirect whatever query string is appended. The
                // redirect page itself is never loaded in the WebView.
                if (url.startsWith(REDIRECT_URI)) {
                    handleRedirect(Uri.parse(url));
                } else {
                    // Every other URL is loaded in this same WebView. Returning true marks the
                    // load as handled, so navigation never leaves for an external browser.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Only the redirect URI is encoded here; the client id and state are inserted as they are.
        webView.loadUrl(AUTHORIZATION_URL + "?response_type=code"
                + "&client_id=" + CLIENT_ID
                + "&redirect_uri=" + Uri.encode(REDIRECT_URI)
                + "&state=" + STATE
                + "&scope=" + SCOPES);
        showProgress();
    }

    private void handleRedirect(Uri uri) {
        String state = uri.getQueryParameter("state");
        String code = uri.getQueryParameter("code");
        // A denied authorization arrives without a code. Both that case and a state mismatch end
        // with RESULT_CANCELED before any network call.
        if (!STATE.equals(state) || code == null) {
            AppLogger.INSTANCE.i("LinkedInAuth", "Authorization refused or state mismatch");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        String tokenUrl = ACCESS_TOKEN_URL + "?grant_type=authorization_code"
                + "&code=" + Uri.encode(code)
                + "&redirect_uri=" + Uri.encode(REDIRECT_URI)
                + "&client_id=" + CLIENT_ID
                + "&client_secret=" + CLIENT_SECRET;
        // Progress stays visible until the exchange callback runs.
        showProgress();
        // The exchange result decides the activity result. The callback always hides the progress
        // and finishes the activity, on success and on failure alike.
        NetworkManager.getInstance().execute(new GetLinkedInAccessTokenRequest(129, tokenUrl), (serviceType, e, response) -> {
            hideProgress();
            // Requires no error, a response of the expected type and a non-null token. Anything
            // else is treated as a cancellation.
            if (e == null && response instanceof LinkedInAccessTokenResponseBean
                    && ((LinkedInAccessTokenResponseBean) response).getAccessToken() != null) {
                Intent data = new Intent();
                // The whole response bean goes into the extra, not just the token string, so the
                // caller reads the token from that bean.
                data.putExtra("liAccessTokenObject", (LinkedInAccessTokenResponseBean) response);
                setResult(Activity.RESULT_OK, data);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        });
    }
}
