/*
 * Lets the user reorder, show or hide and edit the app's tabs, either as a personal menu or, when
 * opened for group tab customization, as the group's shared tab order. Startup reloads the add-on
 * configuration. Then initObjects filters the menu into originalMenuArrayList, dataHandlingArray
 * regroups parent tabs with their sub tabs and inserts add-row placeholders, and setupAdapter
 * hands the result to a draggable RecyclerView adapter. Adapter callbacks open
 * CreateUpdateCustomTabActivity or re-evaluate the save button, and editor results come back
 * through onActivityResult, which either patches one row or rebuilds the whole list. Saving either
 * stores the personal list in preferences or posts the tab-order add-on to the backend, then
 * refreshes the configuration and reloads.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.OnStartDragListener;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.SimpleItemTouchHelperCallback;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.main.profile.groups.connectapps.TabOrderAndMenuData;
import com.belralor.lormetra.features.main.profile.groups.groupsettings.CreateUpdateCustomTabActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Implements OnStartDragListener so the adapter's drag handle can start drags through
 * mItemTouchHelper, which is created in setupAdapter.
 */
public class MenuCustomizationActivity extends BaseActivity implements OnStartDragListener {

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Holds the save button. onCreate hides it when editing a group's tab order outside the group
     * creation flow; in that case saving is triggered through the adapter's onRefreshData callback
     * instead.
     */
    @BindView(R.id.llbtsavelayout)
    LinearLayoutCompat llbtsavelayout;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    /**
     * Recreated by every setupAdapter call, so a reload through initObjects replaces it together
     * with its listener and touch helper.
     */
    private MenuCustomizationRecyclerAdapter adapter;
    /**
     * Set from intent extras in onCreate. Group tab customization edits the group's shared tab
     * order through the tab-order add-on; otherwise the user's personal menu is edited. Group
     * creation also keeps the save button enabled and pins drag positions.
     */
    private boolean isCameFromGroupTabCustomization;
    private boolean isCameFromGroupCreationProcess;

    /**
     * Snapshot of each group tab's order data, taken in initObjects before any edit and compared
     * in toggleSaveButton against the adapter's current items. It stays null outside group tab
     * customization.
     */
    private ArrayList<TabOrderAndMenuData> originalTabOrderData;
    /**
     * Working list handed to the adapter: filtered in initObjects, then regrouped with add-row
     * placeholders in dataHandlingArray. returnSubTypeTab searches whatever it holds at the moment
     * of the call.
     */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayList = new ArrayList<>();

    /**
     * Filled on each successful add-on fetch with the system-defined add-ons picked out of the
     * full add-on list.
     */
    ArrayList<AddonModel> currentSystemDefinedAddonsOnly;
    /**
     * The tab whose isLandingPageTab is "1". It is kept out of the draggable list and used to look
     * up the custom home page add-on.
     */
    MainTabsViewPagerItem.MainTabMenu homePageData = null;

    /**
     * Custom drag helper whose startDrag receives the start and end positions plus the dragged
     * item.
     */
    private ItemTouchHelperForDragging mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because the bound views, starting with llbtsavelayout, are
        // used right after it.
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        isCameFromGroupTabCustomization = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CUSTOMIZE_GROUP_TAB_ORDER, false);
        isCameFromGroupCreationProcess = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS, false);

        if (isCameFromGroupTabCustomization && !isCameFromGroupCreationProcess) {
            llbtsavelayout.setVisibility(View.GONE);
        }

        // initViews reads both flags, so they are taken from the intent before it runs.
        // fetchConfigurations then loads data asynchronously and builds the list only when the
        // fetch succeeds.
        initViews();

        fetchConfigurations();

    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_menu_customization));
        if (isCameFromGroupTabCustomization) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_tab_customization));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Disabled until toggleSaveButton runs after an edit, except during group creation, where
        // the order may be saved unchanged.
        btnSave.setEnabled(false);
        if (isCameFromGroupCreationProcess) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }

    }

    /**
     * Clears cached add-on settings and fetches them again. On success it posts an
     * AppConfigChangeEvent and continues to initObjects, which hides the progress indicator. On
     * error only the indicator is hidden and the current list stays as it was.
     */
    private void fetchConfigurations() {

        showProgress();
        GroupsManager.getInstance().clearAddOnsSettingsWhenAppConfigChanges();

        GroupsManager.getInstance().fetchAddOnsAndSetupConfigs((statusCode, error, bean) -> {
            if (error == null) {
                AddonsResponseBean beanObj = (AddonsResponseBean) bean;
                currentSystemDefinedAddonsOnly = AddonsManager.getInstance().getCurrentSystemDefinedAddonsOnly(beanObj.getAllAddonsList());
                // Marks that the app should land on the profile tab, then notifies subscribers of
                // the bus that the configuration changed.
                AndroidApplication.Companion.setShouldLandToProfile(true);
                BusProvider.bus().post(new AppConfigChangeEvent());
                initObjects();
            } else {
                hideProgress();
            }
        });

    }

    /**
     * Builds originalMenuArrayList in two filtering passes, then creates the adapter. Example:
     * [Home(landing "1"), Chat("0"), Language, Profile(null), Files(null)] yields homePageData =
     * Home and the list [Chat, Files].
     */
    private void initObjects() {

        ArrayList<MainTabsViewPagerItem.MainTabMenu> totalMenuList = new ArrayList();
        if (isCameFromGroupTabCustomization) {
            // In group mode the menu comes from the group's tab configuration. Each item's tab
            // order data is copied field by field into a new TabOrderAndMenuData, so the snapshot
            // keeps the values from before editing.
            totalMenuList = MainTabsManager.getInstance().getGroupMenuFotTabCustomizationScreen();
            //We are creating a local list just to hold the items that has the order key details, as we are using a different list
            originalTabOrderData = new ArrayList<>();
            for (MainTabsViewPagerItem.MainTabMenu menuItem : totalMenuList) {
                originalTabOrderData.add(new TabOrderAndMenuData(menuItem.getGroupTabOrderMenuData().isIseditable(), menuItem.getGroupTabOrderMenuData().isIsvisible(), menuItem.getGroupTabOrderMenuData().getKey(), menuItem.getGroupTabOrderMenuData().getIsLandingPageTab(), menuItem.getGroupTabOrderMenuData().getName(), menuItem.getGroupTabOrderMenuData().getOrder(), menuItem.getGroupTabOrderMenuData().getViewOn()));
            }

        } else {
            totalMenuList = MainTabsManager.getInstance()
                    .getAppMenuForSelectedGroup(true);
        }
        originalMenuArrayList.clear();
        for (int counter = 0; counter < totalMenuList.size(); counter++) {

            // The language tab is never offered for customization.
            if (totalMenuList.get(counter).getMainTabType() == MainTabsViewPagerItem.MainTabType.LANGUAGE) {
                continue;
            }

            // Null or "0" keeps the tab in the editable list and "1" makes it the home page; any
            // other value drops the tab. If several tabs carry "1", the last one wins.
            String isLandingPageTab = totalMenuList.get(counter).getGroupTabOrderMenuData().getIsLandingPageTab();
            if (isLandingPageTab == null) {
                originalMenuArrayList.add(totalMenuList.get(counter));
            } else if (isLandingPageTab.equalsIgnoreCase("0")) {
                originalMenuArrayList.add(totalMenuList.get(counter));
            } else if (isLandingPageTab.equalsIgnoreCase("1")) {
                homePageData = totalMenuList.get(counter);
            }
        }


        // Reuses totalMenuList as the source for the second pass, so originalMenuArrayList can be
        // rebuilt without the profile tab.
        totalMenuList.clear();
        totalMenuList.addAll(originalMenuArrayList);
        originalMenuArrayList.clear();
        for (int counter = 0; counter < totalMenuList.size(); counter++) {

            MainTabsViewPagerItem.MainTabMenu eachMenuItem = totalMenuList.get(counter);

            if (eachMenuItem.getMainTabType() == MainTabsViewPagerItem.MainTabType.PROFILE) {
                continue;
            }
            originalMenuArrayList.add(eachMenuItem);
        }

        // The adapter must exist before setupViewsForGroupTabCustomization runs, because that
        // method writes the home topic name into it.
        setupAdapter();
        setupViewsForGroupTabCustomization();
        hideProgress();
    }

    /**
     * Shows the name of the group's custom home page in the landing page row. For sub type "4" the
     * stored iFrame property is shown directly; otherwise, when a non-empty product id is present,
     * the topic is fetched and its category name shown.
     */
    private void setupViewsForGroupTabCustomization() {
        if (isCameFromGroupTabCustomization && homePageData!=null) {
            String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(homePageData.getGroupTabOrderMenuData().getKey());
            AddonModel customHomePageAddOn = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId);
            if(customHomePageAddOn.getPublicProperties().get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE)!=null
                    && customHomePageAddOn.getPublicProperties().get(IdenediEnums.KEY_CUSTOM_TAB_SUB_TYPE).equalsIgnoreCase("4")){
                String oldSettingsFile = customHomePageAddOn.getPublicProperties().get(IdenediEnums.KEY_iFrame);
                if(adapter!=null){
                    adapter.setSavedHomeTopicName(oldSettingsFile);
                }
            }else if(customHomePageAddOn.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID)!=null){

                String productId = customHomePageAddOn.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
                if(!CommonObjects.testEmpty(productId)){
                    MutableLiveData<GetTopicDetailModelResponseBean> mutableLiveData = new MutableLiveData<>();
                    // The callback is empty; the result arrives through mutableLiveData, whose
                    // observer is tied to this activity's lifecycle and stops once the activity is
                    // destroyed.
                    ProductsManager.getInstance().getTopicFullInfoById(productId, mutableLiveData, (statusCode, error, bean) -> {

                    });
                    mutableLiveData.observe(this, resBeanTopic -> {
                        if (resBeanTopic != null) {

                            // Reads the adapter field when the response arrives, so after a reload
                            // the name goes into whichever adapter is current.
                            if(adapter!=null){
                                adapter.setSavedHomeTopicName(resBeanTopic.getCategoryName());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the landing page row from the technadopt add-on when a domain is configured. The topic
     * name cached in preferences is shown first, then replaced by the category name fetched for
     * the add-on's home topic id when that id is non-empty.
     */
    private void setupLandingPageRow() {

        AddonModel technadoptAddOn = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();

        if (technadoptAddOn != null &&
                RemoteConfigManager.getInstance().getTechnadoptSettings() != null &&
                !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {

            String savedTopicname = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME());
            if (!CommonObjects.testEmpty(savedTopicname)) {
                if (adapter != null) {
                    adapter.setSavedHomeTopicName(savedTopicname);
                }
            }

            // Stays empty when the add-on has no public properties, which skips the network
            // request below.
            String topicId = "";
            if (technadoptAddOn.getPublicProperties() != null && technadoptAddOn.getPublicProperties().size() > 0) {
                topicId = technadoptAddOn.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID);
            }

            if (!CommonObjects.testEmpty(topicId)) {
                MutableLiveData<GetTopicDetailModelResponseBean> topicReceivedObservable = new MutableLiveData<>();
                ProductsManager.getInstance().getTopicFullInfoById(topicId, topicReceivedObservable, (statusCode, error, bean) -> {

                });
                topicReceivedObservable.observe(this, resBeanTopic -> {
                    if (resBeanTopic != null) {
                        if (adapter != null) {
                            adapter.setSavedHomeTopicName(resBeanTopic.getCategoryName());
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates a fresh adapter, wires its listener and drag support, and loads the regrouped list.
     * dataHandlingArray must run before setRefreshList because it rewrites originalMenuArrayList
     * in place.
     */
    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMenu.setLayoutManager(layoutManager);

        adapter = new MenuCustomizationRecyclerAdapter();
        adapter.setCameFromGroupTabCustomization(isCameFromGroupTabCustomization);
        adapter.setCameFromGroupCreationProcess(isCameFromGroupCreationProcess);
        adapter.setRecyclerViewnstance(rvMenu);
        adapter.setAdapterListener(new MenuCustomizationRecyclerAdapter.AdapterListener() {
            @Override
            public void onCustomizingLandingPageHeaderClicked() {
                // Opens the custom tab editor in home page mode. It passes the existing home page
                // add-on when there is one, so that add-on is edited rather than a new one
                // created.
                Intent intentAddCustomTabActivity = new Intent(getApplicationContext(), CreateUpdateCustomTabActivity.class);
                intentAddCustomTabActivity.putExtra("isHomePage",true);
                if(homePageData!=null) {
                    String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(homePageData.getGroupTabOrderMenuData().getKey());
                    AddonModel customHomePageAddOn= AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId);
                    intentAddCustomTabActivity.putExtra(IdenediEnums.KEY_ADDON_OBJECT, customHomePageAddOn);
                }
                startActivityForResult(intentAddCustomTabActivity, IdenediEnums.REQ_CREATE_UPDATE_CUSTOM_TAB_ACTIVITY);
            }

            @Override
            public void onCreateCustomTabFooterClicked() {
                // Without an add-on extra the editor creates a new custom tab.
                Intent intentAddCustomTabActivity = new Intent(getApplicationContext(), CreateUpdateCustomTabActivity.class);
                startActivityForResult(intentAddCustomTabActivity, IdenediEnums.REQ_CREATE_UPDATE_CUSTOM_TAB_ACTIVITY);
            }

            // Drops and visibility toggles only re-evaluate the save button; the new order is read
            // from the adapter when saving.
            @Override
            public void onDrop(int ChangedFromPosition, int endPosition) {
                toggleSaveButton();
            }

            @Override
            public void onRefreshData() {
                // performClick calls the save handler directly, so the order is saved even while
                // the button is disabled or its layout hidden.
                btnSave.performClick();
            }

            @Override
            public void onToggleVisibility(MainTabsViewPagerItem.MainTabMenu mainMenuItem) {
                toggleSaveButton();
            }

            @Override
            public void onMoreOptionsClicked(MainTabsViewPagerItem.MainTabMenu customTabMenu) {
                Intent intentAddCustomTabActivity = new Intent(getApplicationContext(), CreateUpdateCustomTabActivity.class);
                // Custom tabs are edited through their add-on, found from the tab key. Other tabs
                // pass the menu item itself, which comes back through onActivityResult as
                // KEY_EXTRA_MAIN_TAB_OBJECT.
                if(customTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                    String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(customTabMenu.getGroupTabOrderMenuData().getKey());
                    AddonModel customTabAddOn = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId);
                    intentAddCustomTabActivity.putExtra(IdenediEnums.KEY_ADDON_OBJECT, customTabAddOn);
                }else{
                    intentAddCustomTabActivity.putExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT, customTabMenu);
                }

                startActivityForResult(intentAddCustomTabActivity, IdenediEnums.REQ_CREATE_UPDATE_CUSTOM_TAB_ACTIVITY);
            }
        });

        adapter.setmDragStartListener(this);
        rvMenu.setAdapter(adapter);

        // The same adapter is passed to the constructor and also registered as a target adapter of
        // the callback.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        callback.addTargetAdapter(adapter);
        mItemTouchHelper = new ItemTouchHelperForDragging(callback);
        mItemTouchHelper.attachToRecyclerView(rvMenu);
        dataHandlingArray();
        adapter.setRefreshList(originalMenuArrayList);

        // During group creation, the first index and the index equal to the item count after
        // loading are registered as positions not to move.
        if (isCameFromGroupCreationProcess) {
            callback.addTargetIndexNotToMove(0);
            callback.addTargetIndexNotToMove(adapter.getItemCount());

        }
    }


    /**
     * Orders the list so each tab of custom tab type 6 is followed by the tabs named in its sub
     * tab keys, flagged isSubTab 1, and inserts an ADDROW placeholder after each such group.
     * Example: [A, S, P(subtabs S, T), B, T] becomes [A, P, S, B, T] after the first pass, [A, P,
     * S, T, B] after the second and [A, P, S, T, ADDROW, B] after the third.
     */
    private void dataHandlingArray() {

        ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal = new ArrayList<>();
        /*Set the subtab to 0 int he starting of the data, any where there is a custom tab and subtab value on the array
        that is switched to the final array*/
        for (int i = 0; i < originalMenuArrayList.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu originalMenuArrayListFinalItem = originalMenuArrayList.get(i);
            // Membership is checked by key. A tab seen for the first time is reset to a top-level
            // tab.
            if (checkIfObjectExistInArray(originalMenuArrayListFinalItem, originalMenuArrayListFinal) == -1) {
                originalMenuArrayListFinalItem.getGroupTabOrderMenuData().setIsSubTab(0);
                originalMenuArrayListFinal.add(originalMenuArrayListFinalItem);
            }
            if (ca.getCustomTabType(originalMenuArrayListFinalItem) == 6 && originalMenuArrayListFinalItem.getGroupTabOrderMenuData().getSubTabs().size() > 0) {
                ArrayList<String> getStringKeys = originalMenuArrayListFinalItem.getGroupTabOrderMenuData().getSubTabs();
                for (int k = 0; k < getStringKeys.size(); k++) {
                    // Looks the key up in originalMenuArrayList, which in this pass still holds
                    // the input order; keys with no matching tab are skipped.
                    MainTabsViewPagerItem.MainTabMenu originalMenuArrayListFinalItemSubTab = returnSubTypeTab(getStringKeys.get(k));
                    if (originalMenuArrayListFinalItemSubTab != null) {
                        // Only sub tabs already appended before their parent are moved to the end,
                        // right behind it. Later sub tabs stay where they are until the second
                        // pass.
                        if (checkIfObjectExistInArray(originalMenuArrayListFinalItemSubTab, originalMenuArrayListFinal) != -1) {
                            originalMenuArrayListFinalItemSubTab.getGroupTabOrderMenuData().setIsSubTab(1);
                            originalMenuArrayListFinal.remove(checkIfObjectExistInArray(originalMenuArrayListFinalItemSubTab, originalMenuArrayListFinal));
                            originalMenuArrayListFinal.add(originalMenuArrayListFinalItemSubTab);
                        }
                    }
                }
            }
        }
        originalMenuArrayList.clear();
        originalMenuArrayList.addAll(originalMenuArrayListFinal);
        originalMenuArrayListFinal.clear();


        /*Rebuild the list so that every tab with sub tabs is directly followed by its sub tabs*/
        for (int i = 0; i < originalMenuArrayList.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu originalMenuArrayListFinalItem = originalMenuArrayList.get(i);
            // Tabs already placed as sub tabs of an earlier parent are found by key and skipped,
            // so each appears once, behind its parent.
            if (checkIfObjectExistInArray(originalMenuArrayListFinalItem, originalMenuArrayListFinal) == -1) {
                originalMenuArrayListFinalItem.getGroupTabOrderMenuData().setIsSubTab(0);
                originalMenuArrayListFinal.add(originalMenuArrayListFinalItem);
            }
            if (ca.getCustomTabType(originalMenuArrayListFinalItem) == 6 && originalMenuArrayListFinalItem.getGroupTabOrderMenuData().getSubTabs().size() > 0) {
                ArrayList<String> getStringKeys = originalMenuArrayListFinalItem.getGroupTabOrderMenuData().getSubTabs();
                for (int k = 0; k < getStringKeys.size(); k++) {
                    // Here originalMenuArrayList holds the first pass result, so the sub tabs are
                    // appended right after their parent wherever they stood before.
                    MainTabsViewPagerItem.MainTabMenu originalMenuArrayListFinalItemSubTab = returnSubTypeTab(getStringKeys.get(k));
                    if (originalMenuArrayListFinalItemSubTab != null) {
                        originalMenuArrayListFinalItemSubTab.getGroupTabOrderMenuData().setIsSubTab(1);
                        originalMenuArrayListFinal.add(originalMenuArrayListFinalItemSubTab);
                    }
                }
            }
        }
        originalMenuArrayList.clear();
        originalMenuArrayList.addAll(originalMenuArrayListFinal);
        originalMenuArrayListFinal.clear();
        /*Add the row of addcustom tab and button*/
        for (int i = 0; i < originalMenuArrayList.size(); i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = originalMenuArrayList.get(i);
            originalMenuArrayListFinal.add(mainTabMenu);
            if (originalMenuArrayListFinal.contains(mainTabMenu)) {
                // A placeholder closes a group. It goes after a sub tab or a type 6 parent when
                // the next item is a top-level tab, or when this is the last item. A type 6 parent
                // with no sub tabs therefore gets its placeholder directly after it.
                if (mainTabMenu.getGroupTabOrderMenuData().getIsSubTab() == 1 || ca.getCustomTabType(mainTabMenu) == 6) {
                    if (originalMenuArrayList.size() > i + 1) {
                        if (originalMenuArrayList.get(i + 1).getGroupTabOrderMenuData().getIsSubTab() == 0) {
                            addRowInArrayList(mainTabMenu, originalMenuArrayListFinal);
                        }
                    } else if (originalMenuArrayList.size() - 1 == i) {
                        addRowInArrayList(mainTabMenu, originalMenuArrayListFinal);
                    }
                }
            }

        }
        originalMenuArrayList.clear();
        originalMenuArrayList.addAll(originalMenuArrayListFinal);
    }

    /**
     * Returns the index of the first entry whose key equals the given tab's key, compared
     * case-sensitively, or -1 when none matches or the list is empty.
     */
    private int checkIfObjectExistInArray(MainTabsViewPagerItem.MainTabMenu mainTabMenu1, ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal) {
        int i;
        for (i = 0; i < originalMenuArrayListFinal.size(); i++) {
            if (mainTabMenu1.getGroupTabOrderMenuData().getKey().equals(originalMenuArrayListFinal.get(i).getGroupTabOrderMenuData().getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds a tab in originalMenuArrayList by key, ignoring case, and returns null when no tab has
     * that key.
     */
    private MainTabsViewPagerItem.MainTabMenu returnSubTypeTab(String pos) {
        int i;
        for (i = 0; i < originalMenuArrayList.size(); i++) {
            if (pos.equalsIgnoreCase(originalMenuArrayList.get(i).getGroupTabOrderMenuData().getKey())) {
                return originalMenuArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Appends an ADDROW placeholder with addRow 1 and isSubTab 1; the passed tab is not stored in
     * it.
     */
    private void addRowInArrayList(MainTabsViewPagerItem.MainTabMenu mainTabMenu, ArrayList<MainTabsViewPagerItem.MainTabMenu> originalMenuArrayListFinal) {
        MainTabsViewPagerItem.MainTabMenu mainTabMenu1 = new MainTabsViewPagerItem.MainTabMenu();
        TabOrderAndMenuData tabOrderAndMenuData = new TabOrderAndMenuData();
        mainTabMenu1.setMainTabType(MainTabsViewPagerItem.MainTabType.ADDROW);
        // A random UUID key makes a key match with a real tab or another placeholder practically
        // impossible.
        tabOrderAndMenuData.setKey(UUID.randomUUID().toString());
        tabOrderAndMenuData.setAddRow(1);
        tabOrderAndMenuData.setIsSubTab(1);
        mainTabMenu1.setGroupTabOrderMenuData(tabOrderAndMenuData);
        originalMenuArrayListFinal.add(mainTabMenu1);
    }

    /**
     * Forwards the adapter's drag request, including positions and the dragged item, to the touch
     * helper, which only exists once setupAdapter has run.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder, int startingPosition, int endPosition, MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        mItemTouchHelper.startDrag(viewHolder, startingPosition, endPosition, mainTabMenu);
    }

    /**
     * Re-evaluates the save button after a drop, a visibility toggle or an edit. When
     * originalMenuArrayList is non-null, or during group creation, shouldEnable ends true and the
     * button turns green; otherwise it is disabled and gray.
     */
    private void toggleSaveButton() {
        boolean shouldEnable = false;
        if (originalMenuArrayList != null) {

            if (originalMenuArrayList.size() == adapter.getMainMenuItemsList().size()) {
                for (int i = 0; i < originalMenuArrayList.size(); i++) {
                    MainTabsViewPagerItem.MainTabMenu oldItem = originalMenuArrayList.get(i);
                    // Copies the adapter item's icon onto the original item first, so an icon
                    // difference alone does not make the two differ. This changes the original
                    // items in place.
                    oldItem.getGroupTabOrderMenuData().setIcon(adapter.getMainMenuItemsList().get(i).getGroupTabOrderMenuData().getIcon());
                    if (!oldItem.equals(adapter.getMainMenuItemsList().get(i))) {
                        break;
                    }
                    // The inner break fires only when one snapshot entry with the same key differs
                    // in visibility, case-insensitive name, icon and non-empty viewOn all at once,
                    // and it leaves only the inner loop.
                    if (isCameFromGroupTabCustomization) {
                        for (TabOrderAndMenuData tabOrder : originalTabOrderData) {
                            TabOrderAndMenuData newTabOrderData = adapter.getMainMenuItemsList().get(i).getGroupTabOrderMenuData();

                            if (newTabOrderData.getKey().equals(tabOrder.getKey())
                                    && newTabOrderData.isIsvisible() != tabOrder.isIsvisible()
                                    && !newTabOrderData.getName().toLowerCase().equals(tabOrder.getName().toLowerCase())
                                    && newTabOrderData.getIcon() != tabOrder.getIcon()
                                    && !CommonObjects.testEmpty(newTabOrderData.getViewOn())
                                    && !CommonObjects.testEmpty(tabOrder.getViewOn())
                                    && !newTabOrderData.getViewOn().equals(tabOrder.getViewOn())) {
                                break;
                            }

                        }
                    }
                }

            }
            shouldEnable = true;

        }

        if (isCameFromGroupCreationProcess) {
            shouldEnable = true;
        }
        btnSave.setEnabled(shouldEnable);

        if (shouldEnable) {
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        } else {
            btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        }
    }

    /**
     * Also reached through performClick from the adapter's onRefreshData callback.
     */
    @OnClick(R.id.btnSave)
    protected void onClickListener(final View v) {

        switch (v.getId()) {
            case R.id.btnSave:
                // Group mode sends the full tab list as the tab-order add-on's JSON data; personal
                // mode stores the list locally and closes the screen.
                if (isCameFromGroupTabCustomization) {
                    //Making call to save the tab order to the backend
                    AddonModel tabOrderAddOn = null;

                    tabOrderAddOn = GroupsManager.getInstance().getTabOrderAddOn();

                    PostAddOnData postData = new PostAddOnData();
                    AddOnJsonData jsonObject = new AddOnJsonData();

                    jsonObject.setType(IdenediEnums.KEY_JSON_DATA_TYPE_TAB_ORDER);

                    ArrayList<TabOrderAndMenuData> arrayList = new ArrayList<>();

                    ArrayList<MainTabsViewPagerItem.MainTabMenu> newOrderedItems = adapter.getMainMenuItemsList();

                    // Each item's order is overwritten with its current adapter index, so the
                    // posted orders run 0, 1, 2 and so on in displayed order; with three items,
                    // the third gets order 2.
                    for (int i = 0; i < newOrderedItems.size(); i++) {
                        MainTabsViewPagerItem.MainTabMenu eachItem = newOrderedItems.get(i);
                        eachItem.getGroupTabOrderMenuData().setOrder(i);
                        arrayList.add(eachItem.getGroupTabOrderMenuData());
                    }

                    // Gson serializes the TabOrderAndMenuData list into a JSON array string, which
                    // is stored as the add-on data.
                    jsonObject.setData(new Gson().toJson(arrayList));

                    postData.setAddOnJsonData(jsonObject);

                    callUpdateAddOnApi(postData, tabOrderAddOn);

                } else {
                    // Saves the personal menu under "customMenu" and records that the user did not
                    // choose the group order. The event is posted before finishing so subscribers
                    // rebuild from the new list.
                    preferencesHelper.saveObject("customMenu", adapter.getMainMenuItemsList());
                    preferencesHelper.setBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER, false);
                    BusProvider.bus().post(new AppConfigChangeEvent());
                    finish();

                }

                break;
            default:
                break;
        }

    }

    private void showCustomMenuOptionsSheet(final MainTabsViewPagerItem.MainTabMenu customTabMenu) {
        final ArrayList<AppManager.DynamicBottomSheetMenuItem> bottomSheetMenuItems = new ArrayList<>();
        bottomSheetMenuItems.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_edit),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit"));
        if (customTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            bottomSheetMenuItems.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_delete),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));
        }
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(MenuCustomizationActivity.this,
                bottomSheetMenuItems, item -> {
                    switch (item.getTag()) {
                        case "edit":
                            Intent intentAddCustomTabActivity = new Intent(this, CreateUpdateCustomTabActivity.class);
                            if(customTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                                String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(customTabMenu.getGroupTabOrderMenuData().getKey());
                                AddonModel customTabAddOn = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId);
                                intentAddCustomTabActivity.putExtra(IdenediEnums.KEY_ADDON_OBJECT, customTabAddOn);
                            }else{
                                intentAddCustomTabActivity.putExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT, customTabMenu);
                            }
                            startActivityForResult(intentAddCustomTabActivity, IdenediEnums.REQ_CREATE_UPDATE_CUSTOM_TAB_ACTIVITY);
                            break;
                        case "showHide":
                            // Flips isvisible: 1 becomes 0 and any other value becomes 1. The
                            // adapter item is then replaced and the save button re-evaluated.
                            customTabMenu.getGroupTabOrderMenuData().setIsvisible(customTabMenu.getGroupTabOrderMenuData().isIsvisible() == 1 ? 0 : 1);
                            adapter.updateObjectByData(customTabMenu);
                            toggleSaveButton();
                            break;
                        case "delete":
                            callDeleteAddonApi(customTabMenu);
                            break;
                    }
                });
    }

    /**
     * Posts the add-on data for the current group and, for the tab-order add-on, refreshes the app
     * configuration. If the user had saved a personal menu, a dialog asks whether to use the group
     * order or keep the personal one before reloading. Otherwise the screen reloads without
     * posting an extra config change event.
     */
    private void callUpdateAddOnApi(final PostAddOnData postAddOnData, final AddonModel model) {
        showProgress();
        AddonsManager
                .getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, model, postAddOnData, (statusCode, error, bean) -> {

                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else if (model.getType().equals(IdenediEnums.ADD_ON_TYPE_TAB_ORDER)) {
                        showProgress();
                        AddonsManager.getInstance().appConfigHasChanged((statusCode1, error1, bean1) -> {
                            hideProgress();
                            if (error1 == null) {
                                if (MainTabsManager.getInstance().isUserMenuCustomizationSaved()) {
                                    ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance(this, ca.getResourceString(R.string.dialog_title_information),
                                            ca.getResourceString(R.string.dialog_message_group_menu_order_saved),
                                            ca.getResourceString(R.string.dialog_btn_positive_use_group_order), ca.getResourceString(R.string.dialog_btn_negative_keep_personal));
                                    dialogFragment.setShouldShowCloseButton(false);
                                    dialogFragment.setConfirmationDialogButtonsListener(new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                                        @Override
                                        public void onPositiveClicked() {
                                            preferencesHelper.setBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER, true);
                                            // Choosing the group order clears the stored personal
                                            // menu by saving an empty list under "customMenu".
                                            preferencesHelper.saveObject("customMenu", new ArrayList<>());
                                            performActionOnSave(true);
                                        }

                                        @Override
                                        public void onNegativeClicked() {
                                            // Keeping the personal order leaves the stored
                                            // "customMenu" untouched.
                                            preferencesHelper.setBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER, false);
                                            performActionOnSave(true);

                                        }
                                    });
                                    dialogFragment.show(getSupportFragmentManager(), "");

                                } else {
                                    performActionOnSave(false);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Deletes the custom tab's add-on, found from its tab key, then removes the row from the
     * adapter and refreshes the configuration. On failure the row stays and the error is shown.
     */
    private void callDeleteAddonApi(final MainTabsViewPagerItem.MainTabMenu customTabMenu) {
        showProgress();
        String addOnInstanceId = AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(customTabMenu.getGroupTabOrderMenuData().getKey());
        AddonsManager
                .getInstance().deleteAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, addOnInstanceId, (statusCode, error, bean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        adapter.deleteCustomMenuObject(customTabMenu);
                        showProgress();
                        AddonsManager.getInstance().appConfigHasChanged((statusCode1, error1, bean1) -> {
                            hideProgress();
                        });
                    }
                });
    }

    /**
     * During group creation, continues by selecting the new group. Otherwise it optionally posts
     * the event, and fetchConfigurations reloads the add-ons and rebuilds the list.
     * fetchConfigurations posts its own AppConfigChangeEvent on success, so passing true leads to
     * two events.
     */
    final void performActionOnSave(boolean shouldTriggerAppConfigChangeEvent) {
        if (isCameFromGroupCreationProcess) {
            Member lormetraGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
            GroupsManager.getInstance().onChooseAGroup(lormetraGroupObject, this);
            AndroidApplication.Companion.setShouldLandToProfile(true);

        } else {
            if (shouldTriggerAppConfigChangeEvent) {
                BusProvider.bus().post(new AppConfigChangeEvent());
            }
            fetchConfigurations();
        }
    }

    /**
     * Handles successful returns from the editors; results other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_ADD_EDIT_CONNECT_APPS_ACTIVITY || requestCode == IdenediEnums.REQ_CREATE_UPDATE_CUSTOM_TAB_ACTIVITY) {
                // An edited non-custom tab comes back as a menu item, and only that row is
                // replaced. The progress indicator then stays for 4000 ms before the save button
                // is re-evaluated.
                if(data!=null && data.hasExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT)){
                    MainTabsViewPagerItem.MainTabMenu customTabMenu = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT);
                    adapter.updateObjectByData(customTabMenu);
                    showProgress();

                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        hideProgress();
                        toggleSaveButton();
                    }, 4000);
                }
                else {
                    // Any other successful result, such as a created or edited custom tab,
                    // rebuilds the list from the manager data. RESULT_OK is then passed on to this
                    // screen's caller when it finishes.
                    initObjects();
                    setResult(Activity.RESULT_OK);
                }
            }
        }

    }

    @Override
    public int layoutId() {
        return R.layout.activity_menu_customization;
    }
}
