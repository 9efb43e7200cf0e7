/*
 * Lets the user create or edit one slide of a topic. A slide is either a simple slide (name,
 * title, subtitle, rich-text description, optional button label and link, optional image) or an
 * ESP request slide that points to a request picked on another screen. onCreate reads the topic,
 * an optional existing slide and the show-in value from the intent; a non-null slide turns on edit
 * mode, and initViews, initObjects and setupTypeDropDown then fill the form from it. Text edits,
 * image picks and type changes call toggleViewsEnable, which turns on Save only when its flag is
 * true and performFormValidation passes. Saving first uploads a newly picked image, then
 * callAddEditSlideApi builds the slide content JSON, sends it and returns the slide as the
 * activity result.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.android.inner.Html;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.LibraryAttachmentModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.menucustomization.CustomTabDataSelectionActivity;
import com.belralor.lormetra.features.main.menucustomization.CustomTabSelectionData;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_Style_MyFontSize;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyBold;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyFontSize;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyItalic;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyStrikeThrough;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyUnderLine;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.main.profile.groups.connectapps.AddEditAddOnsActivity;
import com.belralor.lormetra.features.main.profile.groups.groupsettings.CustomTabTypeDropDownSelectionAdapter;
import com.belralor.lormetra.features.others.ImagePicker;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddEditSlideActivity extends BaseActivity {

    /**
     * A new picker is built on each attach click and kept in this field so that onActivityResult
     * can pass the camera or gallery result back to it.
     */
    private ImagePicker imagePicker;
    /**
     * Image already stored on the server. In edit mode it is parsed from the slide's content JSON;
     * otherwise it comes from an upload result. It is null while no uploaded image belongs to the
     * slide.
     */
    private LibraryAttachmentModel newImageAttached;
    /**
     * Local file picked in this session and not yet uploaded; startAddEditSlideProcess uploads it
     * before saving, and the upload result replaces newImageAttached.
     */
    private ChosenImage chosenImage;
    /**
     * Mirrors the checkbox and is read only when a new slide is created, where it becomes position
     * 1 (ticked) or 0.
     */
    private boolean ShowOnTop;
    private TechnadoptTopicModel productObject;
    private TechnadoptTopicSlideModel slideModel;
    /**
     * Taken from the intent and copied into the slide model unchanged on save.
     */
    private String slideShowIn;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.areToolbar)
    IARE_Toolbar areToolbar;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etSubtitle)
    TextInputEditText etSubtitle;
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;
    @BindView(R.id.etBtnLabel)
    TextInputEditText etBtnLabel;
    @BindView(R.id.etBtnLink)
    TextInputEditText etBtnLink;
    @BindView(R.id.etDesc)
    AREditText etDesc;

    @BindView(R.id.tilName)
    TextInputLayout tilName;
    @BindView(R.id.tilBtnLabel)
    TextInputLayout tilBtnLabel;
    @BindView(R.id.tilBtnLink)
    TextInputLayout tilBtnLink;

    @BindView(R.id.btnAttachAPhoto)
    TextView btnAttachAPhoto;
    @BindView(R.id.llAttachmentCont)
    LinearLayout llAttachmentCont;
    @BindView(R.id.ivAttachedImage)
    ImageView ivAttachedImage;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvFileSize)
    TextView tvFileSize;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.cvRichToolBar)
    CardView cvRichToolBar;

    /**
     * True only when the intent carried an existing slide. onCreate sets it before initViews,
     * initObjects and setupTypeDropDown read it.
     */
    private boolean isEditMode;

    @BindView(R.id.cbaddontop)
    CheckBox cbaddontop;

    @BindView(R.id.llsimpleslidedata)
    LinearLayout llsimpleslidedata;

    @BindView(R.id.iplSelectType)
    TextInputLayout iplSelectType;

    @BindView(R.id.actType)
    AppCompatAutoCompleteTextView actType;

    @BindView(R.id.iplSelectRequest)
    TextInputLayout iplSelectRequest;

    @BindView(R.id.etSelectRequest)
    TextInputEditText etSelectRequest;
    /**
     * Id of the chosen request. It is set from the selection screen's result, or, in edit mode,
     * from the stored ESP content, and it is written as "id" when an ESP slide is saved.
     */
    private String selectedTopicId = "";
    AddonModel requestTypeAddonModel = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        this.productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        this.slideModel = (TechnadoptTopicSlideModel) getIntent().getSerializableExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT);
        this.slideShowIn = getIntent().getStringExtra(IdenediEnums.KEY_PRODUCT_SLIDE_SHOW_IN);

        // The top-position choice is applied only when a slide is created (see
        // callAddEditSlideApi), so the checkbox is hidden when editing.
        if (slideModel != null) {
            this.isEditMode = true;
            cbaddontop.setVisibility(View.GONE);
        } else {
            // An empty model lets the save path call setters the same way for a new slide as for
            // an edited one.
            slideModel = new TechnadoptTopicSlideModel();
        }

        // initViews must run first, since it sets the edit-mode title and the rich toolbar that
        // etDesc uses. initObjects fills the simple fields, and setupTypeDropDown may then switch
        // the form to the ESP layout.
        initViews();
        initObjects();
        setupTypeDropDown();
        cbaddontop.setOnCheckedChangeListener((buttonView, isChecked) -> ShowOnTop = isChecked);

        // Passing false keeps Save disabled on open without running validation, so no error text
        // appears before the user types.
        toggleViewsEnable(false);
        // When the ESP add-on token is empty, the add-on screen opens for login with request code
        // 142, and onActivityResult opens the selection screen after a successful return.
        // Otherwise the selection screen opens directly, seeded with the current request name,
        // selectedTopicId and 1.
        etSelectRequest.setOnClickListener(view -> {
            if (CommonObjects.testEmpty(AndroidApplication.Companion.getEspAddonToken())) {
                Intent mIntent = new Intent(getApplicationContext(), AddEditAddOnsActivity.class);
                mIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, RequestsManager.getInstance().getESPAddOn());
                mIntent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN, true);
                mIntent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN_FROM_TAB_CUSTOMIZATION, true);
                startActivityForResult(mIntent, 142);
            } else {
                Intent mIntent = new Intent(this, CustomTabDataSelectionActivity.class);
                CustomTabSelectionData mSelectionData = new CustomTabSelectionData(CommonObjects.getEditTextValue(etSelectRequest),
                        selectedTopicId, 1);
                mIntent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, mSelectionData);
                startActivityForResult(mIntent, IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY);
            }

        });

    }

    private void initViews() {
        // The add title is the default; edit mode overwrites it and also relabels Save as update.
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_add_slide));
        if (this.isEditMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_edit_slide));
            btnSave.setText(ca.getResourceString(R.string.btn_update));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        btnAttachAPhoto.setVisibility(View.VISIBLE);
        // The attachment card stays hidden until initObjects or the picker callback has an image
        // to show.
        llAttachmentCont.setVisibility(View.GONE);

        ARE_ToolItem_MyFontSize fontSize = new ARE_ToolItem_MyFontSize();
        ARE_ToolItem_MyBold bold = new ARE_ToolItem_MyBold();
        ARE_ToolItem_MyItalic italic = new ARE_ToolItem_MyItalic();
        ARE_ToolItem_MyUnderLine underLine = new ARE_ToolItem_MyUnderLine();
        ARE_ToolItem_MyStrikeThrough strikeThrough = new ARE_ToolItem_MyStrikeThrough();
        ARE_ToolItem_ListBullet listBullet = new ARE_ToolItem_ListBullet();
        ARE_ToolItem_ListNumber listNumber = new ARE_ToolItem_ListNumber();
        ARE_ToolItem_Link link = new ARE_ToolItem_Link();

        // The order of items matters: the code below casts item 0 to the font-size item, so
        // fontSize must stay first.
        areToolbar.addToolbarItem(fontSize);
        areToolbar.addToolbarItem(bold);
        areToolbar.addToolbarItem(italic);
        areToolbar.addToolbarItem(underLine);
        areToolbar.addToolbarItem(strikeThrough);
        areToolbar.addToolbarItem(listBullet);
        areToolbar.addToolbarItem(listNumber);
        areToolbar.addToolbarItem(link);
        etDesc.setToolbar(areToolbar);

        // Sets the starting font size of the description's font-size style to 15.
        ARE_ToolItem_MyFontSize itemFontSize = (ARE_ToolItem_MyFontSize)
                areToolbar.getToolItems().get(0);
        ((ARE_Style_MyFontSize) itemFontSize.getStyle()).onFontSizeChange(15);

        // The rich toolbar appears 100 ms after the description gains focus. Nothing here hides it
        // again.
        etDesc.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etDesc.postDelayed(() -> cvRichToolBar.setVisibility(View.VISIBLE), 100);
            }
        });


        // Without a configured ESP add-on the type selector is hidden, so the form stays on the
        // default simple slide type.
        if (!RequestsManager.getInstance().isEspAddOnConfigured())
            iplSelectType.setVisibility(View.GONE);
    }

    private void initObjects() {
        // Only edit mode fills the form; a new slide starts with empty fields.
        if (this.isEditMode) {
            etName.setText(slideModel.getSlideName());
            if (slideModel.getSlideContentObject() != null) {
                if (!CommonObjects.testEmpty(slideModel.getSlideContentObject().getTitle())) {
                    etTitle.setText(slideModel.getSlideContentObject().getTitle());

                }
                if (!CommonObjects.testEmpty(slideModel.getSlideContentObject().getSubTitle())) {
                    etSubtitle.setText(slideModel.getSlideContentObject().getSubTitle());
                }
                if (!CommonObjects.testEmpty(slideModel.getSlideContentObject().getText())) {
                    String ss = slideModel.getSlideContentObject().getText();
                    // Text wrapped in a div is the HTML form written by callAddEditSlideApi, so it
                    // is parsed back into styled spans with flag 1. Any other text is shown as
                    // plain text.
                    if (ss.startsWith("<div>") && ss.endsWith("</div>")) {
                        SpannableString spannableString = new SpannableString(Html.fromHtml(ss, 1));
                        etDesc.setText(spannableString);
                    } else {
                        etDesc.setText(ss);
                    }
                }

                // The button fields are filled only when both label and URL are non-empty, which
                // matches the pair rule in performFormValidation.
                if (slideModel.getSlideContentObject().getAction() != null &&
                        !CommonObjects.testEmpty(slideModel.getSlideContentObject().getAction().getLabel()) &&
                        !CommonObjects.testEmpty(slideModel.getSlideContentObject().getAction().getUrl())) {
                    etBtnLabel.setText(slideModel.getSlideContentObject().getAction().getLabel());
                    etBtnLink.setText(slideModel.getSlideContentObject().getAction().getUrl());
                }

                // The presence check uses the parsed content object. The attachment itself is
                // rebuilt from the raw content JSON's "Image" object, so all its fields, including
                // the download URL used for preview, are kept and sent again on save.
                if (slideModel.getSlideContentObject().getImage()!=null &&
                        !CommonObjects.testEmpty(slideModel.getSlideContentObject().getImage().getUrl())
                ){
                    btnAttachAPhoto.setVisibility(View.GONE);
                    llAttachmentCont.setVisibility(View.VISIBLE);
                    try {
                        JsonObject jsonObject = new Gson().fromJson(slideModel.getSlideContentJson(), JsonObject.class);

                        newImageAttached = new Gson().fromJson(jsonObject.getAsJsonObject("Image"),
                                LibraryAttachmentModel.class);
                        tvFileName.setText(newImageAttached.getName());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }

    }


    private void setupTypeDropDown() {

        // The arrow icon goes at the end position: a left arrow when the language is Arabic, a
        // right arrow otherwise.
        if (GroupsManager.getInstance().isLanguageAr())
            etSelectRequest.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_arrow_left_gray, 0);
        else
            etSelectRequest.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_arrow_right_gray, 0);
        //Setup type drop down
        ArrayList<String> types = new ArrayList<>();
        // Positions matter: item 0 is the default simple slide and item 1 is the ESP request, and
        // the item listener and checkEspType branch on index 1.
        types.add("Simple Slide");
        types.add("ESP Request");
        CustomTabTypeDropDownSelectionAdapter customTabTypeDropDownSelectionAdapter = new CustomTabTypeDropDownSelectionAdapter(this,
                types);
        actType.setAdapter(customTabTypeDropDownSelectionAdapter);
        String defaultValue = types.get(0);
        actType.setText(defaultValue);
        customTabTypeDropDownSelectionAdapter.setSelectedFieldType(defaultValue);
        actType.setOnClickListener(view -> actType.showDropDown());
        // On a pick, the adapter's selection and the shown display name are updated, the request
        // field and the simple-slide fields swap visibility, and checkEspType applies the same
        // layout before revalidating.
        actType.setOnItemClickListener((adapterView, view, i, l) -> {
            String text = customTabTypeDropDownSelectionAdapter.getItem(i);
            customTabTypeDropDownSelectionAdapter.setSelectedFieldType(text);
            String displayName = AddonsManager.getInstance().getCustomTabTypeDisplayNameByType(text, ca);
            actType.setText(displayName);
            if (i == 1) {
                iplSelectRequest.setVisibility(View.VISIBLE);
                llsimpleslidedata.setVisibility(View.GONE);
            } else {
                iplSelectRequest.setVisibility(View.GONE);
                llsimpleslidedata.setVisibility(View.VISIBLE);
            }
            checkEspType(i);
        });

        // An existing ESP slide keeps its type: the selector is hidden and the ESP layout is
        // forced. The match ignores case, so "ESPRequest", as written on save, matches.
        if (isEditMode && slideModel.getSlideType().
                equalsIgnoreCase("esprequest")) {
            iplSelectType.setVisibility(View.GONE);
            checkEspType(1);
            if (CommonObjects.isJSONValid(slideModel.getSlideContentJson())) {
                // The request name and id are restored from the "id" and "name" keys written in
                // callAddEditSlideApi. If they are missing, the request field stays empty, and
                // because a request is required, Save stays disabled.
                try {
                    JSONObject jsonObject = new JSONObject(slideModel.getSlideContentJson());
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    etSelectRequest.setText(name);
                    selectedTopicId = id;
                } catch (Exception ignored) {

                }
            }
        }
    }


    /**
     * Index 1 selects the ESP layout and any other index selects the simple layout. The request
     * field's visibility set here is what performFormValidation and callAddEditSlideApi later use
     * to tell which slide type is being edited.
     */
    private void checkEspType(int i) {
        if (i == 1) {
            iplSelectRequest.setVisibility(View.VISIBLE);
            llsimpleslidedata.setVisibility(View.GONE);
        } else {
            iplSelectRequest.setVisibility(View.GONE);
            llsimpleslidedata.setVisibility(View.VISIBLE);
        }
        toggleViewsEnable(isNetworkConnected);
    }


    /**
     * All three error states are cleared before revalidating, and performFormValidation sets them
     * again for rules still broken, so errors follow the text as it is typed.
     */
    @OnTextChanged({R.id.etName, R.id.etSelectRequest, R.id.etBtnLabel, R.id.etBtnLink,R.id.etTitle,R.id.etSubtitle,R.id.etDesc})
    void onTextChanged(CharSequence s) {
        tilName.setErrorEnabled(false);
        tilBtnLabel.setErrorEnabled(false);
        tilBtnLink.setErrorEnabled(false);
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Save is disabled first and re-enabled only if both checks pass. When isEnable is false,
     * validation is skipped entirely, so none of its error messages are set.
     */
    private void toggleViewsEnable(boolean isEnable) {
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (isEnable && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }


    /**
     * Returns whether the form can be saved and, on the simple-slide path, sets error text on the
     * offending fields as a side effect.
     */
    private boolean performFormValidation() {

        String slideName = CommonObjects.getEditTextValue(etName);
        String requestValue = CommonObjects.getEditTextValue(etSelectRequest);

        String label = CommonObjects.getEditTextValue(etBtnLabel);
        // The link is lowercased here only for the emptiness checks below; the stored URL keeps
        // the text as entered.
        String link = CommonObjects.getEditTextValue(etBtnLink).toLowerCase();
        // In ESP mode only a name and a chosen request are needed, and no error text is shown.
        if (iplSelectRequest.getVisibility() == View.VISIBLE) {
            return !CommonObjects.testEmpty(slideName) && !CommonObjects.testEmpty(requestValue);
        } else {
            boolean isValid = true;

            if (CommonObjects.testEmpty(slideName)) {
                isValid = false;
                tilName.setErrorEnabled(true);
                tilName.setError(ca.getResourceString(R.string.validation_name_is_required));
            }

            if (llsimpleslidedata.getVisibility() == View.VISIBLE) {

                // Label and link must be given together. For example, a label "Open" with an empty
                // link marks the link field, and a link with an empty label marks the label field.
                if (!CommonObjects.testEmpty(label) && CommonObjects.testEmpty(link)) {
                    isValid = false;
                    tilBtnLink.setErrorEnabled(true);
                    tilBtnLink.setError(ca.getResourceString(R.string.validation_button_link_required));
                }

                if (!CommonObjects.testEmpty(link) && CommonObjects.testEmpty(label)) {
                    isValid = false;
                    tilBtnLabel.setErrorEnabled(true);
                    tilBtnLabel.setError(ca.getResourceString(R.string.validation_button_label_required));
                }

                // A simple slide needs some content: an uploaded or picked image, a title, a
                // subtitle or a description. Failing this shows no error and only keeps Save
                // disabled.
                if (newImageAttached == null &&
                        chosenImage == null &&
                        CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTitle)) &&
                        CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSubtitle)) &&
                        CommonObjects.testEmpty(CommonObjects.getEditTextValue(etDesc)))
                    isValid = false;

            }
            return isValid;
        }

    }


    @OnClick({R.id.btnAttachAPhoto, R.id.btnSave, R.id.btnCancel, R.id.ibMore, R.id.llAttachmentCont})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnAttachAPhoto:
            case R.id.ibMore:
                // When the picker reports removal, both image fields are cleared and the attach
                // button returns. Otherwise the cropped file is wrapped as a JPEG ChosenImage and
                // its name is shown. Either way the form is revalidated.
                imagePicker = new ImagePicker(this, null, ca.getResourceString(R.string.dialog_title_product_owner_slide_image), (targetFile, isRemovePreviouslySelectedImage, targetChosenImage) -> {
                    if (isRemovePreviouslySelectedImage) {
                        btnAttachAPhoto.setVisibility(View.VISIBLE);
                        llAttachmentCont.setVisibility(View.GONE);
                        newImageAttached = null;
                        chosenImage = null;
                    } else {
                        chosenImage = new ChosenImage();
                        chosenImage.setOriginalPath(targetFile.getAbsolutePath());
                        chosenImage.setDisplayName(targetFile.getName());
                        chosenImage.setMimeType("image/jpeg");

                        btnAttachAPhoto.setVisibility(View.GONE);
                        llAttachmentCont.setVisibility(View.VISIBLE);
                        tvFileName.setText(chosenImage.getDisplayName());
                    }
                    toggleViewsEnable(isNetworkConnected);
                });
                imagePicker.setFreelyCropping(true); //enables freely cropping
                // Tells the dialog whether an image is present, which is true if either an
                // uploaded or a picked image exists.
                boolean isImageAvailable = (newImageAttached != null | chosenImage != null);
                imagePicker.showImagePickerDialog(isImageAvailable);
                break;
            case R.id.btnSave:

                String link = CommonObjects.getEditTextValue(etBtnLink).toLowerCase();
                // The URL check runs only on save. An empty link passes, while a non-empty invalid
                // one sets the error and stops the save.
                if (!CommonObjects.testEmpty(link) && !CommonObjects.isValidUrl(link)) {
                    tilBtnLink.setErrorEnabled(true);
                    tilBtnLink.setError(ca.getResourceString(R.string.validation_valid_link_is_required));
                } else {
                    startAddEditSlideProcess();
                }

                break;
            case R.id.btnCancel:
                finish();
                break;
            case R.id.llAttachmentCont:
                // The preview prefers the picked local file over the uploaded image's download
                // URL, and does nothing when neither exists.
                String filePath;
                if (chosenImage != null)
                    filePath = chosenImage.getOriginalPath();
                else if (newImageAttached != null)
                    filePath = newImageAttached.getDownloadUrl();
                else
                    filePath = "";

                if (!CommonObjects.testEmpty(filePath)) {
                    Intent intent = new Intent(AddEditSlideActivity.this, ImageViewActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IMAGE_URL, filePath);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * A picked image must be uploaded before the slide is sent, because the slide content refers
     * to the uploaded attachment. Without a picked image the slide is sent at once, with any
     * existing newImageAttached.
     */
    private void startAddEditSlideProcess() {
        if (chosenImage != null) {
            String base64Images = FileUtils.getBase64FromPath(chosenImage.getOriginalPath());
            if (!CommonObjects.testEmpty(base64Images)) {
                // The upload name is the picked file's display name without its extension, plus
                // ".jpeg", which matches the JPEG MIME type set in the picker callback.
                String newFileName = chosenImage.getDisplayNameWithOutExtension() + ".jpeg";
                showProgress();
                MutableLiveData<LibraryAttachmentModel> execute = new MutableLiveData<>();
                // This callback handles only failure, by hiding the progress and showing the
                // error. A successful upload arrives through the LiveData instead.
                ProductsManager.getInstance().uploadImageFromBytes(base64Images,
                        newFileName, execute, (statusCode, errorResponse, data) -> {
                            if (errorResponse != null) {
                                hideProgress();
                                ca.showError(errorResponse);
                            }
                        });

                // The observer is bound to this activity's lifecycle. A non-null result becomes
                // newImageAttached and continues to callAddEditSlideApi, so a new pick replaces
                // any earlier image.
                execute.observe(this, libraryAttachmentModel -> {
                    if (libraryAttachmentModel != null) {
                        newImageAttached = libraryAttachmentModel;
                        callAddEditSlideApi();
                    }
                });
            } else {
                // If the file cannot be read into base64, a toast error is shown and no request is
                // sent.
                showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, ca.getResourceString(R.string.error_message_something_went_wrong)));
            }
        } else
            callAddEditSlideApi();
    }

    private void callAddEditSlideApi() {
        showProgress();

        // ShowOnTop maps to position 1 when ticked and 0 otherwise; the value is stored only for
        // new slides.
        int position = 0;
        if (ShowOnTop)
            position = 1;

        slideModel.setSlideName(CommonObjects.getEditTextValue(etName));
        slideModel.setSlideShowIn(this.slideShowIn);
        if (!isEditMode) {
            slideModel.setShowOnTop(position);
        }
        // The topic id comes from the product object passed in the intent, so that extra is
        // required when saving.
        slideModel.setTopicId(this.productObject.getTopicId());

        Gson gson = new Gson();

        Map<String, Object> fieldMap = new HashMap<>();
        // Action is added only when a label is given, and validation has already required a link
        // in that case. The URL is kept as typed, not lowercased.
        if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etBtnLabel))) {
            Map<String, String> customActionMap = new HashMap<>();
            String label = CommonObjects.getEditTextValue(etBtnLabel);
            String link = CommonObjects.getEditTextValue(etBtnLink);
            customActionMap.put("Label", label);
            customActionMap.put("Url", link);
            fieldMap.put("Action", customActionMap);
        }
        fieldMap.put("Title", CommonObjects.getEditTextValue(etTitle));
        fieldMap.put("SubTitle", CommonObjects.getEditTextValue(etSubtitle));
        // The description keeps its rich formatting as HTML in a div, the form initObjects and the
        // slide lists read back; an empty description stays empty.
        String desc = CommonObjects.getEditTextValue(etDesc);
        fieldMap.put("Text", CommonObjects.testEmpty(desc) ? desc : "<div>" + Html.toHtml(etDesc.getEditableText(), 1) + "</div>");

        // The image goes in as a JSON tree so that it nests as an object under "Image", the key
        // initObjects reads back.
        if (newImageAttached != null) {
            JsonElement j = gson.toJsonTree(newImageAttached);
            fieldMap.put("Image", j);
        }

        // The slide type follows the request field's visibility: GONE means a simple slide built
        // from fieldMap, and any other visibility means an ESP slide built from the selected
        // request.
        if (iplSelectRequest.getVisibility() == View.GONE) {
            // Simple Slide
            String slideContent = gson.toJson(fieldMap);
            slideModel.setSlideContentJson(slideContent);
            slideModel.setSlideType("SimpleSlide");
        } else {
            // ESP Slide
            try {
                // ESP content holds the selected id and name, plus the domain, base URL and
                // organization id from the add-on's public properties. setupTypeDropDown later
                // reads back only id and name.
                AddonModel addonModel = RequestsManager.getInstance().getESPAddOn();
                JSONObject slideContent = new JSONObject();
                slideContent.put("id", selectedTopicId);
                slideContent.put("name", etSelectRequest.getText().toString());
                slideContent.put("domain", addonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN));
                slideContent.put("baseurl", addonModel.getPublicProperties().get(IdenediEnums.KEY_BASE_URL));
                slideContent.put("orgid", addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));


                slideModel.setSlideContentJson(slideContent.toString());
                slideModel.setSlideType("ESPRequest");
            } catch (Exception ignored) {
            }
        }

        // On success, the response string becomes the slide id, a refresh event is posted for
        // other screens, and the slide is returned with RESULT_OK before the activity closes.
        ProductsManager.getInstance().addEditTopicSlide(slideModel, (statusCode, errorResponse, data) -> {
            hideProgress();
            if (errorResponse != null) {
                showError(errorResponse);
            } else {
                slideModel.setSlideId(data.responseString);
                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));

                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT, slideModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to an existing picker first, so that its camera or gallery
        // requests reach it whatever code they use.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            // The selection screen returns the request's id and display name. Save is then
            // re-evaluated with true, which does not check the network.
            if (requestCode == IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY && data != null) {
                CustomTabSelectionData selectionData = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA);
                selectedTopicId = selectionData.getSelectedId();
                etSelectRequest.setText(selectionData.getDisplayName());
                toggleViewsEnable(true);
            } else if (requestCode == 142) {
                Intent mIntent = new Intent(this, CustomTabDataSelectionActivity.class);
                CustomTabSelectionData mSelectionData = new CustomTabSelectionData(CommonObjects.getEditTextValue(etSelectRequest),
                        selectedTopicId, 1);
                mIntent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_TAB_SELECTION_DATA, mSelectionData);
                startActivityForResult(mIntent, IdenediEnums.REQ_SELECT_CUSTOM_TAB_DATA_ACTIVITY);
            }
        }


    }

    /**
     * A tap outside the focused text field clears its focus and hides the keyboard. The event is
     * still passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_slide;
    }

    /**
     * An enabled Save button stands for unsaved valid input, so the user must confirm. The
     * negative (discard) action closes the screen and every action dismisses the dialog. When Save
     * is disabled, back proceeds directly.
     */
    @Override
    public void onBackPressedSupport() {
        if (btnSave.isEnabled()) {
            ca.showMaterialErrorDialog("", ca.getResourceString(R.string.dialog_message_you_will_lose_your_changes),
                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                    ca.getResourceString(R.string.dialog_negative_discard), (dialog, which) -> {
                        if (which == DialogAction.NEGATIVE) {
                            finish();
                        }
                        dialog.dismiss();
                    });
        } else super.onBackPressedSupport();

    }
}
