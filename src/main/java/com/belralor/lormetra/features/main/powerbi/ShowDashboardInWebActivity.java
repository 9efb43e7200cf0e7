/*
 * Loads a dashboard embed URL taken from the launching intent into a WebView with JavaScript
 * enabled and the cache cleared. A progress indicator shows until the page reports it has finished
 * loading. The toolbar title comes from an intent extra when one is present and otherwise from a
 * string resource. The back button calls onBackPressed. onCreate sets up the toolbar before it
 * starts loading the page.
 */
package com.belralor.lormetra.features.main.powerbi;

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

public class ShowDashboardInWebActivity extends BaseActivity {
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
        // The layout the fields above are bound to; their ids come from several R classes.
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
        // INVISIBLE rather than GONE keeps the button's space in the toolbar, so the title stays
        // in the same position.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        String toolbarTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_web_view_ms_calendar);
        // If the extra is present, its value is used as is, even when that value is null.
        String strTitle = getIntent().hasExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE) ? getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE) : toolbarTitle;
        tvToolbarTitle.setText(strTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void initObject() {
        webView.requestFocus(View.FOCUS_DOWN);
        webView.getSettings().setJavaScriptEnabled(true);
        // Passing true also clears the disk cache files, so each visit fetches the dashboard
        // again.
        webView.clearCache(true);
        // Progress is hidden when the WebView reports that the page has finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });

        // Null if the intent carries no such extra.
        String embeddedUrl = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_EMBEDDED_URL);
        AppLogger.INSTANCE.i("Authorize", "Loading Auth Url: " + embeddedUrl);
        webView.loadUrl(embeddedUrl);
        // loadUrl returns before the page loads, so this runs first and onPageFinished hides the
        // indicator later.
        showProgress();
    }
}
