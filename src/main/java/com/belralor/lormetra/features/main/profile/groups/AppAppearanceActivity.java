/*
 * Loads the group from the intent, or else from the shared manager. It loads the app-appearance
 * add-on from the manager, or else creates a fresh one typed as app appearance, and it makes sure
 * the add-on has a properties map. A six-column theme grid, a language dropdown and the text
 * fields are then filled from that map, with the group app's name and description as fallbacks.
 * Field edits refresh a live footer preview and re-check the save button. A picked logo is
 * uploaded first, and only the returned URL is kept. save() builds a request from the current
 * widgets, posts it, and then writes the same values back into the add-on's properties and
 * preferences.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.view.QrCodeGenerator;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.features.others.ImagePicker;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;

/**
 * Edits the group's app appearance add-on: theme colour, logo, default language, the footer's
 * title and description (previewed with the store links and download QR code) and the text sent
 * with invitations. Saving posts the add-on, keeps it in preferences and returns RESULT_OK with
 * the group in KEY_GROUP_DATA.
 */
public class AppAppearanceActivity extends BaseActivity {

    /**
     * Index-aligned with the names array in setupLanguages(): a dropdown position selects from
     * both. Adding a language means extending both arrays in the same order.
     */
    private static final String[] LANGUAGE_CODES = {"en", "ar"};

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.iplSelectLanguage)
    TextInputLayout iplSelectType;
    @BindView(R.id.actLanguage)
    AppCompatAutoCompleteTextView actLanguage;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.rvAppThemes)
    RecyclerView rvAppThemes;
    @BindView(R.id.iplTitle)
    TextInputLayout iplTitle;
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;
    @BindView(R.id.iplDesc)
    TextInputLayout iplDesc;
    @BindView(R.id.etDesc)
    TextInputEditText etDesc;
    @BindView(R.id.etinvitationtext)
    TextInputEditText etinvitationtext;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivAppStore)
    ImageView ivAppStore;
    @BindView(R.id.ivPlayStore)
    ImageView ivPlayStore;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    /**
     * Supplies the group id that save() posts under, and is returned in the result when present.
     */
    private Member groupObject;
    private AddonModel appAppearanceAddOn;
    private AppAppearanceRecyclerAdapter themesAdapter;
    private ImagePicker imagePicker;
    /**
     * "" after removal or when no logo is stored. Otherwise it holds the stored URL or the last
     * uploaded one, and it is sent as-is on save.
     */
    private String logoUrl;
    /**
     * Stays "en" unless the stored language or a dropdown choice changes it.
     */
    private String languageCode = LANGUAGE_CODES[0];
    /**
     * Stays false until fillFromAddOn() has set the fields, so updateSaveButton() ignores calls
     * made while the screen is still being filled.
     */
    private boolean isLoaded;

    @Override
    public int layoutId() {
        return R.layout.activity_app_appearance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        if (groupObject == null) {
            groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        }
        appAppearanceAddOn = GroupsManager.getInstance().getAppAppearanceAddOn();
        if (appAppearanceAddOn == null) {
            appAppearanceAddOn = new AddonModel();
            appAppearanceAddOn.setType(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE);
        }
        // After this, property() and save() can read and write the map without null checks.
        if (appAppearanceAddOn.getPublicProperties() == null) {
            appAppearanceAddOn.setPublicProperties(new HashMap<>());
        }

        tvToolbarTitle.setText(R.string.title_app_appearance);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        setupThemes();
        setupLanguages();
        fillFromAddOn();
        isLoaded = true;
        // The button's first real evaluation happens here, once every field holds its initial
        // text.
        updateSaveButton();
    }

    private String property(String key) {
        String value = appAppearanceAddOn.getPublicProperties().get(key);
        // A missing key reads as "", so callers can compare the value or test it for emptiness
        // directly.
        return value == null ? "" : value;
    }

    private void setupThemes() {
        themesAdapter = new AppAppearanceRecyclerAdapter();
        // The theme is stored as a 1-based palette index.
        themesAdapter.setSelectedId(GroupsManager.getInstance().getGroupAppAppearanceAddOnThemeId());
        // The listener only redraws the grid and re-checks the button. save() reads the chosen
        // theme back from the adapter.
        themesAdapter.setAdapterListener(pos -> {
            themesAdapter.notifyDataSetChanged();
            updateSaveButton();
        });
        rvAppThemes.setLayoutManager(new GridLayoutManager(this, 6));
        rvAppThemes.setAdapter(themesAdapter);
    }

    private void setupLanguages() {
        String[] names = {getString(R.string.label_english), getString(R.string.label_arabic)};
        actLanguage.setAdapter(new ArrayAdapter<>(this, R.layout.row_post_chips_spinner, R.id.tvText, names));
        actLanguage.setOnClickListener(v -> actLanguage.showDropDown());
        actLanguage.setOnItemClickListener((parent, view, position, id) -> {
            languageCode = LANGUAGE_CODES[position];
            updateSaveButton();
        });
        String stored = property(IdenediEnums.KEY_LANGUAGE);
        // The match ignores case, so a stored "AR" selects "ar" and shows the Arabic name. An
        // unknown or empty value keeps "en" and leaves the field text blank. Passing false to
        // setText stops the dropdown from filtering on the new text.
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equalsIgnoreCase(stored)) {
                languageCode = LANGUAGE_CODES[i];
                actLanguage.setText(names[i], false);
            }
        }
    }

    private void fillFromAddOn() {
        logoUrl = property(IdenediEnums.KEY_LOGO_URL);
        showLogo();
        String title = property(IdenediEnums.KEY_FOOTER_TITLE);
        String desc = property(IdenediEnums.KEY_FOOTER_DESC);
        // The QR code encodes the Play Store URL unless the group app has its own download link.
        String downloadLink = IdenediEnums.APP_PLAY_STORE_URL;
        if (groupObject != null && groupObject.GroupSettings != null && groupObject.GroupSettings.getGroupApp() != null) {
            // Fallbacks apply only while the saved property is empty, so a footer text saved
            // earlier wins over the app's name and description.
            if (CommonObjects.testEmpty(title)) title = groupObject.GroupSettings.getGroupApp().getAppName();
            if (CommonObjects.testEmpty(desc)) desc = groupObject.GroupSettings.getGroupApp().getDescription();
            // The store links ride on the views as tags, and onClickListener() opens them from
            // there.
            ivAppStore.setTag(groupObject.GroupSettings.getGroupApp().getAppleAppStoreLink());
            ivPlayStore.setTag(groupObject.GroupSettings.getGroupApp().getPlayStoreLink());
            if (!CommonObjects.testEmpty(groupObject.GroupSettings.getGroupApp().getAppDownloadLink())) {
                downloadLink = groupObject.GroupSettings.getGroupApp().getAppDownloadLink();
            }
        }
        etTitle.setText(title);
        etDesc.setText(desc);
        etinvitationtext.setText(property(IdenediEnums.KEY_INVITATION_TEXT));
        Bitmap qrCode = new QrCodeGenerator(getApplicationContext(), downloadLink).generateQrCode();
        // A null result leaves the layout's own image in place.
        if (qrCode != null) {
            ivQrCode.setImageBitmap(qrCode);
        }
    }

    private void showLogo() {
        if (!CommonObjects.testEmpty(logoUrl)) {
            Glide.with(this).load(logoUrl).into(ivLogo);
        }
    }

    /**
     * Both preview texts are re-read whichever field changed, and the parameter is not used.
     */
    void onTextChanged(CharSequence text) {
        tvTitle.setText(CommonObjects.getEditTextValue(etTitle));
        tvDesc.setText(CommonObjects.getEditTextValue(etDesc));
        updateSaveButton();
    }

    private void updateSaveButton() {
        if (!isLoaded) {
            return;
        }
        // Only network state, title and description decide validity. Logo, language, theme and
        // invitation text merely trigger a re-check. Example: title "Acme" with an empty
        // description keeps the button disabled at half opacity.
        boolean valid = isNetworkConnected && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTitle))
                && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etDesc));
        iplTitle.setErrorEnabled(false);
        iplDesc.setErrorEnabled(false);
        btnSave.setEnabled(valid);
        btnSave.setAlpha(valid ? 1f : 0.5f);
    }

    void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.btnSave) {
            save();
        } else if (id == R.id.btnUpdateLogo) {
            // The picker is kept in a field because onActivityResult() forwards to it. A removal
            // clears the logo only locally, and the server sees "" on the next save.
            imagePicker = new ImagePicker(this, null, getString(R.string.dialog_title_profile_profile_photo), (file, isRemoved, action) -> {
                if (isRemoved) {
                    logoUrl = "";
                    ivLogo.setImageDrawable(null);
                    updateSaveButton();
                } else if (file != null) {
                    uploadLogo(file);
                }
            });
            imagePicker.showImagePickerDialog(!CommonObjects.testEmpty(logoUrl));
        } else if ((id == R.id.ivAppStore || id == R.id.ivPlayStore) && view.getTag() != null
                && !CommonObjects.testEmpty(view.getTag().toString())) {
            startActivity(IntentUtils.openLink(view.getTag().toString()));
        }
    }

    private void uploadLogo(File file) {
        ChosenFile chosenFile = new ChosenFile();
        chosenFile.setOriginalPath(file.getAbsolutePath());
        chosenFile.setDisplayName(file.getName());
        // The MIME type is fixed at JPEG, whatever the picked file is.
        chosenFile.setMimeType("image/jpeg");
        ArrayList<ChosenFile> files = new ArrayList<>();
        files.add(chosenFile);
        // The uploaded URLs arrive through this LiveData, separately from the callback below,
        // which handles only progress and errors. The observer follows this activity's lifecycle,
        // and only the first URL is used.
        MutableLiveData<ArrayList<String>> uploaded = new MutableLiveData<>();
        uploaded.observe(this, urls -> {
            if (urls != null && !urls.isEmpty()) {
                logoUrl = urls.get(0);
                showLogo();
                updateSaveButton();
            }
        });
        showProgress();
        GroupsManager.getInstance().uploadFiles(files, uploaded, (code, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });
    }

    private void save() {
        // Falls back to the shared group's id when no group was passed in or loaded.
        String groupIdenedi = groupObject != null ? groupObject.Idenedi : GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        // All six constructor values start empty, and each is set explicitly below.
        PostAddOnData postAddOnData = new PostAddOnData("", "", "", "", "", "");
        postAddOnData.setGroupIdenedi(groupIdenedi);
        // A selected theme id above zero is sent as text, so 3 becomes "3". Otherwise the
        // previously stored organization id is resent unchanged.
        postAddOnData.setOrganizationId(themesAdapter.getSelectedId() > 0 ? String.valueOf(themesAdapter.getSelectedId()) : property(IdenediEnums.KEY_ORGANIZATION_ID));
        postAddOnData.setLanguage(languageCode);
        postAddOnData.setLogoUrl(logoUrl);
        postAddOnData.setFooterTitle(CommonObjects.getEditTextValue(etTitle));
        postAddOnData.setFooterDescription(CommonObjects.getEditTextValue(etDesc));
        postAddOnData.setInvitationText(CommonObjects.getEditTextValue(etinvitationtext));
        // The direct-URL navigation menu value is not edited here; the stored value is carried
        // over.
        postAddOnData.setDirectURLNavigationMenu(property(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU));

        showProgress();
        AddonsManager.getInstance().postPutAddOns(groupIdenedi, appAppearanceAddOn, postAddOnData, (code, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
                return;
            }
            // Properties change only after the post succeeds. They are read back from the request
            // so the stored add-on matches exactly what was sent. The direct-URL key is not
            // rewritten and keeps its earlier value.
            HashMap<String, String> properties = appAppearanceAddOn.getPublicProperties();
            properties.put(IdenediEnums.KEY_GROUP_IDENEDI, groupIdenedi);
            properties.put(IdenediEnums.KEY_ORGANIZATION_ID, postAddOnData.getOrganizationId());
            properties.put(IdenediEnums.KEY_LANGUAGE, postAddOnData.getLanguage());
            properties.put(IdenediEnums.KEY_LOGO_URL, postAddOnData.getLogoUrl());
            properties.put(IdenediEnums.KEY_FOOTER_TITLE, postAddOnData.getFooterTitle());
            properties.put(IdenediEnums.KEY_FOOTER_DESC, postAddOnData.getFooterDescription());
            properties.put(IdenediEnums.KEY_INVITATION_TEXT, postAddOnData.getInvitationText());
            preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), appAppearanceAddOn);

            Intent result = new Intent();
            // The result carries the group only when one was available. Otherwise RESULT_OK comes
            // back with an empty intent.
            if (groupObject != null) {
                result.putExtra(IdenediEnums.KEY_GROUP_DATA, groupObject);
            }
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is null until the logo button has been tapped once. Forwarding lets it finish
        // the picking it started.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
