/*
 * Lets the user enter per-tab names for one group language and saves them as the group-languages
 * add-on. onCreate wires the keyboard and button handlers. The first onResume calls initObjects,
 * which builds one translation row for each main tab except the language and profile tabs, and
 * splits the rows into system and custom lists with one adapter each. Edits in either adapter
 * rerun validateDoneButton, which enables Done only when every enabled row has a non-blank name.
 * Done runs callApiOperations, which packs the rows into a nested map, stores it as JSON in the
 * add-on and posts it through callAddUpdateAddOnApi.
 */
package com.belralor.lormetra.features.main.profile.groups.languages;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.google.gson.Gson;
import com.rw.keyboardlistener.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TabsLanguageTraslationActivity extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.btndone)
    AppCompatButton btndone;
    @BindView(R.id.btncancel)
    AppCompatButton btncancel;
    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;
    @BindView(R.id.rvsystemtablanguagestranslations)
    RecyclerView rvsystemtablanguagestranslations;
    @BindView(R.id.llcustomtabs)
    LinearLayout llcustomtabs;
    @BindView(R.id.rvcustomtablanguagestranslations)
    RecyclerView rvcustomtablanguagestranslations;
    //VARIABLES
    TabLanguagesTranslationsAdapter adapterSystemTab;
    /**
     * Both adapters stay null until the first onResume; validateDoneButton and callApiOperations
     * read both, and onResume uses a null system adapter as its run-once flag.
     */
    TabLanguagesTranslationsAdapter adapterCustomTab;
    /**
     * Read from the launching intent's "languagelist" extra; it supplies the title, the locale key
     * and any saved per-tab values.
     */
    GroupLanguageDAO languageLlistDAO;
    ArrayList<String> tabValuesArray = new ArrayList<>();
    /**
     * Row lists handed to the adapters; initObjects clears them before refilling.
     */
    private ArrayList<TabLanguageTranslationsDAO> tabSystemLanguageTranslationsList = new ArrayList<>();
    private ArrayList<TabLanguageTranslationsDAO> tabCustomLanguageTranslationsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        initViews();
        //VALIDATE KEYBOARD AND MANAGE SCREEN
        KeyboardUtils.addKeyboardToggleListener(this, (isKeyboardShown) -> {
            if (isKeyboardShown) {
                llBottomButtons.setVisibility(View.GONE);
            } else
                llBottomButtons.setVisibility(View.VISIBLE);
        });

        //CLICK LISTENERS

        //SAVE AND DONE
        btndone.setOnClickListener(view -> {
            callApiOperations();
        });

        //CANCEL
        btncancel.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_tab_language_translations;
    }


    /**
     * initialize views here
     */
    private void initViews() {

        languageLlistDAO = (GroupLanguageDAO) getIntent().getSerializableExtra("languagelist");
        tvToolbarTitle.setText(languageLlistDAO.getLanguage());
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });


        // Layout managers are set here, but adapters are attached later in initObjects once the
        // rows exist.
        rvsystemtablanguagestranslations.setLayoutManager(new LinearLayoutManager(this));
        rvcustomtablanguagestranslations.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * initialize values here
     */
    private void initObjects() {

        // start from empty lists
        tabSystemLanguageTranslationsList.clear();
        // Clearing keeps rows from being duplicated if initObjects runs again.
        tabCustomLanguageTranslationsList.clear();

        //GET THE TABS FROM MAIN TABS MANAGER
        ArrayList<MainTabsViewPagerItem.MainTabMenu> menulist = MainTabsManager.getInstance().getGroupMenuFotTabCustomizationScreen();

        Gson gson = new Gson();

        for (int i = 0; i < menulist.size(); i++) {

            MainTabsViewPagerItem.MainTabMenu maintabMenu = menulist.get(i);
            // Language and profile tabs get no translation row; every other tab type becomes one
            // row.
            if (maintabMenu.getMainTabType() != MainTabsViewPagerItem.MainTabType.LANGUAGE && maintabMenu.getMainTabType() != MainTabsViewPagerItem.MainTabType.PROFILE) {


                Drawable icons = ca.getBottomNavigationItemByMenuType(this, maintabMenu);

                String tabName = maintabMenu.getGroupTabOrderMenuData().getName();
                String tabkey = maintabMenu.getGroupTabOrderMenuData().getKey();
                String tabType = maintabMenu.getMainTabType().name();

                TabLanguageTranslationsDAO tabLanguageTranslationsDAO = new TabLanguageTranslationsDAO();

                tabLanguageTranslationsDAO.setTabName(tabName);
                tabLanguageTranslationsDAO.setTabkey(tabkey);
                tabLanguageTranslationsDAO.setIcon(icons);


                // The string resource is found by the tab name with whitespace removed and
                // lowercased, e.g. "My Files" becomes "myfiles"; an unknown name yields id 0, and
                // if the localized lookup throws, the untranslated tab name is used.
                int stringresID = getResources().getIdentifier(tabName.replaceAll("\\s", "").toLowerCase(), "string", getPackageName());
                try {
                    tabLanguageTranslationsDAO.setTranlsationValue(CommonObjects.getResIdStringLanguage(TabsLanguageTraslationActivity.this, new Locale(languageLlistDAO.getLanguageKey()), stringresID));

                } catch (Exception e) {
                    tabLanguageTranslationsDAO.setTranlsationValue(tabName);
                }

                // A saved entry for this tab overrides the resource default. The key loses its
                // first "custom tab", so "custom tab12" is looked up as "12", the same form
                // getTabData writes back. Both fields are read before either is set, so a missing
                // "name" or "isEnable" throws JSONException, which is logged and leaves the
                // earlier values; isEnable is true only for the string "1".
                try {
                    if (languageLlistDAO.getHashMapTabsList() != null) {
                        if (languageLlistDAO.getHashMapTabsList().get(tabkey.replaceFirst("custom tab", "")) != null) {

                            String json = gson.toJson(languageLlistDAO.getHashMapTabsList().get(tabkey.replaceFirst("custom tab", "")));

                            JSONObject tabvalues = new JSONObject(json);
                            String name = tabvalues.getString("name");
                            boolean isEnable = tabvalues.getString("isEnable").equalsIgnoreCase("1") ? true : false;

                            tabLanguageTranslationsDAO.setTranlsationValue(name);
                            tabLanguageTranslationsDAO.setEnable(isEnable);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (tabType.equalsIgnoreCase("CUSTOM_TAB")) {
                    llcustomtabs.setVisibility(View.VISIBLE);
                    tabCustomLanguageTranslationsList.add(tabLanguageTranslationsDAO);
                } else {
                    tabSystemLanguageTranslationsList.add(tabLanguageTranslationsDAO);
                }


            }
        }

        // Each adapter calls back on edits so the Done state is rechecked; the final call sets the
        // initial state once both adapters exist, which validateDoneButton needs because it reads
        // both.
        adapterSystemTab = new TabLanguagesTranslationsAdapter(getApplicationContext(), tabSystemLanguageTranslationsList, "");
        adapterSystemTab.setGroupTabType("SYSTEM_TAB");
        rvsystemtablanguagestranslations.setAdapter(adapterSystemTab);
        adapterSystemTab.setAdapterListener((List) -> {
            validateDoneButton();
        });

        adapterCustomTab = new TabLanguagesTranslationsAdapter(getApplicationContext(), tabCustomLanguageTranslationsList, "");
        adapterCustomTab.setGroupTabType("CUSTOM_TAB");
        rvcustomtablanguagestranslations.setAdapter(adapterCustomTab);
        adapterCustomTab.setAdapterListener((List) -> {
            validateDoneButton();
        });

        validateDoneButton();
    }

    /**
     * update the groups tabs and languages
     */
    private void callApiOperations() {

        // Builds one language entry shaped as {languageKey: {"settings": {enable "1", name, code},
        // tabKey: {enable, name}, ...}}.
        HashMap<String, Settings> attributeMap = new HashMap<>();
        Settings languageSettings = new Settings();
        languageSettings.setEnable("1");
        languageSettings.setName(languageLlistDAO.getLanguage());
        languageSettings.setCode(languageLlistDAO.getLanguageKey());

        attributeMap.put("settings", languageSettings);

        for (int i = 0; i < adapterSystemTab.getFilledData().size(); i++) {

            TabLanguageTranslationsDAO tabs = adapterSystemTab.getFilledData().get(i);
            getTabData(tabs, attributeMap);

        }
        // Custom rows are written after system rows, so when both share a key after the prefix is
        // stripped, the custom row's values are kept.
        for (int i = 0; i < adapterCustomTab.getFilledData().size(); i++) {
            TabLanguageTranslationsDAO tabs = adapterCustomTab.getFilledData().get(i);
            getTabData(tabs, attributeMap);

        }

        HashMap<String, HashMap<String, Settings>> jsondataMap = new HashMap<>();

        jsondataMap.put(languageLlistDAO.getLanguageKey(), attributeMap);

        // The stored add-on as GroupsManager reads it: a group without one has an empty marker
        // stored, which reads as a new add-on of the group-languages type.
        AddonModel model = GroupsManager.getInstance().getGroupLanguagesAddOn();
        // With a stored add-on, CommonObjects.getGroupLanguageAddOn combines it with the new
        // entry, and its result replaces the map that is serialized below.
        if (model != null) {
            jsondataMap = CommonObjects.getGroupLanguageAddOn(model, jsondataMap);
        } else {
            model = GroupsManager.getInstance().getGroupLanguagesAddOn();
        }

        // The whole map is stored as a JSON string under KEY_JSON_DATA in the add-on's public
        // properties, next to the group id.
        model.getPublicProperties().put(IdenediEnums.KEY_JSON_DATA, new Gson().toJson(jsondataMap));

        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        model.getPublicProperties().put(IdenediEnums.KEY_ADDON_GROUP_IDENEDI, groupIdenedi);
        model.setUserIdenedi(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);

        // The request body carries only the group id and the group-languages type; the translation
        // data travels in model.
        PostAddOnData postAddOnData = new PostAddOnData();
        postAddOnData.setGroupIdenedi(groupIdenedi);

        AddOnJsonData addOnJsonData = new AddOnJsonData();
        addOnJsonData.setType(IdenediEnums.ADD_ON_TYPE_GROUP_LANGUAGES);

        postAddOnData.setAddOnJsonData(addOnJsonData);

        model.setGroupLanguageAddOn(true);


        callAddUpdateAddOnApi(postAddOnData, model);

    }

    /**
     * Writes one row into tabsHashMap in place and returns that same map, and the callers ignore
     * the return value. Enabled maps to "1" and disabled to "0", and the key drops its first
     * "custom tab" to match the lookup in initObjects.
     */
    private HashMap<String, Settings> getTabData(TabLanguageTranslationsDAO tabs, HashMap<String, Settings> tabsHashMap) {

        Settings settings = new Settings();
        settings.setEnable(tabs.isEnable() == true ? "1" : "0");
        settings.setName(tabs.getTranlsationValue());
        tabsHashMap.put(tabs.getTabkey().replaceFirst("custom tab", ""), settings);
        return tabsHashMap;
    }

    private void callAddUpdateAddOnApi(PostAddOnData jsonObject, AddonModel model) {

        showProgress();
        AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, model, jsonObject, (statusCode, error, response) -> {

            // Progress is hidden before the branch, so it is cleared on both error and success.
            hideProgress();

            if (error != null) {

                showError(error);

            } else {
                // Takes the instance id from the raw response body only when the model has none
                // yet.
                if (CommonObjects.testEmpty(model.getInstanceId())) model.setInstanceId(response.responseString);

                // The add-on is cached in preferences and an AppConfigChangeEvent is posted on the
                // bus before the screen closes.
                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), model);

                BusProvider.bus().post(new AppConfigChangeEvent());
                onBackPressed();

            }
        });

    }

    /**
     * validate done button
     */
    private void validateDoneButton() {

        // Starting at true lets empty lists, or lists of only disabled rows, enable Done. Disabled
        // rows are never checked, so a blank name on a disabled tab does not block saving. The
        // break leaves only the loop it is in, so the custom loop still runs but cannot set the
        // flag back to true.
        boolean allTabsFilled = true;

        for (int i = 0; i < adapterSystemTab.getFilledData().size(); i++) {

            TabLanguageTranslationsDAO tabLanguageTranslationsDAO = adapterSystemTab.getFilledData().get(i);
            if (tabLanguageTranslationsDAO.isEnable()) {
                if (tabLanguageTranslationsDAO.getTranlsationValue() == null || tabLanguageTranslationsDAO.getTranlsationValue().trim().isEmpty()) {
                    allTabsFilled = false;
                    break;
                }

            }
        }

        for (int i = 0; i < adapterCustomTab.getFilledData().size(); i++) {

            TabLanguageTranslationsDAO tabLanguageTranslationsDAO = adapterCustomTab.getFilledData().get(i);
            if (tabLanguageTranslationsDAO.isEnable()) {
                if (tabLanguageTranslationsDAO.getTranlsationValue() == null || tabLanguageTranslationsDAO.getTranlsationValue().trim().isEmpty()) {
                    allTabsFilled = false;
                    break;
                }

            }
        }


        // The button is reset to disabled gray first and switched to enabled green only when the
        // check passed.
        btndone.setEnabled(false);
        btndone.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (allTabsFilled) {
            btndone.setEnabled(true);
            btndone.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are built only on the first resume, so returning from another screen keeps unsaved
        // edits because the adapters already exist.
        if (adapterSystemTab == null) initObjects();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused text field, the field loses focus and the keyboard
        // is hidden; the event is always passed on, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
