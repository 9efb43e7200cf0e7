/*
 * onCreate sets up the views and dropdown handlers once, while onResume calls loadLanguages each
 * time. loadLanguages refills groupLanguagesList from GroupsManager, rebuilds the adapter with its
 * callbacks, recomputes the addable languages and switches the empty screen. The adapter callbacks
 * send edits to openTranslations and enable toggles to callSaveLanguagesApi; deletes pass through
 * a confirmation dialog first. callSaveLanguagesApi rewrites the add-on's JSON and posts it
 * through AddonsManager. On success it caches the model in preferences, posts AppConfigChangeEvent
 * and reloads; on error it shows the error and reloads.
 */
package com.belralor.lormetra.features.main.profile.groups.languages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddOnJsonData;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Group settings screen that lists the group's extra languages (English is the built-in default
 * and is not listed). Each row can be switched on or off, edited (tab translations in
 * TabsLanguageTraslationActivity) or, for Arabic, deleted. New languages are picked from the
 * dropdown and then translated in TabsLanguageTraslationActivity, which saves the add-on.
 * All changes are saved to the group-languages add-on the same way TabsLanguageTraslationActivity
 * does.
 */
public class LanguagesActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.btnaddlanguage)
    Button btnaddlanguage;
    /**
     * Wraps the language dropdown; it stays hidden until an add button is tapped and is hidden
     * again once a language is picked.
     */
    @BindView(R.id.iplSelectLanguage)
    TextInputLayout iplSelectType;
    @BindView(R.id.actLanguage)
    AppCompatAutoCompleteTextView actLanguage;
    @BindView(R.id.rvlanguages)
    RecyclerView rvlanguages;
    @BindView(R.id.llemptyscreen)
    LinearLayout llemptyscreen;
    @BindView(R.id.llbuttonlayout)
    LinearLayoutCompat llbuttonlayout;
    @BindView(R.id.btnaddlanguageinner)
    Button btnaddlanguageinner;

    /**
     * Backing list handed to the adapter; cleared and refilled on every load, and its emptiness
     * decides what toggleEmptyView shows.
     */
    private final ArrayList<GroupLanguageDAO> groupLanguagesList = new ArrayList<>();
    /** Languages that can be added, as parallel name / code lists. */
    private final ArrayList<String> availableLanguageNames = new ArrayList<>();
    /**
     * Index i here belongs to index i in availableLanguageNames; the dropdown's click position
     * indexes both lists, so they must always be filled together.
     */
    private final ArrayList<String> availableLanguageCodes = new ArrayList<>();
    /**
     * Replaced by a new instance on every loadLanguages call.
     */
    private GroupLanguagesAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_languages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Runs once; the list contents are loaded in onResume instead.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so languages saved by the translation screen show up.
        loadLanguages();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.languages));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        rvlanguages.setLayoutManager(new LinearLayoutManager(this));
        iplSelectType.setVisibility(View.GONE);
        // Removing the key listener makes the field read-only, so a language can only be chosen
        // from the dropdown that a tap opens.
        actLanguage.setKeyListener(null);
        actLanguage.setOnClickListener(v -> actLanguage.showDropDown());
        actLanguage.setOnItemClickListener((parent, view, position, id) -> {
            String name = availableLanguageNames.get(position);
            String code = availableLanguageCodes.get(position);
            // Passing false as the filter argument clears the text without refiltering the
            // dropdown's list.
            actLanguage.setText("", false);
            iplSelectType.setVisibility(View.GONE);
            // Builds a new entry from the chosen name and code and opens the translation screen
            // for it.
            openTranslations(new GroupLanguageDAO(name, code, false, true, null));
        });
    }

    private void loadLanguages() {
        groupLanguagesList.clear();
        groupLanguagesList.addAll(GroupsManager.getInstance().getGroupLanguages());

        adapter = new GroupLanguagesAdapter(this, groupLanguagesList, "");
        adapter.setmBaseActivity(this);
        adapter.setAdapterListener(new GroupLanguagesAdapter.GroupLanguagesAdapterListener() {
            @Override
            public void onUpdateDelete(int position, ArrayList<GroupLanguageDAO> languagelistFiltered, boolean isUpdate) {
                // Ignores a stale or out-of-range position, for example when the list changed
                // between the tap and the callback.
                if (languagelistFiltered == null || position < 0 || position >= languagelistFiltered.size()) {
                    return;
                }
                GroupLanguageDAO languageDAO = languagelistFiltered.get(position);
                // A toggle is saved straight away with the entry's current enabled flag; a delete
                // needs the user's confirmation first.
                if (isUpdate) {
                    callSaveLanguagesApi(languageDAO, false);
                } else {
                    showAppThemeConfirmationDialog(ca.getResourceString(R.string.delete),
                            languageDAO.getLanguage(),
                            ca.getResourceString(R.string.delete),
                            ca.getResourceString(R.string.dialog_btn_chat_negative_cancel),
                            new com.belralor.lormetra.features.others.ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                                @Override
                                public void onPositiveClicked() {
                                    callSaveLanguagesApi(languageDAO, true);
                                }

                                @Override
                                public void onNegativeClicked() {
                                }
                            });
                }
            }

            @Override
            public void callIntent(GroupLanguageDAO languageLlistDAO) {
                openTranslations(languageLlistDAO);
            }
        });
        rvlanguages.setAdapter(adapter);

        // Recomputed after each load, because a language may have been added or removed since the
        // last one.
        setupAvailableLanguages();
        toggleEmptyView();
    }

    /**
     * Only Arabic can be added next to the built-in English; it is offered while the group has
     * not added it yet.
     */
    private void setupAvailableLanguages() {
        availableLanguageNames.clear();
        availableLanguageCodes.clear();
        boolean hasArabic = false;
        for (GroupLanguageDAO dao : groupLanguagesList) {
            // Compares ignoring case, so a key of "AR" also counts as Arabic.
            if ("ar".equalsIgnoreCase(dao.getLanguageKey())) {
                hasArabic = true;
                break;
            }
        }
        if (!hasArabic) {
            availableLanguageNames.add(ca.getResourceString(R.string.label_arabic));
            availableLanguageCodes.add("ar");
        }
        ArrayAdapter<String> languagesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, availableLanguageNames);
        actLanguage.setAdapter(languagesAdapter);

        // With Arabic already present the name list is empty, so both add buttons are disabled and
        // dimmed to half opacity.
        boolean canAdd = availableLanguageNames.size() > 0;
        btnaddlanguage.setEnabled(canAdd);
        btnaddlanguage.setAlpha(canAdd ? 1f : 0.5f);
        btnaddlanguageinner.setEnabled(canAdd);
        btnaddlanguageinner.setAlpha(canAdd ? 1f : 0.5f);
    }

    private void toggleEmptyView() {
        // An empty list shows only the empty screen; otherwise the list and the button bar are
        // shown instead.
        if (groupLanguagesList.isEmpty()) {
            llemptyscreen.setVisibility(View.VISIBLE);
            rvlanguages.setVisibility(View.GONE);
            llbuttonlayout.setVisibility(View.GONE);
        } else {
            llemptyscreen.setVisibility(View.GONE);
            rvlanguages.setVisibility(View.VISIBLE);
            llbuttonlayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnaddlanguage, R.id.btnaddlanguageinner})
    protected void onClickListener(final View v) {
        int id = v.getId();
        if (id == R.id.btnaddlanguage || id == R.id.btnaddlanguageinner) {
            // Nothing can be added, so the dropdown is not shown.
            if (availableLanguageNames.isEmpty()) {
                return;
            }
            // Shows the input, focuses it and opens the dropdown right away, so one tap lists the
            // choices.
            iplSelectType.setVisibility(View.VISIBLE);
            actLanguage.requestFocus();
            actLanguage.showDropDown();
        }
    }

    private void openTranslations(GroupLanguageDAO languageDAO) {
        Intent intent = new Intent(this, TabsLanguageTraslationActivity.class);
        // Passed under the key "languagelist"; the translation screen has to read the same key.
        intent.putExtra("languagelist", languageDAO);
        startActivity(intent);
    }

    /**
     * Writes the changed language back into the add-on JSON: the language's "settings" entry gets
     * the new enabled flag, or the whole language is removed when deleting.
     */
    private void callSaveLanguagesApi(GroupLanguageDAO languageDAO, boolean isDelete) {
        // Prefers the model cached in preferences, which is written after each successful save,
        // and falls back to the copy GroupsManager holds.
        AddonModel model = preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), AddonModel.class);
        if (model == null) {
            model = GroupsManager.getInstance().getGroupLanguagesAddOn();
        }
        if (model == null) {
            return;
        }
        // The JSON string and the group id are put into this map below, so it must exist first.
        if (model.getPublicProperties() == null) {
            model.setPublicProperties(new HashMap<>());
        }
        // Language code mapped to named Settings entries; the "settings" entry holds the
        // language's own flags.
        HashMap<String, HashMap<String, Settings>> jsonDataMap = CommonObjects.getGroupLanguageAddOn(model, null);
        String key = languageDAO.getLanguageKey();
        if (isDelete) {
            // Removing the key drops the language together with all of its entries.
            jsonDataMap.remove(key);
        } else {
            HashMap<String, Settings> languageMap = jsonDataMap.get(key);
            // A language that has no JSON entry yet gets one created, so toggling it still has
            // somewhere to be stored.
            if (languageMap == null) {
                languageMap = new HashMap<>();
                jsonDataMap.put(key, languageMap);
            }
            Settings settings = languageMap.get("settings");
            if (settings == null) {
                settings = new Settings();
                settings.setName(languageDAO.getLanguage());
                settings.setCode(key);
                languageMap.put("settings", settings);
            }
            // Example: an entry switched on is stored as "1", one switched off as "0".
            settings.setEnable(languageDAO.isEnable() ? "1" : "0");
        }

        // The whole map is serialized again and replaces the previous JSON string.
        model.getPublicProperties().put(IdenediEnums.KEY_JSON_DATA, new Gson().toJson(jsonDataMap));
        // The current group object must be set; its Idenedi serves both as the add-on's group
        // property and as its user id.
        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        model.getPublicProperties().put(IdenediEnums.KEY_ADDON_GROUP_IDENEDI, groupIdenedi);
        model.setUserIdenedi(groupIdenedi);
        model.setGroupLanguageAddOn(true);

        PostAddOnData postAddOnData = new PostAddOnData();
        postAddOnData.setGroupIdenedi(groupIdenedi);
        AddOnJsonData addOnJsonData = new AddOnJsonData();
        addOnJsonData.setType(IdenediEnums.ADD_ON_TYPE_GROUP_LANGUAGES);
        postAddOnData.setAddOnJsonData(addOnJsonData);

        // A final copy is needed because the lambda cannot capture model, which is reassigned
        // above.
        final AddonModel finalModel = model;
        showProgress();
        AddonsManager.getInstance().postPutAddOns(groupIdenedi, finalModel, postAddOnData, (statusCode, error, response) -> {
            // Progress is hidden first, on both the error and the success path.
            hideProgress();
            if (error != null) {
                showError(error);
                // Rebuilds the rows from GroupsManager after the failed save.
                loadLanguages();
            } else {
                // On the first save of a new add-on, the response string becomes its instance id;
                // the model cached just below carries that id into later saves.
                if (CommonObjects.testEmpty(finalModel.getInstanceId()) && response != null) {
                    finalModel.setInstanceId(response.responseString);
                }
                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_GROUP_LANGUAGES(), finalModel);
                // Lets other subscribers refresh their copy of the group's language configuration.
                BusProvider.bus().post(new AppConfigChangeEvent());
                loadLanguages();
            }
        });
    }
}
