/*
 * Lists a group's add-ons and lets the user connect, re-link, manage or remove them, in one of two
 * modes set by launch extras. In connected-apps mode the list holds the group's configured
 * system-defined add-ons plus a Core Services entry, and a button opens a second instance of this
 * screen in connect mode. In connect mode the list holds the add-on types not yet configured, plus
 * Technadopt and chat bot entries. Tapping an entry opens an options sheet, an add/edit screen, a
 * default-connection dialog or a "microsoft" sign-in flow. The sign-in flow keeps the chosen
 * add-on, scope and Power BI email in fields between starting the auth screen and handling its
 * result in onActivityResult. Every change ends by refetching the list or updating the adapter.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.accounts.AccountProviderResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AccountManager;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;
import com.belralor.lormetra.features.main.powerbi.ShowManageDashboardsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.esp.SelectOwnershipProcessActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.higher.ManageHigherTeamsActivity;
import com.belralor.lormetra.features.others.DialogFragmentWithStackedOptionButtons;
import com.belralor.lormetra.features.others.microsoftLogin.MicrosoftAuth2WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onCreate reads the group from GroupsManager and uses its Idenedi field at once, so a group must
 * be set there before this screen starts.
 */
public class ConnectAppsActivity extends BaseActivity {

    @BindView(R.id.rvConnectAppsList)
    RecyclerView recyclerView;

    /**
     * Shown only in the group-creation flow, where it holds the Next button.
     */
    @BindView(R.id.llNextBtnCont)
    LinearLayout llNextBtnCont;

    @BindView(R.id.btnConnectApps)
    Button btnConnectApps;

    /**
     * Holds the button that opens connect mode; it is hidden when this screen is already in
     * connect mode.
     */
    @BindView(R.id.flConnectApps)
    FrameLayout flConnectApps;

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;

    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    /**
     * Hidden on every full data change and shown again by the adapter observer when the list has
     * no items.
     */
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    private LinearLayoutManager linearLayoutManager;
    private AddonsRecyclerAdapter adapter;
    private Member groupData;
    private String groupId;
    /**
     * True selects connect mode, listing unconfigured types. False lists configured add-ons. The
     * flag is also passed to the adapter.
     */
    private boolean isCameToConnectApps;
    /**
     * True hides the back arrow, shows Next, swallows back presses and leaves Simple Strata out of
     * the connect list.
     */
    private boolean isCameFromGroupCreationProcess;
    /**
     * currentMsTypeAddOn is set before each "microsoft" flow starts and read again when the auth
     * code comes back, so it must still refer to the same add-on at that point.
     * parentGroupTechnadoptAddonModel is set only by fetchParentGroupAddOns.
     */
    private AddonModel currentMsTypeAddOn, parentGroupTechnadoptAddonModel;
    /**
     * Chosen per add-on type in startProcessToAddMsTypeAddOn. The same value goes to the auth
     * screen and to addUpdateLinkedAccount, so the code exchange uses the scopes that were
     * granted.
     */
    private String currentMsScope;
    /**
     * Reset to an empty string each time an auth intent is built. It is filled only from a linked
     * account that has a non-empty access token.
     */
    private String currentPowerBiConfiguredEmail;

    @Override
    public int layoutId() {
        return R.layout.activity_connect_apps;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Both extras default to false, so a plain launch opens connected-apps mode with no Next
        // button.
        isCameFromGroupCreationProcess = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS, false);
        isCameToConnectApps = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CONNECT_APPS, false);
        groupData = GroupsManager.getInstance().getLormetraGroupObject();
        groupId = groupData.Idenedi;
        // Init Views
        initViews();
        // Init Objects
        initObjects();
    }

    /**
     * Reads both mode flags, so it must run after onCreate has set them.
     */
    private void initViews() {

        ibToolbarRight.setVisibility(View.INVISIBLE);
        String screenTitle = ca.getResourceString(R.string.title_group_connected_apps);
        // In connect mode the button that opens connect mode is hidden, so the screen cannot open
        // another copy of itself from here.
        if (isCameToConnectApps) {
            screenTitle = ca.getResourceString(R.string.title_group_connect_apps);
            flConnectApps.setVisibility(View.GONE);
        }

        tvToolbarTitle.setText(screenTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // The loading message embeds whichever title was chosen above.
        String msg = String.format(ca.getResourceString(R.string.banner_desc_group_are_loading), screenTitle);
        tvEmptyMsg.setText(msg);

        if (isCameFromGroupCreationProcess) {
            ibToolbarBack.setVisibility(View.INVISIBLE);
            llNextBtnCont.setVisibility(View.VISIBLE);
            // The adapter does not exist yet because initObjects runs later, so
            // toggleNextButtonEnable leaves Next disabled here. It is re-evaluated after each
            // fetch in callGetAllAddonsApi.
            toggleNextButtonEnable(isNetworkConnected);
            btnNext.setOnClickListener(view -> {
                Intent nextIntent = new Intent(ConnectAppsActivity.this, MenuCustomizationActivity.class);
                nextIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CUSTOMIZE_GROUP_TAB_ORDER, true);
                nextIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS, true);
                startActivity(nextIntent);
            });
        }

        // Opens a new instance of this activity in connect mode. Its OK result arrives under
        // REQ_CONNECT_APPS_ACTIVITY, which refetches this list.
        btnConnectApps.setOnClickListener(view -> {
            Intent connectAppsIntent = new Intent(ConnectAppsActivity.this, ConnectAppsActivity.class);
            connectAppsIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CONNECT_APPS, true);
            startActivityForResult(connectAppsIntent, IdenediEnums.REQ_CONNECT_APPS_ACTIVITY);
        });

    }

    /**
     * Order matters: callGetAllAddonsApi drives the refresh spinner and fills the adapter, so both
     * must exist before the fetch.
     */
    private void initObjects() {
        setupRefreshLayout();
        setupAdapter();
        callGetAddonsApiByGroup();
    }

    /**
     * Builds the connect-mode list in a fixed order. Each of nine types is added only if not
     * configured in responseList, and Technadopt and chat bot are always added last. For example,
     * with ESP and Power BI configured and not in group creation, the list is Higher, Simple
     * Strata, meeting scheduler, Intajy, EngPro, OpportunityPro, Google Analytics, Technadopt and
     * chat bot, nine entries.
     */
    private void setupConnectAppsList(ArrayList<AddonModel> responseList) {

        ArrayList<AddonModel> addonsList = new ArrayList<>();

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_ESP, responseList)) {
            // Only the type is set, so the configuration stays unset and a tap takes the adapter
            // listener's unconfigured branch.
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_ESP);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_HIGHER, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_HIGHER);
            addonsList.add(objAddonsModel);
        }

        // Simple Strata is offered only outside the group-creation flow.
        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA, responseList) && !isCameFromGroupCreationProcess) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_POWER_BI, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_POWER_BI);
            addonsList.add(objAddonsModel);
        }
        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_INTAJY, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_INTAJY);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_ENG_PRO, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_ENG_PRO);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO);
            addonsList.add(objAddonsModel);
        }

        if (!AddonsManager.getInstance().isAddOnConfigured(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS, responseList)) {
            AddonModel objAddonsModel = new AddonModel();
            objAddonsModel.setType(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS);
            addonsList.add(objAddonsModel);
        }

        // Technadopt is appended whether or not it is already configured, tagged with entity type
        // "AddTechnadopt".
        AddonModel objAddonModel = new AddonModel();
        objAddonModel.setType(IdenediEnums.ADD_ON_TYPE_TECHNADOPT);
        objAddonModel.setEntityType("AddTechnadopt");
        addonsList.add(objAddonModel);

        AddonModel objAddonChatBotModel = new AddonModel();
        objAddonChatBotModel.setType(IdenediEnums.ADD_ON_TYPE_CHAT_BOT);
        objAddonChatBotModel.setEntityType("AddBot");
        addonsList.add(objAddonChatBotModel);
        // Replaces the adapter's whole list with the one built here.
        adapter.setRefreshList(addonsList);
    }

    private void callGetAddonsApiByGroup() {
        callGetAllAddonsApi();
    }

    /**
     * Pull-to-refresh refetches only when the network is connected. Otherwise it stops the spinner
     * immediately so it does not keep spinning.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected)
                callGetAddonsApiByGroup();
            else
                mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AddonsRecyclerAdapter();
        adapter.setIsCameToConnectApps(isCameToConnectApps);
        // The observer overrides only onChanged, so only full data-set notifications update the
        // empty view; item-range notifications from the adapter do not reach it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                // Show the empty view when the list has no items
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // An add-on with a non-empty configuration counts as configured and opens the options
        // sheet. The edit option is shown unless the type is Technadopt or Simple Strata. For
        // example, Power BI gives true && true, so edit is shown; Technadopt gives shouldShowEdit
        // false, so it is hidden.
        adapter.setAdapterListener((position, addonModel) -> {
            HashMap<String, String> configuration = addonModel.getConfiguration();
            if (configuration != null && addonModel.getConfiguration().size() > 0) {
                boolean shouldShowEdit = !addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT);
                boolean shouldHideEdit = !addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA);
                showOptionsSheet(addonModel, shouldHideEdit && shouldShowEdit);
            } else {
                // Unconfigured meeting scheduler and Power BI entries start the "microsoft"
                // sign-in in either mode instead of opening the add/edit screen.
                if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER) || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                    currentMsTypeAddOn = addonModel;
                    startProcessToAddMsTypeAddOn(false);
                } else {
                    // In connect mode other types may offer a default connection first. In
                    // connected-apps mode, for example the Core Services entry, they go straight
                    // to the add/edit screen.
                    if (isCameToConnectApps) {
                        handleActionForConnectNewApp(addonModel);
                    } else {
                        openAddEditAddOnScreen(addonModel);
                    }
                }

            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void handleActionForConnectNewApp(AddonModel addonModel) {
        // Only Technadopt and Simple Strata offer the default-versus-manual choice. All other
        // types open the manual add/edit screen directly.
        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT) || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
            String dialogTitle = String.format(ca.getResourceString(R.string.dialog_title_connect_new_app), addonModel.getType());
            String dialogMsg = ca.getResourceString(R.string.dialog_message_connect_new_app);
            String positiveBtnName = ca.getResourceString(R.string.dialog_btn_positive_default_connection);
            String negativeBtnName = ca.getResourceString(R.string.dialog_btn_negative_manual_connection);

            DialogFragmentWithStackedOptionButtons dialogFragment = DialogFragmentWithStackedOptionButtons
                    .newInstance(this, dialogTitle, dialogMsg, positiveBtnName, negativeBtnName);
            dialogFragment.setDialogButtonsListener(new DialogFragmentWithStackedOptionButtons.DialogButtonsListener() {
                @Override
                public void onPositiveClicked() {
                    // The default connection is created through AddonsManager for this group. On
                    // success the response string becomes the add-on's instance id, and RESULT_OK
                    // lets the connected-apps instance that opened this screen refetch.
                    AddonsManager.getInstance().startProcessToCreateAddOnByDefaultConnection(ConnectAppsActivity.this, addonModel.getType(), groupData, (errorCode, error, response) -> {
                        if (error != null) {
                            hideProgress();
                            showError(error);
                        } else {
                            addonModel.setInstanceId(response.responseString);
                            setResult(RESULT_OK);
                            showCongratulationsDialog(addonModel);
                            // Technadopt stays in the connect list because it is always offered;
                            // other connected types are removed from it.
                            if (adapter != null && !addonModel.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                                adapter.deleteObject(addonModel);
                            }
                            // Progress is hidden once appConfigHasChanged reports back, whatever
                            // its outcome.
                            AddonsManager.getInstance().appConfigHasChanged((divConfigStatusCode, divConfigError, divConfigResponse) -> hideProgress());
                        }
                    });
                }

                @Override
                public void onNegativeClicked() {
                    openAddEditAddOnScreen(addonModel);
                }

            });
            dialogFragment.show(getSupportFragmentManager(), "");
        } else {
            openAddEditAddOnScreen(addonModel);
        }
    }

    /**
     * Passes the add-on to AddEditAddOnsActivity. For Higher it also passes the Higher add-ons
     * currently held by the adapter. The result comes back under request code 1179, handled in
     * onActivityResult.
     */
    private void openAddEditAddOnScreen(AddonModel addonModel) {
        Intent addEditAddOnIntent = new Intent(getApplicationContext(), AddEditAddOnsActivity.class);
        addEditAddOnIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
            addEditAddOnIntent.putExtra(IdenediEnums.KEY_EXTRA_HIGHER_ADDONS_LIST, AddonsManager.getInstance().getHigherAddonsOnly(adapter.getArrayList()));
        }
        startActivityForResult(addEditAddOnIntent, 1179);
    }

    /**
     * Builds the sheet items in a fixed order, each carrying a string tag that the switch below
     * matches. Remove is always present, always last and uses the NEGATIVE button type.
     */
    private void showOptionsSheet(final AddonModel addonModel, boolean shouldShowEditButton) {

        ArrayList<AppManager.DynamicBottomSheetMenuItem> options = new ArrayList<>();

        if (shouldShowEditButton) {
            options.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_login_with_another_account),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit"));
        }

        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
            options.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_manage_dashboard),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "selectDashboard"));
        }

        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
            options.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_manage_teams),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "manageHigherTeams"));
        }

        // Set ownership process is offered only for Technadopt, and only when RequestsManager
        // reports the ESP add-on as configured.
        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT) && RequestsManager.getInstance().isEspAddOnConfigured()) {
            options.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_set_ownership_process),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "setOwnershipProcess"));
        }

        options.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_disconnect_source),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "remove"));

        AppManager.getInstance().showDynamicBottomSheetOptionMenu(ConnectAppsActivity.this, options, item -> {

            String tag = item.getTag();
            switch (tag) {

                case "edit":
                    // For meeting scheduler and Power BI, "edit" re-runs the "microsoft" sign-in
                    // to relink the account. The return skips the add/edit screen.
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER) || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                        currentMsTypeAddOn = addonModel;
                        startProcessToAddMsTypeAddOn(false);
                        return;
                    }
                    openAddEditAddOnScreen(addonModel);
                    break;

                // Looks up the linked account for this add-on before opening dashboard management.
                case "selectDashboard":
                    currentMsTypeAddOn = addonModel;
                    startProcessToFetchPowerBiEmailAndOpenManageDashboardScreen();
                    break;

                case "manageHigherTeams":
                    Intent addEditAddOnIntent = new Intent(getApplicationContext(), ManageHigherTeamsActivity.class);
                    addEditAddOnIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                    // The OK result under REQ_MANAGE_HIGHER_TEAMS_ACTIVITY refetches the list.
                    startActivityForResult(addEditAddOnIntent, IdenediEnums.REQ_MANAGE_HIGHER_TEAMS_ACTIVITY);
                    break;


                case "remove":
                    callDeleteAddonApi(addonModel);
                    break;
                case "setOwnershipProcess":
                    // With a non-empty ESP token held by the application, ownership selection
                    // opens directly. Otherwise the ESP login opens first under request 142, and
                    // its OK result opens ownership selection from onActivityResult.
                    if (!CommonObjects.testEmpty(AndroidApplication.Companion.getEspAddonToken())) {
                        Intent manageIntent = new Intent(getApplicationContext(), SelectOwnershipProcessActivity.class);
                        manageIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, RequestsManager.getInstance().getESPAddOn());
                        startActivityForResult(manageIntent, IdenediEnums.REQ_SELECT_OWNERSHIP_PROCESS_ACTIVITY);
                    } else {
                        Intent connectEspIntent = new Intent(getApplicationContext(), AddEditAddOnsActivity.class);
                        connectEspIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, RequestsManager.getInstance().getESPAddOn());
                        connectEspIntent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN, true);
                        startActivityForResult(connectEspIntent, 142);
                    }
                    break;
            }
        });
    }

    /**
     * Any type other than the meeting scheduler gets the second scope string, so the choice rests
     * on a single comparison. Both callers in this file pass false.
     */
    private void startProcessToAddMsTypeAddOn(boolean isCameFromManageBoardsOption) {
        if (currentMsTypeAddOn.getType().equals(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER)) {
            currentMsScope = "offline_access%20Calendars.Read%20openid%20email%20Calendars.ReadWrite";
        } else {
            currentMsScope = "https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FGroup.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FReport.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDataset.Read.All%20https%3A%2F%2Fanalysis.windows.net%2Fpowerbi%2Fapi%2FDashboard.Read.All%20offline_access%20openid%20email";
        }
        fetchMsCodeByClientId(isCameFromManageBoardsOption);
    }

    private void toggleNextButtonEnable(boolean shouldEnable) {
        // Always resets to disabled and gray first. It ends enabled and green only when
        // shouldEnable is true and the adapter exists.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (shouldEnable && adapter != null) {
            btnNext.setAlpha(1);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // During group creation back presses are ignored, so the user can only move on through
        // Next; the back arrow is hidden in that flow too.
        if (isCameFromGroupCreationProcess) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Requests the "microsoft" account provider. Errors and progress are handled in the callback,
     * and the provider object arrives through the LiveData. The observer is bound to this
     * activity's lifecycle, and a null value is ignored.
     */
    private void fetchMsCodeByClientId(boolean isCameFromManageBoardsOption) {
        showProgress();
        MutableLiveData<AccountProviderResponseBean> responseLiveData = new MutableLiveData<>();
        AccountManager.getInstance().getAccountProvider("microsoft", responseLiveData, (errorCode, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });

        responseLiveData.observe(this, responseObj -> {
            if (responseObj == null) {
                return;
            }
            // The auth screen needs the provider's client id, the shared redirect URI, the current
            // scope and the add-on type as its title.
            Intent msWebAuth2Intent = new Intent(getApplicationContext(), MicrosoftAuth2WebActivity.class);
            msWebAuth2Intent.putExtra("clientId", responseObj.getClientId());
            msWebAuth2Intent.putExtra("redirectUri", AccountManager.MS_REDIRECT_URI);
            msWebAuth2Intent.putExtra("scopes", currentMsScope);
            msWebAuth2Intent.putExtra(IdenediEnums.KEY_EXTRA_SCREEN_TITLE, currentMsTypeAddOn.getType());
            currentPowerBiConfiguredEmail = "";
            // Only a Power BI add-on coming from the manage-boards path looks up the linked
            // account email before auth. Every other case opens the auth screen at once under
            // request 129.
            if (currentMsTypeAddOn.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI) && isCameFromManageBoardsOption) {
                startProcessToFetchPowerBiEmailAndOpenMsAuthScreen(msWebAuth2Intent);
                return;
            }
            startActivityForResult(msWebAuth2Intent, 129);
        });
    }

    /**
     * Looks up the linked account by group id and the add-on's access token, then starts the given
     * auth intent. The callback hides progress only on error.
     */
    private void startProcessToFetchPowerBiEmailAndOpenMsAuthScreen(Intent intent) {
        showProgress();
        MutableLiveData<LinkedAccountData> responseLiveData = new MutableLiveData<>();
        AccountManager.getInstance().getLinkedAccountByInstanceId(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, currentMsTypeAddOn.getAccessToken(), responseLiveData, (errorCode, error, response) -> {
            if (error != null) {
                hideProgress();
                showError(error);
            }
        });

        responseLiveData.observe(this, accountObj -> {
            if (accountObj == null) {
                return;
            }
            String linkedAccountAccessToken = accountObj.getAccessToken();
            AppLogger.INSTANCE.d("startProcessToSelectPowerBIBoards", "linkedAccountAccessTokenPresent=> " + !CommonObjects.testEmpty(linkedAccountAccessToken));
            // With no linked-account token the flow stops here and the auth screen is not opened.
            if (CommonObjects.testEmpty(linkedAccountAccessToken)) {

                return;
            }
            // The email is stored so callPostPutLinkedAccountApi can pass it on after the auth
            // code returns.
            currentPowerBiConfiguredEmail = accountObj.getEmail();
            startActivityForResult(intent, 129);
        });
    }

    /**
     * Uses the same linked-account lookup but opens dashboard management with the account's token
     * and email. An OK result under REQ_MANAGE_DASHBOARD_ACTIVITY refetches the list.
     */
    private void startProcessToFetchPowerBiEmailAndOpenManageDashboardScreen() {
        showProgress();
        MutableLiveData<LinkedAccountData> responseLiveData = new MutableLiveData<>();
        AccountManager.getInstance().getLinkedAccountByInstanceId(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, currentMsTypeAddOn.getAccessToken(), responseLiveData, (errorCode, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });

        responseLiveData.observe(this, accountObj -> {
            if (accountObj == null) {
                return;
            }
            String linkedAccountAccessToken = accountObj.getAccessToken();
            AppLogger.INSTANCE.d("startProcessToMangePowerBIBoards", "linkedAccountAccessTokenPresent=> " + !CommonObjects.testEmpty(linkedAccountAccessToken));
            if (CommonObjects.testEmpty(linkedAccountAccessToken)) {
                return;
            }
            currentPowerBiConfiguredEmail = accountObj.getEmail();
            Intent manageDashboardIntent = new Intent(getApplicationContext(), ShowManageDashboardsActivity.class);
            manageDashboardIntent.putExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_TOKEN, linkedAccountAccessToken);
            manageDashboardIntent.putExtra(IdenediEnums.KEY_EXTRA_DASHBOARD_MS_LINKED_ACCOUNT_EMAIL, currentPowerBiConfiguredEmail);
            startActivityForResult(manageDashboardIntent, IdenediEnums.REQ_MANAGE_DASHBOARD_ACTIVITY);

        });
    }

    /**
     * Exchanges the auth code for the "microsoft" provider using the same redirect URI and
     * currentMsScope. It passes the add-on's access token, the same value callDeleteLinkedAccount
     * uses as the linked account id. The response string is the new token.
     */
    private void callPostPutLinkedAccountApi(String code) {
        showProgress();
        AccountManager.getInstance().addUpdateLinkedAccount("microsoft", code, AccountManager.MS_REDIRECT_URI, currentMsScope,
                currentMsTypeAddOn.getAccessToken(), groupId, (errorCode, error, response) -> {
                    if (error != null) {
                        showError(error);
                        hideProgress();
                        return;
                    }

                    String newTokenGenerated = response.responseString;
                    // For the meeting scheduler the new token is posted as the add-on's data. The
                    // list is refetched even if that post fails; RESULT_OK is set only when it
                    // succeeds.
                    if (currentMsTypeAddOn.getType().equals(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER)) {
                        PostAddOnData postAddOnData = new PostAddOnData("", newTokenGenerated, "", "",
                                "", "");
                        AddonsManager.getInstance().postPutAddOns(groupId, currentMsTypeAddOn, postAddOnData, (adErrorCode, adError, adResponse) -> {
                            if (adError == null) {
                                setResult(RESULT_OK);
                            }
                            hideProgress();
                            callGetAddonsApiByGroup();
                        });
                    } else {
                        // Any other type (here Power BI) stores the new token on the add-on and
                        // clears its public properties. It then goes on to dashboard management
                        // with the email saved earlier, which is empty unless the lookup filled
                        // it.
                        currentMsTypeAddOn.setAccessToken(newTokenGenerated);
                        currentMsTypeAddOn.setPublicProperties(null);
                        AddonsManager.getInstance().startProcessToManagePowerBIDashboards(this, currentMsTypeAddOn, false, currentPowerBiConfiguredEmail);
                    }
                });
    }

    private void callDeleteLinkedAccount(AddonModel addOnData) {
        // The add-on's access token serves as the linked account id. The callback ignores the
        // outcome.
        String linkedAccountId = addOnData.getAccessToken();
        AccountManager.getInstance().deleteLinkedAccount(groupId, linkedAccountId, (errorCode, error, response) -> {

        });
    }

    /**
     * Fetches the parent group's add-ons and hands the first Technadopt found, compared
     * case-insensitively, to the adapter. Once the fetch callback runs, the group's own list is
     * fetched too.
     */
    private void fetchParentGroupAddOns() {
        showProgress();
        MutableLiveData<AddonsResponseBean> responseLiveData = new MutableLiveData<>();
        AddonsManager.getInstance().fetchAddOns(ca.getParentGroupId(groupId), responseLiveData, (errorCode, error, response) -> {
            hideProgress();
            callGetAllAddonsApi();
        });
        responseLiveData.observe(this, response -> {
            if (response == null) {
                return;
            }
            AddonModel parentGroupTechnadoptAddOn = null;
            ArrayList<AddonModel> addonModelArrayList = response.getAllAddonsList();
            for (AddonModel model : addonModelArrayList) {
                if (model.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                    parentGroupTechnadoptAddOn = model;
                    break;
                }
            }
            if (parentGroupTechnadoptAddOn != null) {
                parentGroupTechnadoptAddonModel = parentGroupTechnadoptAddOn;
                adapter.setParentGroupAddonModel(parentGroupTechnadoptAddOn);
            }

        });
    }

    /**
     * Turns the spinner on, and the callback turns it off and shows any error. The list arrives
     * through the LiveData and is narrowed to system-defined add-ons. A null or empty response
     * gives an empty list.
     */
    private void callGetAllAddonsApi() {
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<AddonsResponseBean> responseLiveData = new MutableLiveData<>();
        AddonsManager.getInstance().fetchAddOns(groupId, responseLiveData, (errorCode, error, response) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                showError(error);
            }
        });
        responseLiveData.observe(this, response -> {
            ArrayList<AddonModel> addonModelArrayList = new ArrayList<>();
            if (response != null && response.getAllAddonsList().size() > 0) {
                ArrayList<AddonModel> responseList = response.getAllAddonsList();
                addonModelArrayList = AddonsManager.getInstance().getCurrentSystemDefinedAddonsOnly(responseList);
            }

            // Connect mode turns the configured list into the list of types still available.
            // Connected-apps mode shows the configured add-ons with a Core Services entry appended
            // after them.
            if (isCameToConnectApps) {
                setupConnectAppsList(addonModelArrayList);
            } else {
                AddonModel connectSavedAppsAddonModel = new AddonModel();
                connectSavedAppsAddonModel.setType(IdenediEnums.DEFAULT_ADD_ON_TYPE_Core_Services);
                addonModelArrayList.add(connectSavedAppsAddonModel);
                adapter.setRefreshList(addonModelArrayList);
            }
            // The adapter exists by now, so Next can be enabled if the network is connected.
            if (isCameFromGroupCreationProcess) {
                toggleNextButtonEnable(isNetworkConnected);
            }

        });
    }

    /**
     * Deletes the add-on instance. On success Technadopt, ESP and Power BI also remove their saved
     * custom tabs, and meeting scheduler and Power BI delete the linked account, so Power BI does
     * both. The entry leaves the adapter before the app config update, and progress hides when
     * that update reports back.
     */
    private void callDeleteAddonApi(final AddonModel addonModel) {
        showProgress();
        AddonsManager.getInstance().deleteAddOns(groupId, addonModel.getInstanceId(), (errorCode, error, response) -> {
            if (error != null) {
                hideProgress();
                showError(error);
            } else {
                if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT) || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP)
                        || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                    AddonsManager.getInstance().startProcessToDeleteSavedCustomTabAddons(ConnectAppsActivity.this, true, groupId, addonModel, null);
                }
                if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER) || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                    callDeleteLinkedAccount(addonModel);
                }
                adapter.deleteObject(addonModel);
                AddonsManager.getInstance().appConfigHasChanged((divConfigStatusCode, divConfigError, divConfigResponse) -> {
                    hideProgress();
                    if (adapter != null) {
                        adapter.refreshData();
                    }
                });
            }
        });
    }

    /**
     * The "done" button finishes this activity and returns to the caller with any result already
     * set. "Connect more apps" has no action, so the user stays on this list. The close button is
     * turned off.
     */
    private void showCongratulationsDialog(AddonModel addonModel) {
        String dialogTitle = ca.getResourceString(R.string.dialog_title_congratulations);
        String dialogMsg = String.format(ca.getResourceString(R.string.dialog_message_congrats_connect_new_app), addonModel.getType());
        String positiveBtnName = ca.getResourceString(R.string.dialog_btn_positive_connect_more_apps);
        String negativeBtnName = ca.getResourceString(R.string.dialog_btn_positive_done);

        DialogFragmentWithStackedOptionButtons dialogFragment = DialogFragmentWithStackedOptionButtons
                .newInstance(this, dialogTitle, dialogMsg, positiveBtnName, negativeBtnName);
        dialogFragment.setDialogButtonsListener(new DialogFragmentWithStackedOptionButtons.DialogButtonsListener() {
            @Override
            public void onPositiveClicked() {

            }

            @Override
            public void onNegativeClicked() {
                finish();
            }

        });
        dialogFragment.setShouldShowCloseButton(false);
        dialogFragment.setTitleColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens change nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_SELECT_OWNERSHIP_PROCESS_ACTIVITY || requestCode == IdenediEnums.REQ_MANAGE_DASHBOARD_ACTIVITY
                    || requestCode == IdenediEnums.REQ_MANAGE_HIGHER_TEAMS_ACTIVITY) {
                callGetAddonsApiByGroup();
            } else if (requestCode == 1179) {
                setResult(RESULT_OK);
                callGetAddonsApiByGroup();
                AddonsManager.getInstance().appConfigHasChanged((divConfigStatusCode, divConfigError, divConfigResponse) -> {
                    if (adapter != null) {
                        adapter.refreshData();
                    }
                });
                if (isCameToConnectApps && data != null && data.hasExtra(IdenediEnums.KEY_ADDON_OBJECT)) {
                    AddonModel addonModel = data.getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT);
                    if (addonModel == null) {
                        return;
                    }
                    showCongratulationsDialog(addonModel);
                }
            } else if (requestCode == IdenediEnums.REQ_CONNECT_APPS_ACTIVITY) {
                callGetAllAddonsApi();
            } else if (requestCode == 129) {
                // Request 129 returns the authorization code from the auth screen, which is
                // exchanged for a linked account using the add-on kept in currentMsTypeAddOn.
                String code = data.getStringExtra("code");
                callPostPutLinkedAccountApi(code);
            } else if (requestCode == 142) {
                // Request 142 follows a successful ESP login, so ownership selection can now open
                // with the ESP add-on.
                Intent manageIntent = new Intent(getApplicationContext(), SelectOwnershipProcessActivity.class);
                manageIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, RequestsManager.getInstance().getESPAddOn());
                startActivityForResult(manageIntent, IdenediEnums.REQ_SELECT_OWNERSHIP_PROCESS_ACTIVITY);
            }
        }
    }

}
