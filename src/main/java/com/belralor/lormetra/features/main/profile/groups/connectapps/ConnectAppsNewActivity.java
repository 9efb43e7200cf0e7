/*
 * Shows a list of three add-on rows for a group and, when reached from the group-creation flow,
 * turns the user's picks into add-on creation calls before moving on to the tab customization
 * screen. onCreate reads the creation-flow flag and the current group from GroupsManager.
 * initViews then sets up the toolbar and Next button, and setupAdapter fills the list and installs
 * a listener that deletes an already configured add-on when its row is deselected. Creation runs
 * through AddonsManager callbacks, starting a second call only after the first succeeds, and a
 * successful deletion also clears the stored domain in the remote settings.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;

import java.util.ArrayList;

public class ConnectAppsNewActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_connect_apps_new;
    }

    /**
     * These fields are package-private because ConnectAppsNewActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.belralor.lormetra.R.id.rvConnectAppsList)
    RecyclerView recyclerView;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Current group taken from GroupsManager in onCreate; it is passed to every creation call,
     * while groupId is used for deletion.
     */
    private Member groupData;
    private String groupId;

    /**
     * True only when the intent extra says the screen was opened during group creation; it shows
     * the Next button, hides the back button and blocks back presses.
     */
    private boolean isCameFromGroupCreationProcess;
    private ConnectAppNewRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        /*Getting values of booleans set during creation*/
        isCameFromGroupCreationProcess = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS, false);

        // Assumes GroupsManager already holds a group object, since its Idenedi field is read
        // right away.
        groupData = GroupsManager.getInstance().getLormetraGroupObject();
        groupId = groupData.Idenedi;

        // The flag is read before initViews because initViews decides the toolbar and button setup
        // from it.
        initViews();
        initObjects();
    }



    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_group_connect_apps));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Outside the creation flow nothing here makes btnNext visible, so its visibility comes
        // from the layout.
        if (isCameFromGroupCreationProcess) {
            ibToolbarBack.setVisibility(View.INVISIBLE);

            btnNext.setVisibility(View.VISIBLE);
            // The network state is checked once, here; later connectivity changes are not
            // reflected by this call.
            toggleNextButtonEnable(isNetworkConnected);
            btnNext.setOnClickListener(view -> startProcessToCreateNewAppsSelectedByUser());
        }
    }

    private void initObjects() {
        setupAdapter();
    }

    /**
     * Creating Addon according to user selection
     */
    private void startProcessToCreateNewAppsSelectedByUser() {
        // Reduces the selected rows to two flags; rows of any other type, such as core services,
        // do not affect the outcome.
        boolean isSimpleStrataSelected = false;
        boolean isTechnadoptSelected = false;
        for (ConnectAppSelectionData data : adapter.getSelectedApps()) {
            if (data.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                isTechnadoptSelected = true;
            } else if (data.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)){
                isSimpleStrataSelected = true;
            }
        }

        // Example: with both selected and neither configured, Simple Strata is created, then
        // Technadopt, then customization opens. With both selected and only Simple Strata
        // configured, only Technadopt is created. With nothing selected, customization opens
        // directly.
        if (isSimpleStrataSelected && isTechnadoptSelected) {
            if (!ProductsManager.getInstance().isSimpleStrataConfigured() && !ProductsManager.getInstance().isTechnadoptConfigured()) {
                /*creating both simple strata and technadopt*/
                AddonsManager.getInstance().startProcessToCreateNewSimpleStrataAddOnByGroupId(this, groupData, (statusCode, error, successModel) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        // Nested so the Technadopt call starts only after Simple Strata succeeds;
                        // an error in the first call stops the chain and the screen stays put.
                        AddonsManager.getInstance().startProcessToCreateNewTechnadoptAddOnByGroupId(this, groupData, (statusCode1, error1, successModel1) -> {
                            hideProgress();
                            if (error1 != null) {
                                showError(error1);
                            } else {
                                startTabCustomizationActivity();
                            }
                        });
                    }
                });
            } else if (!ProductsManager.getInstance().isSimpleStrataConfigured()) {
                callSimpleStrataAddOn();
            } else if (!ProductsManager.getInstance().isTechnadoptConfigured()) {
                callTechnadopAddOn();
            } else {
                startTabCustomizationActivity();
            }
        } else if (isSimpleStrataSelected) {
            if (ProductsManager.getInstance().isSimpleStrataConfigured()) {
                startTabCustomizationActivity();
            } else {
                callSimpleStrataAddOn();
            }
        } else if (isTechnadoptSelected) {
            if (ProductsManager.getInstance().isTechnadoptConfigured()) {
                startTabCustomizationActivity();
            } else {
                callTechnadopAddOn();
            }
        } else {
            startTabCustomizationActivity();
        }
    }

    /**
     * Creates the Simple Strata add-on for groupData and opens customization only on success; on
     * error the user stays on this screen.
     */
    private void callSimpleStrataAddOn() {
        AddonsManager.getInstance().startProcessToCreateNewSimpleStrataAddOnByGroupId(this, groupData, (statusCode, error, successModel) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                startTabCustomizationActivity();
            }
        });
    }

    /**
     * Same pattern as callSimpleStrataAddOn, but for the Technadopt add-on.
     */
    private void callTechnadopAddOn() {
        AddonsManager.getInstance().startProcessToCreateNewTechnadoptAddOnByGroupId(this, groupData, (statusCode, error, successModel) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                startTabCustomizationActivity();
            }
        });
    }

    /**
     * Both extras are set to true however this screen was opened, and this activity is not
     * finished, so it stays beneath the new one.
     */
    private void startTabCustomizationActivity() {
        Intent intent = new Intent(this, MenuCustomizationActivity.class);
        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CUSTOMIZE_GROUP_TAB_ORDER, true);
        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS, true);
        startActivity(intent);
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(ConnectAppsNewActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ConnectAppNewRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        // The listener acts only when the reported row is unselected and its add-on is already
        // configured, and then it deletes that add-on. Selecting a row calls nothing here, because
        // creation waits for Next.
        adapter.setAdapterListener((position, data) -> {
            if (!data.isSelected()) {
                /*Check if addon is already present and user is unselecting. If yes delete is called*/
                if (data.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT) && ProductsManager.getInstance().isTechnadoptConfigured()) {
                    // The add-on to delete, including its instance id, comes from the remote
                    // settings rather than from the row data.
                    AddonModel technadoptAddOn = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();
                    callDeleteAddonApi(technadoptAddOn);
                } else if (data.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA) && ProductsManager.getInstance().isSimpleStrataConfigured()) {
                    AddonModel simpleStrataAddOn = RemoteConfigManager.getInstance().getSimpleStrataSettings().getSimpleStrataAddOn();
                    callDeleteAddonApi(simpleStrataAddOn);
                }
            }
        });

        // Three rows in fixed order, all initially selected; only the core services row is built
        // with isSelectedDisabled set to true.
        ArrayList<ConnectAppSelectionData> list = new ArrayList<>();
        list.add(new ConnectAppSelectionData(true, true, IdenediEnums.DEFAULT_ADD_ON_TYPE_Core_Services,
                ca.getResourceString(com.belralor.lormetra.R.string.label_connect_apps_core_services),
                ca.getResourceString(com.belralor.lormetra.R.string.label_addon_desc_core_services)));
        list.add(new ConnectAppSelectionData(true, false, IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA,
                ca.getResourceString(com.belralor.lormetra.R.string.label_addon_simple_strata_display_name_kpi_activities),
                ca.getResourceString(com.belralor.lormetra.R.string.label_addon_desc_activities)));

        list.add(new ConnectAppSelectionData(true, false, IdenediEnums.ADD_ON_TYPE_TECHNADOPT,
                ca.getResourceString(com.belralor.lormetra.R.string.label_addon_technadopt_display_name_library),
                ca.getResourceString(com.belralor.lormetra.R.string.label_addon_desc_technadopt)));

        adapter.setRefreshList(list);
    }

    /**
     * Starts from the disabled gray state and switches to enabled green only when status is true;
     * alpha is set only on the enabled path.
     */
    private void toggleNextButtonEnable(boolean status) {
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_gray_background);
        if (status) {
            btnNext.setAlpha(1f);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // In the creation flow the back press is consumed here without calling super.
        if (isCameFromGroupCreationProcess) {
            /*If screen is visited after group creation provide no back option*/
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Shows progress and deletes by groupId and the add-on's instance id. On success it blanks the
     * domain for the add-on's own type and writes the settings object back to RemoteConfigManager.
     */
    private void callDeleteAddonApi(final AddonModel addonModel) {
        showProgress();
        AddonsManager.getInstance().deleteAddOns(groupId, addonModel.getInstanceId(), (statusCode, error, successModel) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                // Types other than Technadopt and Simple Strata are still deleted but leave the
                // remote settings untouched.
                if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                    //setting domain blank
                    RemoteAppSettings remoteAppSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                    remoteAppSettings.getTechnadoptSettings().setDomain("");
                    RemoteConfigManager.getInstance().setRemoteAppSettings(remoteAppSettings);
                } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                    //setting domain blank.
                    RemoteAppSettings remoteAppSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                    remoteAppSettings.getSimpleStrataSettings().setDomain("");
                    RemoteConfigManager.getInstance().setRemoteAppSettings(remoteAppSettings);
                }
            }
        });
    }

}
