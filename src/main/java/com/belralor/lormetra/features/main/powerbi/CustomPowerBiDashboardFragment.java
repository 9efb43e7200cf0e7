/*
 * Shows a Power BI dashboard for a custom tab inside a WebView. After the activity is created, the
 * fragment reads its addon from the arguments, sets the toolbar title and chat button, and calls
 * initCustomTab. That method finds the board whose id matches the addon's product id and asks
 * AddonsManager for an embed token. It then loads a static page whose URL fragment carries the
 * board id, embed URL and token. Otto bus events reload the board when its tab is selected and
 * toggle the unread-chat indicator.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class CustomPowerBiDashboardFragment extends BaseMainFragment {

	@BindView(com.lormetra.stemexe.R.id.webView) WebView webView;
	@BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator) ImageView ivToolbarChatUnReadCountActiveIndicator;
	@BindView(com.valrelia.R.id.toolbar) Toolbar toolbar;
	@BindView(com.lormetra.stemexe.R.id.tvToolbarTitle) TextView tvToolbarTitle;
	@BindView(com.lormetra.stemexe.R.id.ibToolbarBack) ImageButton ibToolbarBack;
	@BindView(com.lormetra.stemexe.R.id.ibToolbarRight) ImageButton ibToolbarRight;

	private CommonActions commonActions;
	/**
	 * Set only from the arguments; initViews and initCustomTab dereference it without a check, so
	 * the arguments must carry KEY_ADDON_OBJECT.
	 */
	private AddonModel customTabAddon;

	@Override
	public int layoutId() {
		return R.layout.activity_web_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only valid once the hosting activity is a BaseActivity; any other host fails the cast in
		// BaseMainFragment.onCreate.
		commonActions = mBaseActivity.ca;
		if (getArguments() != null) {
			customTabAddon = getArguments().getParcelable(IdenediEnums.KEY_ADDON_OBJECT);
		}

		initViews();
		// False means no progress indicator is shown for the first load, but the token callback
		// still calls hideProgress.
		initCustomTab(false);
	}

	private void initViews() {
		// The title is the KEY_NAME value from the addon's public properties, cast to
		// CharSequence.
		tvToolbarTitle.setText((CharSequence) customTabAddon.getPublicProperties().get(IdenediEnums.KEY_NAME));
		ibToolbarRight.setVisibility(View.VISIBLE);
		// Guest users get the login prompt instead of chat, and the early return keeps chat from
		// opening for them.
		ibToolbarRight.setOnClickListener(view -> {
			if (UserConfig.getInstance().isGuestLogIn()) {
				mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
				return;
			}
			ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
		});
	}

	/**
	 * If there is no selected-board list, or no board id equals this addon's product id, nothing
	 * is requested or loaded and no error is shown.
	 */
	private void initCustomTab(boolean isFromBroadcast) {
		AddonModel topPowerBiAddOn = GroupsManager.getInstance().getPowerBiAddOn();
		ArrayList<PowerBiBoardsData> selectedBoards = topPowerBiAddOn.getSelectedPowerBiBoardsDataListFromPublicProperties();
		PowerBiBoardsData selectedBord = null;
		if (selectedBoards != null) {
			for (PowerBiBoardsData powerBiBoardsData : selectedBoards) {
				// equals is called on the board id, so a board with a null id would throw here;
				// the first match wins.
				if (powerBiBoardsData.getId().equals(customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID))) {
					// This is selected board, So Load it from Power Bi
					selectedBord = powerBiBoardsData;
					break;
				}
			}
		}

		if (selectedBord != null) {
			// Only reloads triggered by the tab-select event show progress; it is cleared in the
			// token callback and again when the page finishes.
			if (isFromBroadcast) {
				showProgress();
			}

			// An effectively final copy is needed because the lambda below captures it.
			final PowerBiBoardsData finalSelectedBord = selectedBord;
			AddonsManager.getInstance().getPowerBiDashboardEmbadedToken(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, topPowerBiAddOn.getAccessToken(), selectedBord.getGroupId(), selectedBord.getId(), (responseCode, err, responseBean) -> {
				// Runs before the error check so the indicator clears on both success and failure.
				hideProgress();
				if (err != null) {
					showError(err);
				} else {
					// For board id "b1", embed URL E and token T, the result is the static-content
					// base + "powerbi/dashboard.html#b1|E|T".
					loadDashboardOnWebView(String.format(commonActions.getResourceString(R.string.url_base_idenedi_static_content) +"powerbi/dashboard.html#%s|%s|%s", finalSelectedBord.getId(), finalSelectedBord.getEmbedUrl(), responseBean.responseString));
				}
			});
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadDashboardOnWebView(String redirectUrl) {
		webView.requestFocus(View.FOCUS_DOWN);
		// The dashboard page needs JavaScript to read the fragment and render the board.
		webView.getSettings().setJavaScriptEnabled(true);
		// Passing true also clears disk-cached files, so each load fetches the page again.
		webView.clearCache(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgress();
			}
		});

		// The part after '#' carries the embed token, so it is kept out of the log
		int fragmentStart = redirectUrl.indexOf('#');
		String loggableUrl = fragmentStart >= 0 ? redirectUrl.substring(0, fragmentStart) : redirectUrl;
		AppLogger.INSTANCE.i("Authorize", "Loading Auth Url: " + loggableUrl);
		webView.loadUrl(redirectUrl);
	}

	@Subscribe
	public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
		// Reloads only when a custom tab is selected whose menu key contains this addon's instance
		// id; the null checks skip events before the addon is known or when the event has no menu
		// object.
		if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB && customTabAddon != null && mainTabsSelectEvent.getMainTabMenuObject() != null && mainTabsSelectEvent.getMainTabMenuObject().getGroupTabOrderMenuData().getKey().contains(customTabAddon.getInstanceId())) {
			initCustomTab(true);
		}
	}

	@Subscribe
	public void showOrHideChatMessageUnReadCountIndicatorEvent(final ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent) {
		AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Products Tab");
		// A null event is ignored and the indicator keeps its current visibility.
		if (showOrHideUnReadChatMessageCountEvent != null) {
			if (showOrHideUnReadChatMessageCountEvent.isShow()) {
				ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
			} else {
				ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
			}
		}
	}
}
