/*
 * Lets the user create, edit or delete a custom navigation tab add-on for the current group, or
 * edit an existing main tab menu entry. onCreate reads the intent extras to pick one of three
 * modes: a new add-on, an existing add-on (it has an instance id), or a main tab (the main tab
 * extra is present). It then builds the views, the per-language name fields and the type
 * drop-down. Every user edit goes through toggleViewsEnable, which re-runs performFormValidation
 * to decide whether the Add/Update button is enabled. On submit, main tab edits go back to the
 * caller in the result intent. Add-on edits are posted through AddonsManager, followed by the
 * group-languages add-on update and an app config refresh before the activity finishes with
 * RESULT_OK. The shared selectedTypeIndex (0 Topic through 6 Tab Group) decides which fields,
 * hints and payload keys are used.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.menucustomization.CustomTabDataSelectionActivity;
import com.belralor.lormetra.features.main.menucustomization.CustomTabSelectionData;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppAccessDataForGroups;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppAccessDataForGroupsRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.groups.connectapps.SelectGroupsForAddOnsAccessDataActivity;
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.Settings;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUpdateCustomTabActivity extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.rvCustomTabIcons)
    RecyclerView rvCustomTabIcons;
    @BindView(R.id.etTabName)
    TextInputEditText etTabName;
    @BindView(R.id.iplTabName)
    TextInputLayout iplTabName;
    @BindView(R.id.etSelectTopic)
    TextInputEditText etSelectTopic;
    @BindView(R.id.iplSelectTopic)
    TextInputLayout iplSelectTopic;
    @BindView(R.id.iplSelectType)
    TextInputLayout iplSelectType;
    @BindView(R.id.actType)
    AppCompatAutoCompleteTextView actType;
    @BindView(R.id.cbWeb)
    CheckBox cbWeb;
    @BindView(R.id.cbMobile)
    CheckBox cbMobile;
    @BindView(R.id.btnAddUpdate)
    Button btnAddUpdate;
    @BindView(R.id.rvlanguagesfields)
    RecyclerView rvlanguagesfields;
    @BindView(R.id.lllanguagesfields)
    LinearLayout lllanguagesfields;
    @BindView(R.id.llVisibleOnSection)
    LinearLayout llVisibleOnSection;
    @BindView(R.id.rvVisibleOn)
    RecyclerView rvVisibleOn;

    @BindView(R.id.llContentView)
    LinearLayout llContentView;

    /**
     * Holds the per-language tab name rows. It stays null when the group has no languages, and
     * validation, submit and the post-save flow each branch on that null.
     */
    FieldLanguagesAdapter langugaeFieldsAdapter;

    /**
     * Tab type code as mapped in setupTypeDropDown: 0 Topic, 1 Request, 2 Dashboard, 3 Request
     * Catalogue, 4 iFrame, 5 Web Link, 6 Tab Group. It decides how the topic field behaves and
     * which field of PostAddOnData is filled on save.
     */
    private int selectedTypeIndex;
    private SelectCustomTabIconRecyclerAdapter chooseTabIconAdapter;
    private boolean isEditMode;
    /**
     * Comes from the "isHomePage" extra. A home page tab gets a reduced type list, a fixed name
     * and icon 1, and no delete menu.
     */
    private boolean isComingFromHomePage;
    /**
     * viewOn is the comma-joined platform list built by onToggleViewOn. For example, both boxes
     * checked gives "Web,Mobile", and neither checked gives an empty string.
     */
    private String tabName, viewOn;
    /**
     * The add-on being created or edited. onCreate replaces a missing extra with a fresh
     * custom-tab model, so the code below always has a model to read and post.
     */
    private AddonModel customTabAddOn;
    /**
     * Non-null when a main tab menu entry is edited instead of a custom tab add-on. In that case
     * submit returns the updated object to the caller and does not post the tab itself.
     */
    private MainTabsViewPagerItem.MainTabMenu mainTabMenu;
    /**
     * Starts at -1 for new tabs, so no icon is preselected. performFormValidation requires the
     * adapter's selected id to be above 0.
     */
    private int selectedIcon;
    /**
     * Id of the topic, request or dashboard picked in CustomTabDataSelectionActivity. It is sent
     * as the product id on save and is empty for new tabs.
     */
    private String selectedTopicId;
    private ConnectAppAccessDataForGroupsRecyclerAdapter visibleOnAdapter;
    private String iFrameURL;

    /**
     * Set only for PRODUCTS or REQUESTS main tabs. When non-null, visibility edits are posted to
     * this add-on straight away instead of being stored on the tab's visibleBy list.
     */
    private AddonModel visibleOnAddonModel = null;

    /**
     * One listener serves both checkboxes. initObjects attaches it only after restoring the saved
     * check states, so restoring them does not rebuild viewOn.
     */
    private CompoundButton.OnCheckedChangeListener viewOnCheckChangeListener = (buttonView, isChecked) -> onToggleViewOn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // All three extras are optional. Which of them are present decides create mode, add-on
        // edit mode or main tab edit mode.
        customTabAddOn = getIntent().getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT);
        mainTabMenu = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT);
        isComingFromHomePage = getIntent().getBooleanExtra("isHomePage", false);
        // Edit mode needs an instance id; an add-on extra without one is treated as a new tab.
        if (customTabAddOn != null && !CommonObjects.testEmpty(customTabAddOn.getInstanceId())) {
            isEditMode = true;
            tabName = customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_NAME);
            selectedTopicId = customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID);
            // The icon is stored as a string property. Integer.parseInt throws
            // NumberFormatException if the property is null or not numeric.
            selectedIcon = Integer.parseInt(customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_ICON));
            // Add-ons saved without a view-on property are treated as visible on both platforms.
            if (!customTabAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_VIEW_ON)) {
                viewOn = "Web,Mobile";
            } else {
                viewOn = customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_VIEW_ON);
            }
            selectedTypeIndex = AddonsManager.getInstance().getCustomTabTypeByAddOn(customTabAddOn);
        } else {
            // A new tab starts as an empty model typed as a custom tab. Its icon is unset (-1) and
            // its topic id is empty.
            customTabAddOn = new AddonModel();
            customTabAddOn.setType(IdenediEnums.ADD_ON_TYPE_CUSTOM_TAB);
            selectedIcon = -1;
            selectedTopicId="";
        }
        // The main tab branch runs after the add-on branch, so its name, view-on and icon win if
        // both extras are given.
        if (mainTabMenu != null) {
            isEditMode = true;
            tabName = MainTabsManager.getInstance().getMenuDisplayNameByMainMenu(mainTabMenu);
            viewOn = MainTabsManager.getInstance().getViewOnFromMainTabMenu(mainTabMenu);
            selectedIcon = mainTabMenu.getGroupTabOrderMenuData().getIcon();
        }
        // The order matters. initObjects sets field text that fires the watchers and re-runs
        // validation, and validation reads the language rows, so showAllLanguagesFields must build
        // them before that happens.
        initViews();
        showAllLanguagesFields();
        initObjects();
    }

    private void initViews() {
        // Each setText below overrides the one before it, so the title precedence is: home page,
        // then main tab update, then custom tab update, then create.
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_create_custom_tab));
        if (isEditMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_update_custom_tab));
            if (mainTabMenu != null) {
                tvToolbarTitle.setText(ca.getResourceString(R.string.title_update_tab));
            }
            btnAddUpdate.setText(ca.getResourceString(R.string.btn_update));
        }
        if (isComingFromHomePage) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_home_page_tab));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // The delete menu appears only for saved add-ons. Main tab edits and new tabs have nothing
        // on the server to delete.
        if (isEditMode && customTabAddOn != null && !CommonObjects.testEmpty(customTabAddOn.getInstanceId())) {
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white);
            ibToolbarRight.setOnClickListener(view -> {
                ArrayList<AppManager.DynamicBottomSheetMenuItem> items = new ArrayList<>();
                items.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.action_delete), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));

                AppManager.getInstance().showDynamicBottomSheetOptionMenu(CreateUpdateCustomTabActivity.this, items, item -> {
                    String menuItemType = item.getTag();
                    switch (menuItemType) {
                        case "delete":
                            // Deletes by the add-on's instance id; callDeleteAddonApi then
                            // refreshes the config and closes the screen.
                            callDeleteAddonApi(customTabAddOn.getInstanceId());
                            break;
                    }
                });
            });
        }
        if (isComingFromHomePage) {
            // INVISIBLE rather than GONE keeps the toolbar layout in place while hiding the delete
            // menu for the home page tab.
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }

        // The button starts disabled; only a passing toggleViewsEnable(true) call enables it.
        btnAddUpdate.setEnabled(false);
        etSelectTopic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For the iFrame and Web Link types, the typed URL is checked when the field loses
                // focus. dispatchTouchEvent clears focus on taps outside the field, which triggers
                // this check.
                if (!hasFocus) {
                    if ((selectedTypeIndex == 4 || selectedTypeIndex == 5) && !etSelectTopic.getText().toString().trim().isEmpty()) {

                        //To check for url validation
                        if (CommonObjects.isValidUrl(etSelectTopic.getText().toString().trim())) {
                            iplSelectTopic.setError(null);

                            // A valid URL re-runs validation, but only when the network is
                            // connected. An invalid URL shows the error and forces the button off.
                            toggleViewsEnable(isNetworkConnected);
                        } else {
                            toggleViewsEnable(false);

                            iplSelectTopic.setError(ca.getResourceString(R.string.invalidurl));
                        }
                    }
                }
            }
        });

        etSelectTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the first visible-on row's label in step with the topic text. When the
                // topic is empty, the row falls back to the type label shown in the drop-down.
                if (visibleOnAdapter != null && visibleOnAdapter.getItemCount() > 0) {
                    ConnectAppAccessDataForGroups connectAppAccessDataForGroups = visibleOnAdapter.getArrayList().get(0);
                    String etType = CommonObjects.getEditTextValue(actType);
                    String name;
                    if (CommonObjects.testEmpty(s.toString())) {
                        name = etType;
                    } else {
                        name = CommonObjects.getEditTextValue(etSelectTopic);
                    }
                    connectAppAccessDataForGroups.setName(name);
                    visibleOnAdapter.updatedObject(connectAppAccessDataForGroups);
                }
                // Emptying the URL field removes any stale URL error and disables submit, because
                // the focus-loss check skips empty text.
                if (selectedTypeIndex == 4 || selectedTypeIndex == 5) {
                    if (etSelectTopic.getText().toString().trim().isEmpty()) {
                        iplSelectTopic.setError(null);
                        toggleViewsEnable(false);
                    }
                }
            }
        });
    }

    /**
     * Used only for the iFrame type. It fetches the page, and if the response carries an
     * X-Frame-Options header it shows an information dialog and does not save. Otherwise it
     * continues to callApi.
     */
    private void callCheckIframeUrl() {
        showProgress();
        String url = etSelectTopic.getText().toString();
        if (!url.contains("http")) {
            url = "https://" + url;
        }
        Ion.with(getApplicationContext()).load(url).asString()
                .withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, final Response<String> response) {
                hideProgress();
                // When no response arrives, for example because the request failed, the tab is
                // saved without the header check.
                if (response != null) {
                    //check header contains x-frame-option value
                    Multimap headers = response.getHeaders().getHeaders().getMultiMap();
                    // Both spellings of the header name are looked up in the response multimap.
                    if (headers.containsKey("x-frame-options") || headers.containsKey("X-Frame-Options")) {
                        showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_information), ca.getResourceString(R.string.dialog_msg_iframe_url), ca.getResourceString(R.string.dialog_btn_positive_ok), "", null);
                    } else {
                        callApi();
                    }
                } else {
                    callApi();
                }
            }
        });
    }

    /**
     * Builds one row per enabled group language. When the tab already exists, each row is
     * prefilled with the translated name and enable flag stored for it.
     */
    private void showAllLanguagesFields() {
        ArrayList<FieldLanguageDAO> langaugeFieldsList=new ArrayList<>();
        ArrayList<GroupLanguageDAO> groupLanguagesList= GroupsManager.getInstance().getGroupLanguages();
        if(groupLanguagesList.size()>0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvlanguagesfields.setLayoutManager(layoutManager);

            langaugeFieldsList=new ArrayList<>();
            // The translation key is the edited add-on's instance id, otherwise the main tab's
            // key, otherwise empty for a new tab, which leaves the rows blank.
            String tabKey="";
            if (customTabAddOn != null && !CommonObjects.testEmpty(customTabAddOn.getInstanceId()))
                tabKey = customTabAddOn.getInstanceId();
            else if(mainTabMenu!=null)
                tabKey = mainTabMenu.getGroupTabOrderMenuData().getKey();

            for(int i=0;i<groupLanguagesList.size();i++){

                GroupLanguageDAO groupItem=groupLanguagesList.get(i);
                if(groupItem.isEnable()) {
                    FieldLanguageDAO fieldLanguageDAO = new FieldLanguageDAO();
                    fieldLanguageDAO.setLanguage(groupItem.getLanguage());
                    fieldLanguageDAO.setEnable(true);
                    fieldLanguageDAO.setLanguageKey(groupItem.getLanguageKey());
                    fieldLanguageDAO.setTabKey(tabKey);

                    // Translations are stored per tab under the language's tab map. The key has
                    // its first "custom tab" text removed before lookup, so a key "custom tab42"
                    // is looked up as "42".
                    if (!tabKey.isEmpty()) {
                        HashMap<String, Settings> hashMapList = groupItem.getHashMapTabsList();
                        try {
                            if (hashMapList.get(tabKey.replaceFirst("custom tab","")) != null) {
                                // The Settings entry is round-tripped through Gson into a
                                // JSONObject to read its "name" and "isEnable" strings. "1" means
                                // enabled; any other value disables the row.
                                Gson gson = new Gson();
                                String groupObjectString = gson.toJson(hashMapList.get(tabKey.replaceFirst("custom tab","")));
                                JSONObject o = new JSONObject(groupObjectString);
                                String trName = o.getString("name");
                                fieldLanguageDAO.setEnable(o.getString("isEnable").equalsIgnoreCase("1"));
                                fieldLanguageDAO.setValue(trName);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                    langaugeFieldsList.add(fieldLanguageDAO);
                }

            }

            //Show options which have values assigned
            if(langaugeFieldsList.size()>0){
                lllanguagesfields.setVisibility(View.VISIBLE);
            }

            langugaeFieldsAdapter = new FieldLanguagesAdapter(getApplicationContext(), langaugeFieldsList, "");
            rvlanguagesfields.setAdapter(langugaeFieldsAdapter);
            // Each edit in a language field re-runs validation, since every enabled row needs a
            // non-blank value.
            langugaeFieldsAdapter.setAdapterListener(new FieldLanguagesAdapter.FieldLanguagesAdapterListener() {
                @Override
                public void onValidateButton() {
                    toggleViewsEnable(isNetworkConnected);
                }
            });
        }

    }
    /**
     * Merges the language rows into the cached group-languages add-on and posts it. A non-empty
     * createdTabKey (the save response of a new tab) stores entries under that key. An empty key
     * updates each row's own tab key instead.
     */
    private void callLanguageApiOperations(String createdTabKey){
        //call update group languages json api
        AddonModel groupLanguagesAddOnModel = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), AddonModel.class);
        // Each pass parses the add-on's JSON data again, changes one language's entry and writes
        // the JSON back. The next row therefore builds on the previous row's result.
        for (int i = 0; i < langugaeFieldsAdapter.getFilteredList().size(); i++) {
            FieldLanguageDAO selectedItem = langugaeFieldsAdapter.getFilteredList().get(i);
            if (groupLanguagesAddOnModel != null) {
                String groupLanguagesJsonString = groupLanguagesAddOnModel.getPublicProperties().get(IdenediEnums.KEY_JSON_DATA);
                Gson gson = new Gson();
                HashMap<String, Object> mainList = gson.fromJson(groupLanguagesJsonString, new TypeToken<HashMap<String, Object>>() {
                }.getType());

                if (mainList != null) {
                    // The enable flag is stored as the strings "1" and "0", matching what
                    // showAllLanguagesFields reads back.
                    String isEnable = "0";
                    if (selectedItem.isEnable()) {
                        isEnable = "1";
                    }
                    gson = new Gson();
                    // The language's sub-map is copied through a Gson round trip into a plain
                    // HashMap, so entries can be put into it and serialized back.
                    HashMap<String, Object> languageData = gson.fromJson(gson.toJson(mainList.get(selectedItem.getLanguageKey())), HashMap.class);
                    if(createdTabKey!=null&&!createdTabKey.isEmpty()){
                        Settings setingsObj=new Settings();
                        setingsObj.setEnable(isEnable);
                        setingsObj.setName(selectedItem.getValue());
                        languageData.put(createdTabKey,setingsObj);
                        mainList.put(selectedItem.getLanguageKey(), languageData);
                    }else {
                        // In edit mode, an existing Settings entry for the tab is kept and only
                        // its name and enable flag are replaced. A missing entry is created.
                        String tabKey=selectedItem.getTabKey().replaceFirst("custom tab","");
                        if(tabKey!=null&&!tabKey.isEmpty()) {
                            Settings setingsObj=gson.fromJson(gson.toJson(languageData.get(tabKey)), Settings.class);
                            if (setingsObj == null) {
                                setingsObj = new Settings();
                            }
                            setingsObj.setName(selectedItem.getValue());
                            setingsObj.setEnable(isEnable);
                            languageData.put(tabKey, setingsObj);
                            mainList.put(selectedItem.getLanguageKey(), languageData);
                        }
                    }
                }
                groupLanguagesAddOnModel.getPublicProperties().put(IdenediEnums.KEY_JSON_DATA, new Gson().toJson(mainList));
            }
        }

        // With no cached languages add-on there is nothing to post. A custom tab still refreshes
        // the app config and finishes here; a main tab edit returns its result in callApi.
        if (groupLanguagesAddOnModel == null) {
            if (mainTabMenu == null) {
                showProgress();
                AddonsManager.getInstance().appConfigHasChanged((configModelStatusCode, configError, configResponse) -> {
                    hideProgress();
                    if (null == configError) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            return;
        }
        String groupLanguagesGroupIdenedi=GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        // The group id is written both as a public property and as the model's user id before
        // posting.
        groupLanguagesAddOnModel.getPublicProperties().put(IdenediEnums.KEY_ADDON_GROUP_IDENEDI, groupLanguagesGroupIdenedi);
        groupLanguagesAddOnModel.setUserIdenedi(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
        PostAddOnData postAddOnData = new PostAddOnData();
        postAddOnData.setGroupIdenedi(groupLanguagesGroupIdenedi);
        AddOnJsonData jsonData = new AddOnJsonData();
        jsonData.setType(IdenediEnums.ADD_ON_TYPE_GROUP_LANGUAGES);
        postAddOnData.setAddOnJsonData(jsonData);
        groupLanguagesAddOnModel.setGroupLanguageAddOn(true);
        callAddUpdateAddOnApi(postAddOnData, groupLanguagesAddOnModel);

    }
    /**
     * Posts the group-languages add-on. On error it shows the error and stays open. On success it
     * refreshes the app config and finishes with RESULT_OK.
     */
    private void callAddUpdateAddOnApi(PostAddOnData postAddOnData, AddonModel groupLanguagesAddOnModel) {
        showProgress();
        AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, groupLanguagesAddOnModel, postAddOnData,(postAddOnStatusCode, postAddOnError, postAddOnResponse)  -> {
            if (postAddOnError != null) {
                hideProgress();
                showError(postAddOnError);
            } else {
                //to update the languages object in preference
                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), groupLanguagesAddOnModel);

                AddonsManager.getInstance().appConfigHasChanged((configModelStatusCode, configError, configResponse) -> {
                    hideProgress();
                    if (null == configError) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    private void initObjects() {
        // The icon list is set up first, so the icon selection exists before validation first
        // runs.
        setupAdapter();
        //setup tab type
        if (mainTabMenu == null) {
            setupTypeDropDown();
        } else {
            iplSelectType.setVisibility(View.GONE);
            iplSelectTopic.setVisibility(View.GONE);
            iplSelectTopic.setVisibility(View.GONE);
        }

        //setup tab name
        if (isEditMode) {
            etTabName.setText(tabName);
            // The checkboxes are restored from viewOn with substring checks, case-insensitively.
            // For example, "Web,Mobile" checks both boxes.
            if (viewOn.toLowerCase().contains("web")) {
                cbWeb.setChecked(true);
            }
            if (viewOn.toLowerCase().contains("mobile")) {
                cbMobile.setChecked(true);
            }
            // An edit starts with the button disabled until the user changes something that
            // re-runs validation.
            toggleViewsEnable(false);
            // The URL types refill the stored URL here, after setupTypeDropDown has cleared the
            // topic field through setupViewOnTypeSelection.
            if (selectedTypeIndex == 4) {
                etSelectTopic.setText((CharSequence) customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_iFrame));
            }
            if (selectedTypeIndex == 5) {
                etSelectTopic.setText((CharSequence) customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_weblink));
            }
        }

        cbWeb.setOnCheckedChangeListener(viewOnCheckChangeListener);
        cbMobile.setOnCheckedChangeListener(viewOnCheckChangeListener);

        //following condition to verify webilink/iFrame will be a editable format
        setiFrameData();


        // Click routing for the topic field: URL types are typed in directly. Request (1) opens
        // the picker only when an ESP add-on token exists, otherwise it opens the ESP login first.
        // Every other type opens the picker.
        etSelectTopic.setOnClickListener(v -> {
            if (selectedTypeIndex == 4 || selectedTypeIndex == 5) {
                //nothing to do
            } else if (selectedTypeIndex == 1) {
                if (!CommonObjects.testEmpty(AndroidApplication.Companion.getEspAddonToken())) {
                    //call add topic and request page
                    Intent intent = new Intent(CreateUpdateCustomTabActivity.this, CustomTabDataSelectionActivity.class);
                    CustomTabSelectionData selectionData = new CustomTabSelectionData(CommonObjects.getEditTextValue(etSelectTopic), selectedTopicId,selectedTypeIndex);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, selectionData);
                    startActivityForResult(intent, IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY);
                }else {
                    //call add esp add on page
                    Intent intent = new Intent (getApplicationContext() , AddEditAddOnsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, RequestsManager.getInstance().getESPAddOn());
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN,true);
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN_FROM_TAB_CUSTOMIZATION,true);
                    // Request code 142 makes onActivityResult open the picker once the ESP login
                    // returns successfully.
                    startActivityForResult(intent,142);
                }
            } else {
                Intent intent = new Intent(CreateUpdateCustomTabActivity.this, CustomTabDataSelectionActivity.class);
                if (CommonObjects.testEmpty(selectedTopicId)) {
                    selectedTopicId = "";
                }
                CustomTabSelectionData selectionData = new CustomTabSelectionData(CommonObjects.getEditTextValue(etSelectTopic), selectedTopicId,selectedTypeIndex);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, selectionData);
                startActivityForResult(intent, IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY);
            }
        });


        // Built after the type drop-down, so a new custom tab's visible-on row can use the type
        // label as its default name.
        setupVisibleOnViews();


        //Disable main profile nav bar menu item fro modification
        if(mainTabMenu!=null && mainTabMenu.getMainTabType()== MainTabsViewPagerItem.MainTabType.PROFILE){
            llContentView.setAlpha(0.6f);
            iplTabName.setEnabled(false);
            cbMobile.setClickable(false);
            cbWeb.setClickable(false);
            if(visibleOnAdapter!=null)
               visibleOnAdapter.setOptionsDisable(true);

            btnAddUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * The URL types make the topic field a normal editable text box. All other types turn it into
     * a tap-to-pick field with an arrow icon, which points left when the app language is Arabic.
     */
    private void setiFrameData() {
        if (selectedTypeIndex == 4 || selectedTypeIndex == 5) {
            etSelectTopic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            etSelectTopic.setFocusable(true);
            etSelectTopic.setFocusableInTouchMode(true);
            etSelectTopic.setLongClickable(true);
            etSelectTopic.setClickable(true);
        } else {
            if (GroupsManager.getInstance().isLanguageAr()) {
                etSelectTopic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_left_gray, 0);
            } else {
                etSelectTopic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
            }
            // Without focus, a tap reaches the click listener set in initObjects instead of
            // opening the keyboard.
            etSelectTopic.setFocusable(false);
            etSelectTopic.setFocusableInTouchMode(false);
            etSelectTopic.setLongClickable(false);
            etSelectTopic.setClickable(true);
        }
    }

    /**
     * The offered types depend on which add-ons are configured and on the home page flag. A home
     * page tab is offered at most Topic (when Technadopt is configured) and iFrame.
     */
    private void setupTypeDropDown() {
        ArrayList<String> items = new ArrayList<>();
        if (ProductsManager.getInstance().isTechnadoptConfigured()) {
            items.add("Topic");
        }
        if (RequestsManager.getInstance().isEspAddOnConfigured() && !isComingFromHomePage) {
            items.add("Request");
        }
        if (AddonsManager.getInstance().isPowerBiAddonConfigured() && !isComingFromHomePage) {
            items.add("Dashboard");
        }
        if (RequestsManager.getInstance().isEspAddOnConfigured() && !isComingFromHomePage) {
            items.add("Request Catalogue");
        }
        items.add("iFrame");
        if (!isComingFromHomePage) {
            items.add("Web Link");
        }
        if (!isComingFromHomePage) {
            items.add("Tab Group");
        }
        CustomTabTypeDropDownSelectionAdapter dropDownAdapter = new CustomTabTypeDropDownSelectionAdapter(CreateUpdateCustomTabActivity.this, items);
        actType.setAdapter(dropDownAdapter);
        int selectedItemIndex = 0;
        String type;
        // In edit mode the stored index maps back to its English key. An index outside 0..6 maps
        // to an empty key.
        if (isEditMode) {
            switch (selectedTypeIndex) {
                case 0:
                    type = "Topic";
                    break;
                case 1:
                    type = "Request";
                    break;
                case 2:
                    type = "Dashboard";
                    break;
                case 3:
                    type = "Request Catalogue";
                    break;
                case 4:
                    type = "iFrame";
                    break;
                case 5:
                    type = "Web Link";
                    break;
                case 6:
                    type = "Tab Group";
                    break;
                default:
                    type = "";
                    break;
            }
        } else {
            // A new tab preselects the first offered item. For example, on the home page without
            // Technadopt the list starts with "iFrame", so selectedTypeIndex becomes 4.
            selectedItemIndex = 0;
            type = items.get(selectedItemIndex);
            if (type.toLowerCase().equalsIgnoreCase("topic")) {
                selectedTypeIndex = 0;
            } else if (type.toLowerCase().equalsIgnoreCase("request")) {
                selectedTypeIndex = 1;
            } else if (type.toLowerCase().equalsIgnoreCase("dashboard")) {
                selectedTypeIndex = 2;
            } else if (type.toLowerCase().equalsIgnoreCase("Request Catalogue")) {
                selectedTypeIndex = 3;
            } else if (type.toLowerCase().equalsIgnoreCase("iFrame")) {
                selectedTypeIndex = 4;
            } else if (type.toLowerCase().equalsIgnoreCase("Web Link")) {
                selectedTypeIndex = 5;
            } else if (type.toLowerCase().equalsIgnoreCase("Tab Group")) {
                selectedTypeIndex = 6;
            }
        }

        // The field shows a localized display name, while the adapter tracks the English key it
        // uses for matching.
        String typeDisplayName = AddonsManager.getInstance().getCustomTabTypeDisplayNameByType(type, ca);
        actType.setText(typeDisplayName);
        dropDownAdapter.setSelectedFieldType(type);

        actType.setOnClickListener(v -> actType.showDropDown());
        // The panel is rebuilt only when the index actually changes, so picking the same type
        // again keeps the entered topic. The one exception is a home page Topic pick, which always
        // clears the topic.
        actType.setOnItemClickListener((parent, view, position, id) -> {
            String selectedType = dropDownAdapter.getItem(position);
            dropDownAdapter.setSelectedFieldType(selectedType);
            int newTypeIndex = -1;
            if (selectedType.toLowerCase().equalsIgnoreCase("topic")) {
                newTypeIndex = 0;
                if (isComingFromHomePage) {
                    selectedTopicId="";
                    etSelectTopic.setText("");
                }
            } else if (selectedType.toLowerCase().equalsIgnoreCase("request")) {
                newTypeIndex = 1;
            } else if (selectedType.toLowerCase().equalsIgnoreCase("dashboard")) {
                newTypeIndex = 2;
            } else if (selectedType.toLowerCase().equalsIgnoreCase("Request Catalogue")) {
                newTypeIndex = 3;
            } else if (selectedType.toLowerCase().equalsIgnoreCase("iFrame")) {
                newTypeIndex = 4;
            } else if (selectedType.toLowerCase().equalsIgnoreCase("Web Link")) {
                newTypeIndex = 5;
            } else if (selectedType.toLowerCase().equalsIgnoreCase("Tab Group")) {
                newTypeIndex = 6;
            }
            if (newTypeIndex != selectedTypeIndex) {
                selectedTypeIndex = newTypeIndex;
                setupViewOnTypeSelection();
            }
            actType.setText(AddonsManager.getInstance().getCustomTabTypeDisplayNameByType(selectedType, ca));
        });
        // Runs once for the preselected or stored type, so the topic field's hint and behavior
        // match it before the user touches anything.
        setupViewOnTypeSelection();
        // A home page tab gets a fixed, disabled name. An edited tab keeps its type and shows a
        // lock icon, because the type cannot change after creation.
        if (isComingFromHomePage) {
            etTabName.setEnabled(false);
            etTabName.setText(ca.getResourceString(R.string.title_home_page_tab));
        } else if (isEditMode) {
            actType.setEnabled(false);
            actType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lock_grey, 0);
        }
    }

    /**
     * Resets the topic field for the current type and sets its hint. In edit mode selectedTopicId
     * is kept, so setupTopicName, setupRequestName and setupDashboardName can reload the name
     * after the text is cleared.
     */
    private void setupViewOnTypeSelection() {
        //setup selection topicName field, request topic or topic name
        if (!isEditMode) {
            selectedTopicId = "";
            etSelectTopic.setText("");
        }
        iplSelectTopic.setVisibility(View.VISIBLE);
        etSelectTopic.setText("");
        if (selectedTypeIndex == 0) {
            setupTopicName();
        } else if (selectedTypeIndex == 1) {
            setupRequestName();
        } else if (selectedTypeIndex == 2) {
            setupDashboardName();
        } else if (selectedTypeIndex == 3) {
            // Request Catalogue has nothing to pick. Fixed hidden text makes the topic check in
            // performFormValidation pass.
            etSelectTopic.setText("Request Catalogue");
            iplSelectTopic.setVisibility(View.GONE);
        } else if (selectedTypeIndex==4||selectedTypeIndex==5){
            iplSelectTopic.setHint(ca.getResourceString(R.string.hint_url));
        }else if (selectedTypeIndex==6){
            // Tab Group has no topic; performFormValidation accepts index 6 with an empty topic.
            iplSelectTopic.setVisibility(View.GONE);
        }
        setiFrameData();
        toggleViewsEnable(isNetworkConnected);

    }

    private void onToggleViewOn() {
        // Rebuilt from the boxes on every toggle; for example, only Mobile checked gives "Mobile".
        viewOn = "";
        List<String> viewOnList = new ArrayList<>();
        if (cbWeb.isChecked()) {
            viewOnList.add("Web");
        }
        if (cbMobile.isChecked()) {
            viewOnList.add("Mobile");
        }
        if (viewOnList.size() > 0) {
            viewOn = TextUtils.join(",", viewOnList);
        }
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * In edit mode the topic's name is fetched from the server by its id. The field is filled when
     * the LiveData emits, and a request error is shown as a message.
     */
    private void setupTopicName() {
        iplSelectTopic.setHint(ca.getResourceString(R.string.hint_select_topic));
        if (isEditMode && !CommonObjects.testEmpty(selectedTopicId)) {
            MutableLiveData<GetTopicDetailModelResponseBean> singleTopicInfoLiveData = new MutableLiveData<>();
            showProgress();
            ProductsManager.getInstance().getTopicFullInfoById(selectedTopicId, singleTopicInfoLiveData, (statusCode, error, responseBean) -> {
                hideProgress();
                if (error != null) {
                    showError(error);
                }
            });
            singleTopicInfoLiveData.observe(CreateUpdateCustomTabActivity.this, topicDetailModelResponseBean -> {
                if (topicDetailModelResponseBean != null) {
                    etSelectTopic.setText(topicDetailModelResponseBean.getCategoryName());
                    // The restored name should not count as a change, so the button is switched
                    // off again after the text watcher runs.
                    toggleViewsEnable(false);
                }
            });
        }
    }

    /**
     * A request tab has no lookup. Its name comes from the stored product name, or "ESP Request"
     * when none was saved.
     */
    private void setupRequestName() {
        iplSelectTopic.setHint(ca.getResourceString(R.string.hint_select_request));
        if (isEditMode && !CommonObjects.testEmpty(selectedTopicId)) {
            String selectedTopicName = "ESP Request";
            if (customTabAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_PRODUCT_NAME)) {
                selectedTopicName = customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_NAME);
            }
            etSelectTopic.setText(selectedTopicName);
            toggleViewsEnable(false);
        }
    }

    /**
     * The dashboard name is found by comparing the stored id with each selected Power BI board's
     * id as a string. With no match, the field stays empty.
     */
    private void setupDashboardName() {
        iplSelectTopic.setHint(ca.getResourceString(R.string.hint_select_dashboard));
        if (isEditMode && !CommonObjects.testEmpty(selectedTopicId)) {
            ArrayList<PowerBiBoardsData> powerBiBoardsDataArrayList = GroupsManager.getInstance().getPowerBiAddOn().getSelectedPowerBiBoardsDataListFromPublicProperties();
            if (powerBiBoardsDataArrayList != null) {
                for (PowerBiBoardsData tempData : powerBiBoardsDataArrayList) {
                    if (String.valueOf(tempData.getId()).equals(selectedTopicId)) {
                        etSelectTopic.setText(tempData.getDisplayName());
                        toggleViewsEnable(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A row-direction flexbox wraps the icons across lines. Picking an icon re-runs validation,
     * because a valid form needs an icon id above 0.
     */
    private void setupAdapter() {
        FlexibleFlexboxLayoutManager layoutManager = new FlexibleFlexboxLayoutManager(CreateUpdateCustomTabActivity.this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvCustomTabIcons.setLayoutManager(layoutManager);

        chooseTabIconAdapter = new SelectCustomTabIconRecyclerAdapter();
        chooseTabIconAdapter.setAdapterListener(selectedId -> {
            toggleViewsEnable(isNetworkConnected);
        });

        if (isComingFromHomePage) {
            // The home page tab always uses icon 1.
            selectedIcon = 1;
        }
        chooseTabIconAdapter.setSelectedId(selectedIcon);
        chooseTabIconAdapter.setIsHomePage(isComingFromHomePage);
        chooseTabIconAdapter.setMainTabMenu(mainTabMenu);

        rvCustomTabIcons.setAdapter(chooseTabIconAdapter);

        ArrayList<Drawable> iconDrawables = ca.getCustomMenuIconDrawableList();
        // For a main tab, its own icon is put first in the list, ahead of the custom icons.
        if (mainTabMenu != null) {
            iconDrawables.add(0, ca.getMainTabDrawableByType(mainTabMenu));
        }
        chooseTabIconAdapter.setCustomIconsList(iconDrawables);
    }

    /**
     * Builds the visible-on rows. Most main tabs and every custom tab get one row of groups.
     * PRODUCTS loads the Technadopt access list, and REQUESTS shows the ESP organization with its
     * groups.
     */
    private void setupVisibleOnViews() {
        llVisibleOnSection.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CreateUpdateCustomTabActivity.this);
        rvVisibleOn.setLayoutManager(layoutManager);

        visibleOnAdapter = new ConnectAppAccessDataForGroupsRecyclerAdapter();
        visibleOnAdapter.setCameFromCustomTabs(true);
        visibleOnAdapter.setAdapterListenerOptions((selectedPosition, connectAppAccessDataForGroups) -> {
            ArrayList<AppManager.DynamicBottomSheetMenuItem> items = new ArrayList<>();
            items.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_edit), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit"));
            // Delete is offered only when more than one row exists, so at least one row always
            // remains.
            if (visibleOnAdapter.getItemCount() > 1) {
                items.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_delete), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));
            }

            AppManager.getInstance().showDynamicBottomSheetOptionMenu(CreateUpdateCustomTabActivity.this, items, item -> {
                String menuItemType = item.getTag();
                switch (menuItemType) {
                    case "edit":
                        //go select groups for visible on access data
                        Intent intent = new Intent(getApplicationContext(), SelectGroupsForAddOnsAccessDataActivity.class);
                        intent.putExtra(IdenediEnums.KEY_ADDON_ACCESS_DATA_FOR_GROUP, connectAppAccessDataForGroups);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_TAB_CUSTOMIZATION, true);
                        startActivityForResult(intent, 144);
                        break;

                    case "delete":
                        visibleOnAdapter.deleteObject(connectAppAccessDataForGroups);
                        // Deleting posts the remaining selection to the visible-on add-on straight
                        // away, instead of waiting for the submit button.
                        callUpdateAddOnApiForVisibleOnAddon();
                        break;

                }
            });
        });

        rvVisibleOn.setAdapter(visibleOnAdapter);

        if (mainTabMenu != null) {
            String name = "";
            // PRODUCTS and REQUESTS rows get their names from their add-ons further down. The
            // switch labels the single row of every other main tab type.
            if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS || mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.REQUESTS) {
                //keep as empty
            } else {
                switch (mainTabMenu.getMainTabType()) {
                    case NEWS:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_feeds);
                        break;
                    case EVENTS:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_calendar);
                        break;
                    case VACANCIES:
                        AddonModel recruitmentAddonModel = GroupsManager.getInstance().getHigherAddons().get(0);
                        if (recruitmentAddonModel != null && recruitmentAddonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
                            name = recruitmentAddonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME);
                        } else {
                            name = "Recruitment";
                        }
                        break;
                    case POWER_BI:
                        AddonModel powerBiAddonModel = GroupsManager.getInstance().getPowerBiAddOn();
                        if (powerBiAddonModel != null && powerBiAddonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
                            name = powerBiAddonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME);
                        } else {
                            name = "Dashboard";
                        }
                        break;
                    case BOARDS:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_board);
                        break;
                    case ENG_PRO:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_eng_pro);
                        break;
                    case OPPORTUNITY_PRO:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_opportunity_pro);
                        break;
                    case BUSINESS_CARD:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_contact_card);
                        break;
                    case MEMBERS:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_members);
                        break;
                    case INTAJY:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_intajy);
                        break;
                    case PROFILE:
                        name = ca.getResourceString(R.string.label_main_tab_visible_by_profile);
                        break;
                    case ACTIVITIES:
                        name = ca.getResourceString(R.string.label_simple_strata);
                        break;
                    case SCORE_CARD:
                        name = ca.getResourceString(R.string.label_score_card);
                        break;
                    case RECORDS:
                        name = ca.getResourceString(R.string.records);
                        break;
                    case LANGUAGE:
                        name = ca.getResourceString(R.string.language);
                        break;
                }
                ArrayList<ConnectAppAccessDataForGroups> refreshList = new ArrayList<>();
                ConnectAppAccessDataForGroups connectAppAccessDataForGroups = new ConnectAppAccessDataForGroups();
                connectAppAccessDataForGroups.setName(name);
                connectAppAccessDataForGroups.setId("0");

                ArrayList<Member> groupList = new ArrayList<>();
                // With no stored visibleBy list, the row defaults to the current group, marked
                // checked.
                if (mainTabMenu.getGroupTabOrderMenuData().getVisibleBy() == null) {
                    Member currentGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
                    currentGroupObject.isChecked = true;
                    groupList.add(currentGroupObject);
                } else {
                    for (HashMap<String, String> visibleGroupsMap : mainTabMenu.getGroupTabOrderMenuData().getVisibleBy()) {

                        // Each stored entry maps one group id to a value. An entry whose value
                        // list text contains "0" is included, and its key is resolved to the main
                        // group, the anonymous group or a cached subgroup.
                        if (visibleGroupsMap.values().toString().contains("0")) {
                            if (visibleGroupsMap.keySet().iterator().next().equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                                groupList.add(GroupsManager.getInstance().getLormetraGroupObject());
                            } else if (visibleGroupsMap.keySet().iterator().next().equals(GroupsManager.ANONYMOUS_GROUP_IDENEDI)) {
                                groupList.add(GroupsManager.getInstance().getAnonymousGroupObject());
                            } else {
                                groupList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(visibleGroupsMap.keySet().iterator().next()));
                            }
                        }
                    }
                }
                connectAppAccessDataForGroups.setGroupsList(groupList);
                connectAppAccessDataForGroups.setSelected(true);
                refreshList.add(connectAppAccessDataForGroups);
                visibleOnAdapter.setRefreshList(refreshList);
            }
            // The Technadopt access list loads asynchronously, with a "public" entry added first.
            // Only entries already selected on the add-on are shown. The section is hidden on
            // error, on a null response or on an empty result.
            if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS) {
                visibleOnAddonModel = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();
                showProgress();
                MutableLiveData<AccessListResponseBean> accessListResponseBeanMutableLiveData = new MutableLiveData<>();
                AddonsManager.getInstance().getAuthorizedAccessList(ProductsManager.getInstance().getAccessToken(), visibleOnAddonModel.getBaseUrl(), accessListResponseBeanMutableLiveData, (statusCode, error, responseBean) -> {
                    hideProgress();
                    if (null != error && !isFinishing()) {
                        llVisibleOnSection.setVisibility(View.GONE);
                    }
                });
                accessListResponseBeanMutableLiveData.observe(this, response -> {
                    if (null == response) {
                        llVisibleOnSection.setVisibility(View.GONE);
                    } else {
                        response.getAccessList().add(0, new AccessListModel("public", "Public"));
                        ArrayList<ConnectAppAccessDataForGroups> accessList = AddonsManager.getInstance().getConnectAppAccessDataListMappedFromAddonObjectForTechnadopt(visibleOnAddonModel, response.getAccessList());
                        ArrayList<ConnectAppAccessDataForGroups> finalAccessList = new ArrayList<>();
                        for (ConnectAppAccessDataForGroups item : accessList) {
                            if (item.isSelected()) {
                                finalAccessList.add(item);
                            }
                        }
                        visibleOnAdapter.setRefreshList(finalAccessList);
                        if (finalAccessList.size() == 0) {
                            llVisibleOnSection.setVisibility(View.GONE);
                        }
                    }
                });

            } else if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.REQUESTS) {
                // The ESP organization id comes from the add-on, or otherwise from the value of
                // its first subgroup access entry. Without either, the section is hidden and the
                // method returns early.
                visibleOnAddonModel = RequestsManager.getInstance().getESPAddOn();
                String organizationId = visibleOnAddonModel.getOrganizationId();
                ArrayList<Member> groupList = new ArrayList<>();
                if (!CommonObjects.testEmpty(organizationId)) {
                    groupList.add(GroupsManager.getInstance().getLormetraGroupObject());
                }
                List<HashMap<String, String>> visibleList = visibleOnAddonModel.getActualSubGroupsAccessList();
                if (CommonObjects.testEmpty(organizationId) && visibleList != null && visibleList.size() > 0) {
                    organizationId = visibleList.get(0).values().iterator().next();
                }
                //if still organizationId is empty don't show add visible section
                if (CommonObjects.testEmpty(organizationId)) {
                    llVisibleOnSection.setVisibility(View.GONE);
                    return;
                }
                if (visibleList != null && visibleList.size() > 0) {
                    for (HashMap<String, String> visibleGroupsMap : visibleList) {
                        //matched group founded
                        if (visibleGroupsMap.values().iterator().next().equals(organizationId)) {
                            // The key "0" stands for public access and is shown as a placeholder
                            // member whose Idenedi is "0".
                            if (visibleGroupsMap.keySet().iterator().next().equals("0")) {
                                //dummy ESP public add on
                                Member dummyPublicGroup = new Member();
                                dummyPublicGroup.Idenedi = "0";
                                groupList.add(dummyPublicGroup);
                            } else
                                groupList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(visibleGroupsMap.keySet().iterator().next()));
                        }
                    }
                }

                // Here name is still empty, because the REQUESTS branch above skips the switch.
                // The row is therefore labeled only when the add-on has an organization name.
                String entityName = name;
                if (visibleOnAddonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
                    entityName = visibleOnAddonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME);
                }
                ArrayList<ConnectAppAccessDataForGroups> refreshList = new ArrayList<>();
                ConnectAppAccessDataForGroups data = new ConnectAppAccessDataForGroups(true, organizationId, entityName, groupList);
                data.setEspTokenId(visibleOnAddonModel.getPublicProperties().get(IdenediEnums.KEY_ESP_TOKEN_ID));
                refreshList.add(data);
                visibleOnAdapter.setRefreshList(refreshList);
            }
        } else {
            // For a custom tab, the row is labeled with the topic text, or with the type label
            // when the topic is empty.
            String name = actType.getText().toString();
            String topicName = CommonObjects.getEditTextValue(etSelectTopic);
            if (!CommonObjects.testEmpty(topicName)) {
                name = topicName;
            }

            ArrayList<ConnectAppAccessDataForGroups> refreshList = new ArrayList<>();
            ConnectAppAccessDataForGroups connectAppAccessDataForGroups = new ConnectAppAccessDataForGroups();
            connectAppAccessDataForGroups.setName(name);
            connectAppAccessDataForGroups.setId("0");
            List<HashMap<String, String>> visibleBy = null;
            ArrayList<Member> groupList = new ArrayList<>();
            // A visibleBy property that is empty or holds the text "null" counts as absent, so the
            // row falls back to the current group.
            if (customTabAddOn.getPublicProperties().containsKey(IdenediEnums.KEY_VISIBLE_BY)) {
                String visibleByString = customTabAddOn.getPublicProperties().get(IdenediEnums.KEY_VISIBLE_BY);
                if (!CommonObjects.testEmpty(visibleByString) && !visibleByString.equalsIgnoreCase("null")) {
                    visibleBy = customTabAddOn.getVisibleList();
                }
            }

            if (visibleBy == null) {
                Member currentGroupObject = GroupsManager.getInstance().getLormetraGroupObject();
                currentGroupObject.isChecked = true;
                groupList.add(currentGroupObject);
            } else {
                for (HashMap<String, String> visibleGroupsMap : visibleBy) {
                    if (visibleGroupsMap.values().toString().contains("0")) {
                        if (visibleGroupsMap.keySet().iterator().next().equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                            groupList.add(GroupsManager.getInstance().getLormetraGroupObject());
                        } else if (visibleGroupsMap.keySet().iterator().next().equals(GroupsManager.ANONYMOUS_GROUP_IDENEDI)) {
                            groupList.add(GroupsManager.getInstance().getAnonymousGroupObject());
                        } else {
                            groupList.add(GroupsManager.getInstance().getSubGroupObjectBybGroupIdFromCache(visibleGroupsMap.keySet().iterator().next()));
                        }
                    }
                }
            }
            connectAppAccessDataForGroups.setGroupsList(groupList);
            connectAppAccessDataForGroups.setSelected(true);
            refreshList.add(connectAppAccessDataForGroups);
            visibleOnAdapter.setRefreshList(refreshList);
        }
    }

    /**
     * Builds the Technadopt or ESP add-on payload from the selected visible-on rows and posts it,
     * then refreshes the app config. It sets RESULT_OK but leaves the screen open.
     */
    private void callUpdateAddOnApiForVisibleOnAddon() {
        PostAddOnData postAddOnData = new PostAddOnData();
        if (visibleOnAddonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
            String domain = visibleOnAddonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);
            // Technadopt sends the selected names joined with ", " as the organization name, the
            // parent-group access data as a comma-separated id string, and the subgroup access
            // list separately.
            String organizationName = TextUtils.join(", ", visibleOnAdapter.getSelectedAccessListNames());
            String organizationId = AddonsManager.getInstance().getParentGroupAccessDataCommaSeparated(visibleOnAdapter.getSelectedAccessList());

            List<HashMap<String, String>> actualSubGroupsAccessList = AddonsManager.getInstance().getSubGroupAccessData(visibleOnAdapter.getSelectedAccessList());

            postAddOnData = new PostAddOnData(visibleOnAddonModel.getBaseUrl(), visibleOnAddonModel.getAccessToken(), visibleOnAddonModel.getRefreshToken(), domain, "", organizationId);
            postAddOnData.setOrganizationName(organizationName);
            postAddOnData.setGroupIdenedi(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
            postAddOnData.setSubgroupsAccessList(actualSubGroupsAccessList);
        } else if (visibleOnAddonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP)) {
            String domain = visibleOnAddonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);
            // ESP takes the organization name and token id from the first selected row. It copies
            // the user id from the add-on configuration when present.
            ConnectAppAccessDataForGroups espSelectedAccessData = visibleOnAdapter.getSelectedAccessList().get(0);
            String organizationId = AddonsManager.getInstance().getParentGroupAccessDataCommaSeparated(visibleOnAdapter.getSelectedAccessList());

            List<HashMap<String, String>> actualSubGroupsAccessList = AddonsManager.getInstance().getSubGroupAccessData(visibleOnAdapter.getSelectedAccessList());

            postAddOnData = new PostAddOnData(visibleOnAddonModel.getBaseUrl(), "", "", domain, "", organizationId);

            postAddOnData.setOrganizationName(espSelectedAccessData.getName());
            if (visibleOnAddonModel.getConfiguration() != null && visibleOnAddonModel.getConfiguration().containsKey(IdenediEnums.KEY_USER_ID)) {
                String userId = visibleOnAddonModel.getConfiguration().get(IdenediEnums.KEY_USER_ID);
                postAddOnData.setUserId(userId);
            }
            postAddOnData.setEspTokenId(espSelectedAccessData.getEspTokenId());
            postAddOnData.setClaimOwnershipData(visibleOnAddonModel.getEspClaimOwnerShipData());
            postAddOnData.setGroupIdenedi(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
            postAddOnData.setSubgroupsAccessList(actualSubGroupsAccessList);
        }
        showProgress();
        AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, visibleOnAddonModel, postAddOnData, (statusCode, error, responseBean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                showProgress();
                AddonsManager.getInstance().appConfigHasChanged((configModelStatusCode, configError, configResponse) -> {
                    hideProgress();
                    if (null == configError) {
                        // After a Technadopt change, AddonsManager also runs its deletion of saved
                        // custom tab add-ons before the result is set.
                        if (visibleOnAddonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                            boolean isEspAddOn = visibleOnAddonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP);
                            AddonsManager.getInstance().startProcessToDeleteSavedCustomTabAddons(CreateUpdateCustomTabActivity.this, isEspAddOn, GroupsManager.getInstance().getLormetraGroupObject().Idenedi, visibleOnAddonModel, (deleteStatusCode, deleteError, deleteResponse) -> {
                                hideProgress();
                                setResult(RESULT_OK);
                            });
                        } else {
                            setResult(RESULT_OK);
                        }
                    } else {
                        // The add-on post already succeeded, so RESULT_OK is set even when the
                        // config refresh fails.
                        setResult(RESULT_OK);
                    }
                });
            }
        });
    }

    /**
     * The form is valid when the name is non-empty, an icon id above 0 is chosen, and a topic is
     * filled in (not needed for main tabs or Tab Group), and every enabled language row has a
     * non-blank value. Example: a new Tab Group named "Sales" with icon 3 and no language rows
     * passes.
     */
    private boolean performFormValidation() {
        boolean status = !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTabName)) && chooseTabIconAdapter.getSelectedId() > 0 && (mainTabMenu != null || !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSelectTopic)) || selectedTypeIndex==6);

        if(langugaeFieldsAdapter!=null){
            for (int i = 0; i < this.langugaeFieldsAdapter.getFilteredList().size(); i++) {
                FieldLanguageDAO model = langugaeFieldsAdapter.getFilteredList().get(i);
                if(model.isEnable()) {
                    if (model.getValue() == null || model.getValue().trim().isEmpty()) {
                        status = false;
                        break;
                    }
                }
            }
        }

        return status;
    }

    private void toggleViewsEnable(boolean status) {
        // The button is reset to disabled and gray first. Passing false, as callers do when
        // offline through isNetworkConnected, keeps it that way whatever the form holds.
        btnAddUpdate.setEnabled(false);
        btnAddUpdate.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (status) {
            boolean isFormValid = performFormValidation();
            if (isFormValid) {
                btnAddUpdate.setEnabled(true);
                btnAddUpdate.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    @OnTextChanged({R.id.etTabName})
    void onTextChanged(CharSequence s) {
        // Every edit of the tab name re-runs validation.
        toggleViewsEnable(isNetworkConnected);
    }


    //=================================================================================
    // ON CLICK LISTENER(S)
    //=================================================================================
    @OnClick({R.id.btnAddUpdate})
    protected void onClickListener(final View view) {
        switch (view.getId()) {

            case R.id.btnAddUpdate:
                // Only iFrame tabs get the X-Frame-Options check before saving; Web Link tabs are
                // saved directly.
                if (selectedTypeIndex == 4) {
                    callCheckIframeUrl();
                } else {
                    callApi();
                }
                break;
        }
    }

    /**
     * A main tab edit updates the languages add-on, writes the name, icon, view-on and visibility
     * into the menu object, and returns it in the result intent. A custom tab is posted to the
     * server instead.
     */
    private void callApi() {
        if (mainTabMenu != null) {
            if(langugaeFieldsAdapter!=null){
                // An empty key makes callLanguageApiOperations update each row's existing tab key
                // rather than add a new one.
                callLanguageApiOperations("");
            }
            //update tab menu name on edit
            Intent intent = new Intent();
            mainTabMenu.getGroupTabOrderMenuData().setName(CommonObjects.getEditTextValue(etTabName));
            // The entered name is also set as the products menu name when the Products main tab
            // is edited here.
            if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS) {
                RemoteConfigManager.getInstance().getAppMenuTitles().setProductsMenuName(CommonObjects.getEditTextValue(etTabName));
            }
            selectedIcon = chooseTabIconAdapter.getSelectedId();
            mainTabMenu.getGroupTabOrderMenuData().setIcon(selectedIcon);
            mainTabMenu.getGroupTabOrderMenuData().setViewOn(viewOn);
            // For PRODUCTS and REQUESTS, visibility is already saved on their add-on, so the tab's
            // own visibleBy list is written only when no such add-on is used.
            if (visibleOnAddonModel == null) {
                if (visibleOnAdapter != null && visibleOnAdapter.getItemCount() > 0) {
                    List<HashMap<String, String>> visibleList = AddonsManager.getInstance().getSelectGroupsVisibleByList(visibleOnAdapter.getSelectedAccessList());
                    mainTabMenu.getGroupTabOrderMenuData().setVisibleBy(visibleList);
                }

            }
            intent.putExtra(IdenediEnums.KEY_EXTRA_MAIN_TAB_OBJECT, mainTabMenu);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            //call api for add/remove tab
            callAddUpdateAddOnApi();
        }
    }

    /**
     * Posts the custom tab add-on: icon, visible groups, the name as both name and title, product
     * id, the one field its type needs, the subtype index, the landing page flag and viewOn.
     */
    private void callAddUpdateAddOnApi() {
        showProgress();
        PostAddOnData postAddOnData = new PostAddOnData();
        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        selectedIcon = chooseTabIconAdapter.getSelectedId();
        postAddOnData.setIcon(selectedIcon);
        postAddOnData.setGroupIdenedi(groupIdenedi);
        if (visibleOnAdapter != null && visibleOnAdapter.getSelectedAccessList() != null) {
            List<HashMap<String, String>> visibleList = AddonsManager.getInstance().getSelectGroupsVisibleByList(visibleOnAdapter.getSelectedAccessList());
            postAddOnData.setVisibleBy(visibleList);
        }
        String tabName = CommonObjects.getEditTextValue(etTabName);
        postAddOnData.setName(tabName);
        postAddOnData.setTitle(tabName);
        postAddOnData.setProductId(selectedTopicId);
        // Each type fills its own field from the topic text. Request saves the shown name, iFrame
        // the URL and Web Link the link; Request Catalogue sends a fixed request type.
        if (selectedTypeIndex == 1) {
            postAddOnData.setProductName(CommonObjects.getEditTextValue(etSelectTopic));
        }
        if (selectedTypeIndex == 3) {
            postAddOnData.setRequestType("Request Catalogue");
        }
        if (selectedTypeIndex == 4) {
            postAddOnData.setiFrameURL(CommonObjects.getEditTextValue(etSelectTopic));
        }
        if (selectedTypeIndex == 5) {
            postAddOnData.setWeblink(CommonObjects.getEditTextValue(etSelectTopic));
        }
        postAddOnData.setSubtype(selectedTypeIndex);
        if(isComingFromHomePage){
            postAddOnData.setIsLandingPageTab("1");
        }

        if (CommonObjects.testEmpty(viewOn)) {
            viewOn = "";
        }
        postAddOnData.setViewOn(viewOn);

        AddonsManager.getInstance().postPutAddOns(groupIdenedi, customTabAddOn, postAddOnData, (statusCode, error, responseBean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                // With no language rows, success refreshes the config and finishes. With rows, the
                // save response string becomes the new tab's key in callLanguageApiOperations,
                // which posts the translations and finishes.
                if(langugaeFieldsAdapter==null) {
                    showProgress();
                    AddonsManager.getInstance().appConfigHasChanged((configModelStatusCode, configError, configResponse) -> {
                        if(langugaeFieldsAdapter!=null){
                            callLanguageApiOperations(responseBean.responseString);
                        }else{
                            hideProgress();
                        }

                        if (null == configError) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else{
                    callLanguageApiOperations(responseBean.responseString);
                }
            }
        });
    }

    /**
     * After a successful delete the config is refreshed and the screen finishes with RESULT_OK,
     * even when the refresh reports an error. A failed delete shows the error and stays open.
     */
    private void callDeleteAddonApi(String instanceId) {
        showProgress();
        AddonsManager.getInstance().deleteAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, instanceId, (statusCode, error, responseBean) -> {
            if (error != null) {
                hideProgress();
                showError(error);
            } else {
                AddonsManager.getInstance().appConfigHasChanged((configModelStatusCode, configError, configResponse) -> {
                    hideProgress();
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_create_update_custom_tab;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three request codes: the picker result, the ESP login (142) and the visible-on
        // group editor (144). Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY && data != null) {
                CustomTabSelectionData selectionData = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA);
                selectedTopicId = selectionData.getSelectedId();
                etSelectTopic.setText(selectionData.getDisplayName());
                // A picked item counts as a change, so the button is enabled without checking the
                // network flag, provided the form is valid.
                toggleViewsEnable(true);
            }else if (requestCode == 142){
                //call add topic and request page
                Intent intent = new Intent(CreateUpdateCustomTabActivity.this, CustomTabDataSelectionActivity.class);
                CustomTabSelectionData selectionData = new CustomTabSelectionData(CommonObjects.getEditTextValue(etSelectTopic), selectedTopicId,selectedTypeIndex);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, selectionData);
                startActivityForResult(intent, IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY);
            } else if (requestCode == 144 && data != null && data.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA)) {
                ConnectAppAccessDataForGroups updatedModel = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA);
                visibleOnAdapter.updatedObject(updatedModel);
                if (visibleOnAddonModel != null) {
                    //this user can edit visible by options
                    callUpdateAddOnApiForVisibleOnAddon();
                } else {
                    toggleViewsEnable(isNetworkConnected);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap outside the focused text field clears its focus and hides the keyboard. This fires
        // the topic field's focus-loss URL check, and the touch is still passed on to the normal
        // dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
