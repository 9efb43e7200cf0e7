/*
 * Shows the Power BI dashboards selected for the current group's add-on and lets the user open,
 * remove or manage them. Tapping a row fetches an embed token and opens a web screen with a URL
 * built from the board and that token. Removing a board posts the shortened list, signals a config
 * change and rebuilds the list. In manage mode with a linked email, Manage first runs a Microsoft
 * web login (request 129), then relinks the account and opens the add-on editor (request 1179).
 * The fields powerBiAddOn, linkedAccountEmail, linkedAccountAccessToken and isConfiguredOnce carry
 * state between these asynchronous steps.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.accounts.AccountProviderResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.managers.AccountManager;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.microsoftLogin.MicrosoftAuth2WebActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class PowerBiDashboardsFragment extends BaseMainFragment {

  @BindView(R.id.llEmptyView)
  LinearLayout llEmptyView;

  @BindView(R.id.ivEmpty)
  ImageView ivEmpty;

  @BindView(R.id.tvEmptyDesc)
  TextView tvEmptyDesc;

  @BindView(R.id.tvEmptyMsg)
  TextView tvEmptyMsg;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.swipeRefreshView)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.ibToolbarBack)
  ImageButton ibToolbarBack;

  @BindView(R.id.ibToolbarRight)
  ImageButton ibToolbarRight;

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;

  @BindView(R.id.btnManageDashboards)
  Button btnManageDashboards;

  @BindView(R.id.tvEmailUsed)
  TextView tvEmailUsed;

  @Inject
  PreferencesHelper preferencesHelper;

  private CommonActions commonActions;
  private PowerBiDashboardsRecyclerAdapter adapter;
  private LinearLayoutManager linearLayoutManager;
  @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
  ImageView ivToolbarChatUnReadCountActiveIndicator;
  /**
   * Read from the arguments. It swaps the chat button for a back button, shows the Manage button
   * and the email label, and is handed to the adapter.
   */
  private boolean isCameManageDashboards;
  /**
   * Stays false until a relink delivers linked-account data. After that, Manage goes straight to
   * the manage process without another login.
   */
  private boolean isConfiguredOnce;
  /**
   * Captured once in initObjects. After a relink its access token is replaced by the new
   * linked-account id; the open and remove paths read the add-on from GroupsManager instead.
   */
  private AddonModel powerBiAddOn;
  private String linkedAccountEmail;
  private String linkedAccountAccessToken;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Dependency injection runs before the super call
    getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // BaseMainFragment.onCreate casts the host to a BaseActivity. Any other host fails there with a
    // ClassCastException.
    commonActions = mBaseActivity.ca;
    // Without arguments the mode flag stays false and both linked-account strings stay null.
    if (getArguments() != null) {
      isCameManageDashboards = getArguments().getBoolean(IdenediEnums.KEY_EXTRA_IS_CAME_MANAGE_DASHBOARDS);
      linkedAccountAccessToken = getArguments().getString(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_TOKEN, "");
      linkedAccountEmail = getArguments().getString(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_EMAIL, "");
    }
    // Must run after the arguments are read and commonActions is set, because initViews and
    // setupAdapter both depend on the mode flag and on commonActions.
    initViews();
    initObjects();
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_power_bi_reports;
  }

  private void initViews() {
    // Title resolution: the default string, replaced by the remote-config menu name when that is
    // present and non-empty, then passed through getMenuDisplayNameByArabic.
    String menuTitle = getString(R.string.title_dashboards);
    if (RemoteConfigManager.getInstance().getAppMenuTitles() != null &&
        !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getPowerBiMenuName())) {
      menuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getPowerBiMenuName();
    }
    menuTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(menuTitle);
    tvToolbarTitle.setText(menuTitle);
    ibToolbarRight.setVisibility(View.VISIBLE);
    btnManageDashboards.setVisibility(View.GONE);
    tvEmailUsed.setVisibility(View.GONE);
    if (isCameManageDashboards) {
      ibToolbarRight.setVisibility(View.INVISIBLE);
      ibToolbarBack.setVisibility(View.VISIBLE);
      ibToolbarBack.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_arrow_back_white_left_24dp));
      // Back closes the whole host activity, not just this fragment.
      ibToolbarBack.setOnClickListener(view -> mBaseActivity.finish());
      btnManageDashboards.setVisibility(View.VISIBLE);
      setupEmail();
    }
    handleViewsForBuildFlavor();
  }

  private void handleViewsForBuildFlavor() {
  }

  private void initObjects() {
    isConfiguredOnce = false;
    powerBiAddOn = GroupsManager.getInstance().getPowerBiAddOn();
    // Pull-to-refresh is off; the list is only refreshed by calling setupAdapter again.
    mSwipeRefreshLayout.setEnabled(false);
    setupAdapter();
  }

  /**
   * Builds a fresh adapter and observer on every call and reloads the selected boards from
   * GroupsManager's add-on, so calling it again is how the list refreshes after an update.
   */
  private void setupAdapter() {

    linearLayoutManager = new LinearLayoutManager(mBaseActivity);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new PowerBiDashboardsRecyclerAdapter();
    adapter.setCameManageDashboards(isCameManageDashboards);
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        // Only the full-change onChanged callback is handled. The empty view is hidden first and
        // shown with the no-dashboards message only when the adapter has zero items.
        llEmptyView.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
          ivEmpty.setVisibility(View.VISIBLE);
          tvEmptyDesc.setVisibility(View.GONE);
          tvEmptyMsg.setVisibility(View.VISIBLE);
          ivEmpty.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_dashboard));
          tvEmptyMsg.setText(commonActions.getResourceString(R.string.banner_msg_no_dashboards_found));
          llEmptyView.setVisibility(View.VISIBLE);
        }
      }
    });
    adapter.setAdapterListener(new PowerBiDashboardsRecyclerAdapter.AdapterListener() {
      @Override
      public void onRowClicked(int pos, PowerBiBoardsData viewModel) {
        showProgress();
        // The embed token request needs the group code, the add-on's access token and the board's
        // group id and id. Progress is hidden before the error check, so it clears on both
        // outcomes.
        AddonsManager.getInstance().getPowerBiDashboardEmbadedToken(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, GroupsManager.getInstance().getPowerBiAddOn().getAccessToken(), viewModel.getGroupId(), viewModel.getId(), (code, error, bean) -> {
          hideProgress();
          if (error != null) {
            showError(error);
          } else {
            // The hash fragment joins id, embed URL and token with '|'. For example, id "d1",
            // embed URL "u" and token "t" give "<static base>powerbi/dashboard.html#d1|u|t".
            String extraURL = String.format(commonActions.getResourceString(R.string.url_base_idenedi_static_content) + "powerbi/dashboard.html#%s|%s|%s", viewModel.getId(), viewModel.getEmbedUrl(), bean.responseString);
            Intent intent = new Intent(mBaseActivity, ShowDashboardInWebActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE, viewModel.getDisplayName());
            intent.putExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_EMBEDDED_URL, extraURL);
            startActivity(intent);
          }

        });
      }

      @Override
      public void onOptionsClicked(int pos, PowerBiBoardsData viewModel) {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> menuItems = new ArrayList<>();
        // The menu offers a single entry, so the callback below does not check which item was
        // picked.
        menuItems.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(R.string.bottom_sheet_btn_remove), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "remove"));
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, menuItems, item -> {
          // Works on a copy of the adapter's list, so the shown list changes only when
          // setupAdapter runs after a successful update. The position is the one captured when the
          // options were opened.
          ArrayList<PowerBiBoardsData> powerBiBoardsData = new ArrayList<>(adapter.getArrayList());
          powerBiBoardsData.remove(pos);
          AddonModel addonModel = GroupsManager.getInstance().getPowerBiAddOn();
          // Only the add-on access token is sent, alongside the remaining boards.
          PostAddOnData addOnData = new PostAddOnData("", addonModel.getAccessToken(), "", "", "", "");
          addOnData.setPowerBiData(powerBiBoardsData);
          ArrayList<String> boardDisplayNames = new ArrayList<>();
          for (PowerBiBoardsData data : powerBiBoardsData) {
            boardDisplayNames.add(data.getDisplayName());
          }
          // The organization name becomes the remaining board names joined by ", ". For example,
          // ["Sales","Ops"] gives "Sales, Ops", and removing the last board gives an empty string.
          addOnData.setOrganizationName(TextUtils.join(", ", boardDisplayNames));
          callUpdateAddOnApi(addOnData, addonModel);
        });
      }
    });
    recyclerView.setAdapter(adapter);
    // Initial contents come from the selected boards stored in the add-on's public properties.
    adapter.setRefreshList(GroupsManager.getInstance().getPowerBiAddOn().getSelectedPowerBiBoardsDataListFromPublicProperties());
  }

  private void setupEmail() {
    tvEmailUsed.setVisibility(View.GONE);
    // The label stays hidden when no linked email is known.
    if (!CommonObjects.testEmpty(linkedAccountEmail)) {
      tvEmailUsed.setVisibility(View.VISIBLE);
      tvEmailUsed.setText(String.format(commonActions.getResourceString(R.string.label_email_used), linkedAccountEmail));
    }
  }

  private void fetchMsCodeByClientId() {
    showProgress();
    MutableLiveData<AccountProviderResponseBean> providerResponseBean = new MutableLiveData<>();
    // This callback only clears progress and reports errors; launching the login is left to the
    // LiveData observer below.
    AccountManager.getInstance().getAccountProvider("microsoft", providerResponseBean, (code, error, bean) -> {
      hideProgress();
      if (error != null) {
        showError(error);
      }
    });
    // The login screen opens only when non-null provider data is posted. Its result returns
    // through onActivityResult with request 129 and a "code" extra.
    providerResponseBean.observe(this, data -> {
      if (data != null) {
        Intent intent = new Intent(mBaseActivity, MicrosoftAuth2WebActivity.class);
        intent.putExtra("clientId", data.getClientId());
        intent.putExtra("redirectUri", AccountManager.MS_REDIRECT_URI);
        intent.putExtra("scopes", "https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FGroup.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FReport.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDataset.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDashboard.Read.All%20offline_access%20openid%20email");
        intent.putExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE, powerBiAddOn.getType());
        startActivityForResult(intent, 129);
      }
    });
  }

  /**
   * Trades the login code for a linked account whose id comes back as the response string. That id
   * becomes the add-on's access token and is then used to fetch the account's email and access
   * token.
   */
  private void callPostPutLinkedAccountApi(String code) {
    showProgress();
    String scope = "https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FGroup.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FReport.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDataset.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDashboard.Read.All%20offline_access%20openid%20email";
    AccountManager.getInstance().addUpdateLinkedAccount("microsoft", code, AccountManager.MS_REDIRECT_URI, scope, powerBiAddOn.getAccessToken(), GroupsManager.getInstance().getLormetraGroupObject().Idenedi, (rCode, error, bean) -> {
      if (error != null) {
        showError(error);
        hideProgress();
      } else {
        String msLinkedAccountId = bean.responseString;
        powerBiAddOn.setAccessToken(msLinkedAccountId);
        mBaseActivity.showProgress();
        MutableLiveData<LinkedAccountData> data = new MutableLiveData<>();
        AccountManager.getInstance().getLinkedAccountByInstanceId(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, msLinkedAccountId, data, (rsCode, error1, bean1) -> {
          mBaseActivity.hideProgress();
          if (error1 != null) {
            mBaseActivity.showError(error1);
          }
        });
        // Observed on the activity's lifecycle. If the email is unchanged the editor opens
        // directly; otherwise a confirmation dialog warns that existing dashboards will be
        // removed, and cancelling does nothing.
        data.observe(mBaseActivity, linkedAccountData -> {
          if (linkedAccountData != null) {
            linkedAccountAccessToken = linkedAccountData.getAccessToken();
            String latestLinkedAccountEmail = linkedAccountData.getEmail();
            if (linkedAccountEmail.equals(latestLinkedAccountEmail)) {
              openEditPowerBiAddOnActivity();
            } else {
              mBaseActivity.showAppThemeConfirmationDialog("Account Changed", "You logged into different account from the existing one. If you continue, previously configured dashboards will be removed.", commonActions.getResourceString(R.string.btn_continue), commonActions.getResourceString(R.string.btn_cancel), new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                @Override
                public void onPositiveClicked() {
                  openEditPowerBiAddOnActivity();
                }

                @Override
                public void onNegativeClicked() {

                }
              });
            }
            // Runs whatever the user chooses in the dialog, so the next Manage tap skips the login
            // and the label shows the newly linked email.
            isConfiguredOnce = true;
            linkedAccountEmail = latestLinkedAccountEmail;
            setupEmail();
          }
        });
      }
    });
  }

  /**
   * Sends the editor the add-on, the manage flag, the linked account's access token and the
   * linked-account id stored as the add-on's access token.
   */
  final void openEditPowerBiAddOnActivity() {
    Intent intent = new Intent(mBaseActivity, AddEditAddOnsActivity.class);
    intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, powerBiAddOn);
    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_MANAGE_POWER_BI_ACCOUNT, true);
    intent.putExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ACCESS_TOKEN, linkedAccountAccessToken);
    intent.putExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ID, powerBiAddOn.getAccessToken());
    mBaseActivity.startActivityForResult(intent, 1179);
  }

  @OnClick({R.id.btnManageDashboards, R.id.ibToolbarRight})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnManageDashboards:
        // Goes straight to the manage process when no linked email is known or a relink already
        // happened this session; otherwise it starts the login first.
        if (CommonObjects.testEmpty(linkedAccountEmail) || isConfiguredOnce) {
          AddonsManager.getInstance().startProcessToManagePowerBIDashboards(mBaseActivity, powerBiAddOn, true, "");
        } else {
          fetchMsCodeByClientId();
        }
        break;
      case R.id.ibToolbarRight:
        // Guests are routed to the login-required flow instead of chat.
        if (UserConfig.getInstance().isGuestLogIn()) {
          mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
        } else {
          ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
        }
        break;
    }
  }

  /**
   * Chains the calls: save the add-on, then, for Power BI add-ons only, signal a config change,
   * rebuild the list, mark the activity result OK and delete saved custom-tab add-ons. A second
   * config-change signal fires only if that deletion succeeds. Other add-on types stop after the
   * save.
   */
  private void callUpdateAddOnApi(PostAddOnData addOnData, AddonModel addonModel) {
    showProgress();
    String idenediCode = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
    AddonsManager.getInstance().postPutAddOns(idenediCode, addonModel, addOnData, (code, error, response) -> {
      hideProgress();
      if (error != null) {
        showError(error);
      } else {
        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
          showProgress();
          AddonsManager.getInstance().appConfigHasChanged((acCode, error1, acResponse) -> {
            hideProgress();
            if (error1 == null) {
              setupAdapter();
              mBaseActivity.setResult(Activity.RESULT_OK);
              AddonsManager.getInstance().startProcessToDeleteSavedCustomTabAddons(mBaseActivity, false, idenediCode, addonModel, (internalCode, internalError, internalResponse) -> {
                hideProgress();
                if (internalError == null) {
                  AddonsManager.getInstance().appConfigHasChanged(null);
                }
              });
            }
          });
        }
      }
    });
  }

  @Subscribe
  public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent event) {
    AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From PowerBiReports Tab");
    // A null event leaves the indicator unchanged.
    if (event != null) {
      if (event.isShow()) {
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
      } else {
        ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1179) {
        setupAdapter();
        mBaseActivity.setResult(Activity.RESULT_OK, data);
      } else if (requestCode == 129) {
        // Request 129 is the login screen started in fetchMsCodeByClientId; its "code" extra
        // starts the relink.
        callPostPutLinkedAccountApi(data.getStringExtra("code"));
      }
    }
  }
}
