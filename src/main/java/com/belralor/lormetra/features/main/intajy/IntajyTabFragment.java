/*
 * Shows an add-on web page inside a main tab. Once the activity is created, the fragment fills the
 * toolbar and asks the authentication manager for an authorization code for the configured client
 * id. When that callback fires, it builds a page URL from the add-on instance id, the language,
 * the theme colour and the code, then loads it in the WebView. The WebView keeps every navigation
 * inside itself and hides the progress indicator whenever a page finishes. The toolbar buttons
 * open chat, or the login prompt for guests, and step back through the WebView history. An Otto
 * subscription toggles the unread-chat dot.
 */
package com.belralor.lormetra.features.main.intajy;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.squareup.otto.Subscribe;

public class IntajyTabFragment extends BaseMainFragment {
    /**
     * Assigned in onActivityCreated before getCodeRequest is called, so it is already set when the
     * network callback reaches initObjects.
     */
    private CommonActions commonActions;

    @BindView(com.lormetra.stemexe.R.id.webView)
    WebView webView;

    /**
     * This id comes from com.valrelia.R, the same R class the binding class imports, while every
     * other view here uses com.lormetra.stemexe.R ids.
     */
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    @Override
    public int layoutId() {
        // This layout must contain all six bound ids, because the generated binding uses
        // findRequiredViewAsType, which throws when a view is missing.
        return com.belralor.lormetra.R.layout.activity_web_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the host activity here because initObjects needs it to resolve the theme
        // colour; the host must be a BaseActivity or the cast in BaseMainFragment.onCreate throws.
        commonActions = mBaseActivity.ca;
        // The toolbar is set up first, and the page itself is only loaded later, from the
        // authorization-code callback.
        initViews();
        getCodeRequest();
    }

    private void initViews() {
        String menuTitle = getString(com.belralor.lormetra.R.string.menu_title_intajy);

        // The remote-config name replaces the string resource only when the titles object exists
        // and the Intajy name passes testEmpty; otherwise the resource text is kept.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getIntajyMenuName())) {
            menuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getIntajyMenuName();
        }

        // Whichever title was chosen, resource or remote, is passed through
        // getMenuDisplayNameByArabic, and that result is what the toolbar shows.
        menuTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(menuTitle);

        tvToolbarTitle.setText(menuTitle);

        ibToolbarRight.setVisibility(View.VISIBLE);
        ibToolbarBack.setVisibility(View.VISIBLE);

        ibToolbarRight.setOnClickListener(v -> {
            // Guests get the login prompt with the DEFAULT action instead of the chat screen.
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        });

        ibToolbarBack.setOnClickListener(view -> {
            // Back only walks the WebView history; on the first page nothing happens and the
            // fragment stays where it is.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        });
    }

    /**
     * Builds the page URL and loads it. For example, instance id "42", an Arabic group, theme
     * value "t" and code "abc" give a query of instanceId=42&lang=ar&theme=t&code=abc.
     */
    private void initObjects(String code) {

        AddonModel addOn = AddonsManager.getInstance().getIntajyAddOn();

        String language = GroupsManager.getInstance().isLanguageAr() ? "ar" : "en";

        // The theme value is derived from the group's appearance theme id through commonActions,
        // which is why that field must already be set here.
        String theme = CommonObjects.getThemeColorCode(GroupsManager.getInstance().getGroupAppAppearanceAddOnThemeId(), commonActions);

        // When the add-on has no instance id, nothing is loaded and the WebView stays empty.
        if (!CommonObjects.testEmpty(addOn.getInstanceId()))
            loadIntajyOnWebView("https://portal.example/?instanceId=" + addOn.getInstanceId() + "&lang=" + language + "&theme=" + theme + "&code=" + code);
    }

    /**
     * Requests an authorization code for the client id held in the remote-config strata settings,
     * passing null as the second argument.
     */
    private void getCodeRequest() {
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getSimpleStrataSettings().getClientId(), null, new INetworkResponseCompetitionCallBack() {
            @Override
            public void onCompetition(int requestCode, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean response) {
                // On an error the code stays empty, and initObjects still runs, so the page is
                // loaded with an empty code parameter.
                String code = "";
                if (error == null) {
                    // A successful response is expected to be a DefaultStringResponseBean whose
                    // str field carries the code.
                    DefaultStringResponseBean r = (DefaultStringResponseBean) response;
                    code = r.str;
                }
                initObjects(code);
            }
        });
    }

    private void loadIntajyOnWebView(String signInUrl) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.INSTANCE.i("Authorize", "Redirecting to: " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including each step of a redirect chain.
                hideProgress();
            }
        });
        webView.requestFocus(View.FOCUS_DOWN);
        // JavaScript and DOM storage are enabled so the page script can run and keep local state;
        // the next setting also lets script open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a JSInterface instance to page script as the global object getAddOn, so the page
        // calls getAddOn.postMessage(text).
        webView.addJavascriptInterface(new JSInterface(), "getAddOn");
        // Clearing with true drops the disk cache as well, so each load fetches the page's
        // resources again.
        webView.clearCache(true);
        // The URL carries the authorization code, so it is not written to the log
        AppLogger.INSTANCE.i("Authorize", "Loading Auth Url");
        webView.loadUrl(signInUrl);
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent themeChangedEvent) {

        if (themeChangedEvent.getTabType() == MainTabsViewPagerItem.MainTabType.INTAJY) {
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent chatMessageUnReadCountEvent) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Products Tab");
        if (chatMessageUnReadCountEvent != null) {
            if (chatMessageUnReadCountEvent.isShow()) {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            AppLogger.INSTANCE.i("TEST", message);
        }
    }
}
