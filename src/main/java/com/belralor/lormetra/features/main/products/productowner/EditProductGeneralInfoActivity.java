/*
 * Lets a product owner create a new product or edit an existing one. Which mode applies depends on
 * whether a full-info object arrives in the launching intent. onCreate fills the form from that
 * object, then two network loads run: one brings topic types and access lists and builds their
 * dropdowns, the other brings metadata tags and sets up the chip field. Each edit re-runs the form
 * check that enables or disables Save. Saving runs ordered validations, uploads a newly picked
 * image first if there is one, copies the form into the topicFullInfo bean and sends it, then
 * returns RESULT_OK and, in edit mode, the updated product summary.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicTypesModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicTypesResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptUsersResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.LibraryAttachmentModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsDAOItem;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsDAOItemFinal;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptUsersModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppAccessDataForGroups;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersSelectionListActivity;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionByStringMatchingAdapter;
import com.belralor.lormetra.features.others.ImagePicker;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hootsuite.nachos.ChipConfiguration;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipInfo;
import com.hootsuite.nachos.chip.ChipSpan;
import com.hootsuite.nachos.chip.ChipSpanChipCreator;
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.rw.keyboardlistener.KeyboardUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edit product general info activity.
 */
public class EditProductGeneralInfoActivity extends BaseActivity {
    // <editor-fold desc="Private properties">
    private ArrayList<TopicTypesModel> topicTypesModelArrayList;
    /**
     * Users list filled by the owner-name lookup in checkAndShowOwnerNameFromTopicOwnerUserId.
     */
    private ArrayList<TechnadoptUsersModel> technadoptUsersModelArrayList;
    /**
     * Access lists the user may pick, keeping only entries the mapping marks as selected. The
     * dropdown's click handler reads this list by position.
     */
    private ArrayList<ConnectAppAccessDataForGroups> accessList;

    /**
     * Chosen topic type. While it is null, Save stays disabled, because performFormValidation
     * requires it.
     */
    private TopicTypesModel selectedType;
    /**
     * Chosen access list. The dropdown sets it, it is set automatically when one list remains, and
     * in edit mode it is preselected from the stored id.
     */
    private ConnectAppAccessDataForGroups selectedAccessListObject;
    private TechnadoptUsersModel selectedOwnerUser;
    /**
     * Member picked on the member selection screen or loaded from the stored owner id. When set,
     * saving writes its id as the owner and clears the stored owner user id.
     */
    private Member selectedOwnerIdenediUser;
    /**
     * Null means all languages. After a dropdown pick it holds "en" or "ar"; in edit mode it holds
     * the string form of the stored languages, such as "[en]", which is why later code strips
     * brackets.
     */
    private String selectedLanguage = null;
    /**
     * True only when a full-info object was passed in. It decides the titles, the preselection,
     * whether an image is required and what result is sent back.
     */
    private boolean isEditMode;

    /**
     * The bean the form is filled from and written back into before it is sent. In add mode it
     * starts empty, with an empty image attachment.
     */
    private GetTopicDetailModelResponseBean topicFullInfo;
    /**
     * Product summary from the intent. In edit mode its name, description and image URL are
     * updated after a successful save and returned to the caller.
     */
    private TechnadoptTopicModel productObject;
    private ImagePicker imagePicker;
    /**
     * Image picked in this session. Null means the current image is kept, which is only allowed in
     * edit mode.
     */
    ChosenImage chosenImage;
    /**
     * Tags to save. They are built from the stored tags on load and rebuilt from the chips on
     * screen at every save.
     */
    private ArrayList<MetadataTopicTagsDAOItem> selectedTags;
    /**
     * All metadata tags offered as suggestions, as returned by getMetaDataTags.
     */
    private ArrayList<MetadataTopicTagsDAOItem> metadataTopicTagsDAOItemsList;
    TagsMetadataChipAutoCompleteAdapter adapterTags;

    // </editor-fold>
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.tilProductName)
    TextInputLayout tilProductName;

    @BindView(R.id.iplmetadataTags)
    TextInputLayout iplmetadataTags;

    @BindView(R.id.tilAccessList)
    TextInputLayout tilAccessList;

    @BindView(R.id.tilOwner)
    TextInputLayout tilOwner;

    @BindView(R.id.tilType)
    TextInputLayout tilType;

    @BindView(R.id.tilVideoUrl)
    TextInputLayout tilVideoUrl;

    @BindView(R.id.tilWebsite)
    TextInputLayout tilWebsite;

    @BindView(R.id.etProductName)
    TextInputEditText etProductName;

    @BindView(R.id.etmetadata)
    TextInputEditText etmetadata; /// for metadata

    @BindView(R.id.etDesc)
    TextInputEditText etDesc;

    @BindView(R.id.etProductOwnerDesignation)
    TextInputEditText etProductOwnerDesignation;

    @BindView(R.id.etVideoUrl)
    TextInputEditText etVideoUrl;

    @BindView(R.id.etWebsite)
    TextInputEditText etWebsite;

    @BindView(R.id.cbOpenForOwnerShip)
    CheckBox cbOpenForOwnerShip;

    @BindView(R.id.actAccessList)
    AppCompatAutoCompleteTextView actAccessList;

    @BindView(R.id.actType)
    AppCompatAutoCompleteTextView actType;

    @BindView(R.id.actOwner)
    AppCompatAutoCompleteTextView actOwner;

    @BindView(R.id.actlanguage)
    AppCompatAutoCompleteTextView actlanguage;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnUpdateImage)
    Button btnUpdateImage;

    @BindView(R.id.ivProduct)
    ImageView ivProduct;

    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;

    /**
     * Chip field where metadata tags are picked. Each chip's data object is the tag it stands for.
     */
    @BindView(R.id.nacho_text_view_with_metadata_tags)
    NachoTextView nacho_text_view_with_metadata_tags;


    @Override
    public int layoutId() {
        return R.layout.activity_edit_product_general_info;
    }

    // <editor-fold desc="Life cycle methods">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        topicFullInfo = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_FULL_INFO_OBJECT);
        // A full-info object means an existing product is being edited.
        if (topicFullInfo != null) {
            isEditMode = true;
        } else {
            // A new product starts from an empty bean whose image attachment is non-null, so later
            // reads of getImageData(), such as the Glide load in initObjects, don't hit a null.
            topicFullInfo = new GetTopicDetailModelResponseBean();
            topicFullInfo.setImageData(new LibraryAttachmentModel());
        }

        // initViews runs first because it sets selectedLanguage from the stored value. The
        // language dropdown, built later when the form data loads, only defaults to "All" while
        // that field is still null.
        initViews();
        initObjects();
        // A new product starts with Save disabled. It is re-evaluated on each later edit.
        if (!isEditMode) {
            toggleViewsEnable(false);
        }
        // When the keyboard opens while the tag field has focus, the form scrolls to the bottom of
        // its content, where the tag field's suggestion list can show.
        KeyboardUtils.addKeyboardToggleListener(this, isVisible -> {
            if (isVisible && nacho_text_view_with_metadata_tags.hasFocus()) {
                nestedScrollview.smoothScrollTo(0, nestedScrollview.getChildAt(0).getHeight());
            }
        });
    }

    private void initViews() {
        // The add-mode title is set first and replaced below in edit mode.
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_add_product));
        if (isEditMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_edit_product_screen));
            btnSave.setText(ca.getResourceString(R.string.btn_update));
            btnUpdateImage.setText(ca.getResourceString(R.string.btn_product_owner_update_image));
            if (topicFullInfo.getLanguages() != null) {
                selectedLanguage = String.valueOf(topicFullInfo.getLanguages());
            }
            // Maps the stored language string to a label: null or empty shows All, anything
            // containing "ar" shows Arabic, and anything else shows English. For example "[en]"
            // shows English, while "[ar]" and "[en, ar]" both show Arabic.
            String approvalStatus = getString(R.string.label_english);

            if (selectedLanguage == null || selectedLanguage.isEmpty()) {
                approvalStatus = getString(R.string.all);
            } else if (selectedLanguage.contains("ar")) {
                approvalStatus = getString(R.string.label_arabic_landing);
            }
            actlanguage.setText(approvalStatus);

        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initObjects() {

        // Both loads start at once and each sets up its own widgets in its callback, so the
        // dropdowns and chips stay empty until their response arrives.
        fetchPreFormData();
        getMetaDataTags();

        // Marking the product open for ownership drops any chosen owner and disables the owner
        // field; unchecking only re-enables it. Either way Save is re-evaluated.
        cbOpenForOwnerShip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedOwnerUser = null;
                selectedOwnerIdenediUser = null;
                actOwner.setText("");
                tilOwner.setEnabled(false);
            } else {
                tilOwner.setEnabled(true);
            }
            toggleViewsEnable(true);
        });

        // The default icon serves as both placeholder and error image, so a new product with an
        // empty attachment, or a failed download, shows it.
        Drawable defaultImage = ca.getResourceDrawable(R.drawable.ic_technadopt);
        GlideApp.with(this).load(topicFullInfo.getImageData().getDownloadUrl())
                .error(defaultImage)
                .placeholder(defaultImage)
                .into(ivProduct);
        // Each text field is filled only when the stored value is non-empty, so add mode leaves
        // the fields blank.
        if (!CommonObjects.testEmpty(topicFullInfo.getCategoryName())) {
            etProductName.setText(topicFullInfo.getCategoryName());
        }
        if (!CommonObjects.testEmpty(topicFullInfo.getDescription())) {
            etDesc.setText(topicFullInfo.getDescription());
        }

        if (!CommonObjects.testEmpty(topicFullInfo.getOwnerDesignation())) {
            etProductOwnerDesignation.setText(topicFullInfo.getOwnerDesignation());
        }
        if (!CommonObjects.testEmpty(topicFullInfo.getVideoURL())) {
            etVideoUrl.setText(topicFullInfo.getVideoURL());
        }
        if (!CommonObjects.testEmpty(topicFullInfo.getWebsite())) {
            etWebsite.setText(topicFullInfo.getWebsite());
        }
        // This runs after the listener above is registered, so a stored true value fires it and
        // clears the owner field.
        cbOpenForOwnerShip.setChecked(topicFullInfo.isOpenForOwnership());
        setupIdenediOwner();

    }

    private boolean isTagsReachedToLimit() {

        iplmetadataTags.setErrorEnabled(false);
        return false;
    }

    /**
     * Runs once the tags response arrives. In edit mode it rebuilds the stored tags as chips whose
     * data is the stored MetadataTopicTagsDAOItemFinal; chips picked later from suggestions carry
     * MetadataTopicTagsDAOItem instead, and the save step handles both kinds.
     */
    private void setupMetadataTags(ArrayList<MetadataTopicTagsDAOItem> metadataTopicTagsDAOItemsList) {

        if (isEditMode) {
            etmetadata.setText(topicFullInfo.getMetaDescription());
            final ArrayList<ChipInfo> chipInfoList = new ArrayList<>();
            if (topicFullInfo.getMetaTopicTags() != null && topicFullInfo.getMetaTopicTags().size() > 0) {
                selectedTags = new ArrayList<>();
                for (MetadataTopicTagsDAOItemFinal metadataTopicTagsDAOItemFinal : topicFullInfo.getMetaTopicTags()) {
                    // Each stored tag is also copied into selectedTags as a
                    // MetadataTopicTagsDAOItem built from 0, 1 and the stored name and id. The
                    // chip itself keeps the stored object.
                    MetadataTopicTagsDAOItem tagsDAOItem = new MetadataTopicTagsDAOItem(0, 1, metadataTopicTagsDAOItemFinal.getTagName(), metadataTopicTagsDAOItemFinal.getTopicTagId());
                    selectedTags.add(tagsDAOItem);
                    chipInfoList.add(new ChipInfo(metadataTopicTagsDAOItemFinal.getTagName(), metadataTopicTagsDAOItemFinal));
                }

                if (chipInfoList.size() > 0) {
                    nacho_text_view_with_metadata_tags.setTextWithChips(chipInfoList);
                }
            }
        }

        // A failed or empty response leaves the list null. Replacing it with an empty list still
        // lets the adapter and chip field be set up.
        if (metadataTopicTagsDAOItemsList == null) {
            metadataTopicTagsDAOItemsList = new ArrayList<MetadataTopicTagsDAOItem>();
        }
        adapterTags = new TagsMetadataChipAutoCompleteAdapter(this, metadataTopicTagsDAOItemsList, nacho_text_view_with_metadata_tags);
        // Suggestions appear after one typed character.
        nacho_text_view_with_metadata_tags.setThreshold(1);
        nacho_text_view_with_metadata_tags.setAdapter(adapterTags);
        nacho_text_view_with_metadata_tags.setOnFocusChangeListener((view, b) -> {
            if (isTagsReachedToLimit()) {
                return;
            }
            // On gaining focus, the suggestion list opens after a 500 ms delay.
            if (b) {
                nacho_text_view_with_metadata_tags.postDelayed(() -> {
                    nacho_text_view_with_metadata_tags.showDropDown();
                }, 500);
            }
        });

        // A newline counts as an illegal character in the tag field.
        nacho_text_view_with_metadata_tags.setIllegalCharacterIdentifier(character -> character.toString().matches("[\n]"));

        nacho_text_view_with_metadata_tags.setNachoValidator(null);
        nacho_text_view_with_metadata_tags.setChipCornerRadius(10);
        nacho_text_view_with_metadata_tags.setOnChipClickListener((chip, motionEvent) -> Log.d("onChipClick", "onChipClick: " + chip.getText()));
        // When a chip is removed, the cursor moves to the end and tags chosen from suggestions are
        // passed to the adapter's onTagRemovedFromChipView. The suggestion list then reopens after
        // 500 ms, and Save is re-evaluated.
        nacho_text_view_with_metadata_tags.setOnChipRemoveListener(chip -> {

            // Move the cursor to the end of the text
            nacho_text_view_with_metadata_tags.setSelection(nacho_text_view_with_metadata_tags.getText().length());

            // Only chips whose data is a MetadataTopicTagsDAOItem reach the adapter. Chips rebuilt
            // from stored tags carry the Final type and are skipped, as are new tags whose id is
            // "addTag".
            if (chip.getData() != null && chip.getData() instanceof MetadataTopicTagsDAOItem) {
                MetadataTopicTagsDAOItem tagsDAOItem = (MetadataTopicTagsDAOItem) chip.getData();
                if (!tagsDAOItem.getTopicTagId().equals("addTag")) {
                    adapterTags.onTagRemovedFromChipView((MetadataTopicTagsDAOItem) chip.getData());
                }
            }
            if (isTagsReachedToLimit()) {
                return;
            }
            nacho_text_view_with_metadata_tags.postDelayed(() -> {
                nacho_text_view_with_metadata_tags.showDropDown();
            }, 500);
            toggleViewsEnable(isNetworkConnected);


        });
        // Creating a chip from a suggestion replaces the typed text with the tag's name and
        // reports the tag to the adapter through onTagSelection before the span is built.
        nacho_text_view_with_metadata_tags.setChipTokenizer(new SpanChipTokenizer<>(this, new ChipSpanChipCreator() {
            @Override
            public ChipSpan createChip(Context context, CharSequence text, Object data) {
                if (data instanceof MetadataTopicTagsDAOItem) {
                    final MetadataTopicTagsDAOItem tagsDAOItem = (MetadataTopicTagsDAOItem) data;
                    text = tagsDAOItem.getTagName();
                    adapterTags.onTagSelection(tagsDAOItem);
                }
                // Suggestions reopen only if the field still has focus, so chips created while the
                // field is unfocused don't open the list.
                if (nacho_text_view_with_metadata_tags.hasFocus()) {
                    nacho_text_view_with_metadata_tags.postDelayed(() -> {
                        if (!isTagsReachedToLimit()) {
                            nacho_text_view_with_metadata_tags.showDropDown();
                        }
                    }, 500);
                }
                ChipSpan span = new ChipSpan(context, text, null, data);
                // A new chip changes the form, so Save is re-evaluated. It can only be enabled
                // while the network is connected.
                toggleViewsEnable(isNetworkConnected);
                return span;
            }

            @Override
            public void configureChip(ChipSpan chip, ChipConfiguration chipConfiguration) {
                super.configureChip(chip, chipConfiguration);

            }
        }, ChipSpan.class));


        nacho_text_view_with_metadata_tags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isTagsReachedToLimit()) {
                    return;
                }
                // Once the field is emptied, the suggestion list reopens after 50 ms.
                if (CommonObjects.testEmpty(nacho_text_view_with_metadata_tags.getText().toString())) {
                    nacho_text_view_with_metadata_tags.postDelayed(() -> {
                        nacho_text_view_with_metadata_tags.showDropDown();
                    }, 50);


                }
            }
        });

    }

    /**
     * Runs in the access list request's callback. The field stays hidden unless two or more
     * choices remain after Public is removed.
     */
    private void setupAccessListDropDown() {
        tilAccessList.setVisibility(View.GONE);
        // When editing a product with no stored access list, the field stays hidden and
        // selectedAccessListObject stays null, so saving leaves the access list id unchanged.
        if (isEditMode && CommonObjects.testEmpty(topicFullInfo.getAccessListId())) {
            return;
        }

        if (accessList != null && accessList.size() != 0) {
            // filter public
            if (accessList.size() > 1) {
                // Only the first entry named "public", ignoring case, is removed, and only when
                // there is another choice. For example [Public, Team A] becomes [Team A], while a
                // lone [Public] stays.
                for (int i = 0; i < accessList.size(); i++) {
                    if (accessList.get(i).getName().equalsIgnoreCase("public")) {
                        accessList.remove(i);
                        break;
                    }
                }
            }
            // we will show drop down when there are at-least more than one access list
            if (accessList.size() == 1) {
                // A single remaining list is chosen silently and the field stays hidden, so saving
                // doesn't ask for it. For example [Public, Team A] ends with Team A selected.
                selectedAccessListObject = accessList.get(0);
                return;
            }
            tilAccessList.setVisibility(View.VISIBLE);

            ArrayList<String> namesList = new ArrayList<>();
            for (int index = 0; index < accessList.size(); index++) {
                ConnectAppAccessDataForGroups listDataModel = accessList.get(index);
                namesList.add(listDataModel.getName());
                // In edit mode, the entry whose id matches the stored access list id is
                // preselected. If none matches, the visible field must be picked before saving.
                if (isEditMode && !CommonObjects.testEmpty(topicFullInfo.getAccessListId())) {
                    if (topicFullInfo.getAccessListId().equals(listDataModel.getId())) {
                        selectedAccessListObject = listDataModel;
                    }
                }
            }
            DefaultDropDownSelectionByStringMatchingAdapter arrayAdapter = new DefaultDropDownSelectionByStringMatchingAdapter(EditProductGeneralInfoActivity.this, namesList);
            actAccessList.setAdapter(arrayAdapter);

            if (selectedAccessListObject != null) {
                String name = selectedAccessListObject.getName();
                actAccessList.setText(name);
                arrayAdapter.setSelectedFieldType(name);
            }

            actAccessList.setOnClickListener((v) -> {
                actAccessList.showDropDown();
            });
            // The clicked position is read from accessList, whose order namesList copies.
            actAccessList.setOnItemClickListener((parent, view, position, id) -> {
                selectedAccessListObject = accessList.get(position);
                String name = this.selectedAccessListObject.getName();
                arrayAdapter.setSelectedFieldType(name);
                actAccessList.setText(name);
                toggleViewsEnable(isNetworkConnected);
            });

        }
    }

    /**
     * Builds both the topic type dropdown and the language dropdown.
     */
    private void setupTypesDropDown() {
        // With no types from the server, a single type named "Topic" with a fixed id is offered,
        // so the required type can still be chosen.
        if (topicTypesModelArrayList == null || topicTypesModelArrayList.size() == 0) {
            TopicTypesModel typesModel = new TopicTypesModel("00000000-0000-0000-0000-000000000000", "Topic", true, false);
            topicTypesModelArrayList = new ArrayList<>();
            topicTypesModelArrayList.add(typesModel);
        }
        ArrayList<String> namesList = new ArrayList<>();
        for (int index = 0; index < topicTypesModelArrayList.size(); index++) {
            TopicTypesModel typesModel = topicTypesModelArrayList.get(index);
            namesList.add(typesModel.getTopicTypeName());
            // Edit mode preselects the type whose id equals the stored topic type id.
            if (isEditMode) {
                if (topicFullInfo.getTopicTypeId().equals(typesModel.getTopicTypeId())) {
                    selectedType = typesModel;
                }
            }
        }
        DefaultDropDownSelectionByStringMatchingAdapter arrayAdapter = new DefaultDropDownSelectionByStringMatchingAdapter(EditProductGeneralInfoActivity.this, namesList);
        actType.setAdapter(arrayAdapter);
        if (selectedType != null) {
            String topicTypeName = selectedType.getTopicTypeName();
            actType.setText(topicTypeName);
            arrayAdapter.setSelectedFieldType(topicTypeName);
        }
        actType.setOnClickListener((v) -> {
            actType.showDropDown();
        });
        actType.setOnItemClickListener((parent, view, position, id) -> {
            selectedType = topicTypesModelArrayList.get(position);
            String name = this.selectedType.getTopicTypeName();
            arrayAdapter.setSelectedFieldType(name);
            actType.setText(name);
        });

        // Language choices are fixed as All, English and Arabic, in that order. The click handler
        // maps positions 0, 1 and 2 to null, "en" and "ar".
        ArrayList<String> namesListlanguages = new ArrayList<>();
        namesListlanguages.add(getString(R.string.all));
        namesListlanguages.add(getString(R.string.label_english));
        namesListlanguages.add(getString(R.string.label_arabic_landing));
        DefaultDropDownSelectionByStringMatchingAdapter arrayAdapterlanguages = new DefaultDropDownSelectionByStringMatchingAdapter(EditProductGeneralInfoActivity.this, namesListlanguages);
        actlanguage.setAdapter(arrayAdapterlanguages);
        // The field defaults to All only while selectedLanguage is null. In edit mode with a
        // stored language, initViews already showed its label.
        if (selectedLanguage == null) {
            actlanguage.setText(namesListlanguages.get(0));
        }
        actlanguage.setOnClickListener((v) -> {
            actlanguage.showDropDown();
        });
        actlanguage.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                selectedLanguage = null;
            } else if (position == 1) {
                selectedLanguage = "en";

            } else if (position == 2) {
                selectedLanguage = "ar";
            }
            String name = namesListlanguages.get(position);
            arrayAdapterlanguages.setSelectedFieldType(name);
            actlanguage.setText(name);
        });
    }

    /**
     * In edit mode, shows the current owner's name, first from the stored member id and otherwise
     * from the stored user id. In both modes, tapping the owner field opens the member picker.
     */
    private void setupIdenediOwner() {

        if (isEditMode) {
            if (!CommonObjects.testEmpty(topicFullInfo.getOwnerIdenedi())) {
                showProgress();
                MutableLiveData<Member> memberDataMember = new MutableLiveData<>();
                // The callback fires when the request ends. It hides the progress, disables Save
                // and tries the user id lookup, which only runs while selectedOwnerIdenediUser is
                // still null.
                MembersManager.getInstance().getMemberByIdenedi(topicFullInfo.getOwnerIdenedi(), memberDataMember, (eventStatus, error1, response) -> {
                    hideProgress();
                    toggleViewsEnable(false);
                    checkAndShowOwnerNameFromTopicOwnerUserId();
                });
                // The member arrives through the LiveData, which sets selectedOwnerIdenediUser and
                // shows the member's full name.
                memberDataMember.observe(this, member -> {
                    selectedOwnerIdenediUser = member;
                    actOwner.setText(selectedOwnerIdenediUser.getProfile().getFullName());
                });
            } else {
                checkAndShowOwnerNameFromTopicOwnerUserId();
            }
        }

        // The picked member comes back in onActivityResult under
        // REQ_PICK_MEMBER_FOR_PRODUCT_OWNER_ACTIVITY.
        actOwner.setOnClickListener((v) -> {
            Intent intent = new Intent(getApplicationContext(), GroupMembersSelectionListActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_IS_TO_PICK_MEMBER_FOR_PRODUCT_OWNER, true);
            startActivityForResult(intent, IdenediEnums.REQ_PICK_MEMBER_FOR_PRODUCT_OWNER_ACTIVITY);
        });
    }

    /**
     * Only shows a name and never sets a selection, so saving keeps the stored owner user id
     * unless a member is picked.
     */
    private void checkAndShowOwnerNameFromTopicOwnerUserId() {
        if (isEditMode && selectedOwnerIdenediUser == null && !CommonObjects.testEmpty(topicFullInfo.getTopicOwnerUserId())) {
            MutableLiveData<GetTechnadoptUsersResponseBean> liveData = new MutableLiveData<>();
            // Requests users with the arguments 0 and 200 and ignores the callback; the result
            // comes through the LiveData.
            ProductsManager.getInstance().getTechnadoptUsers(0, 200, liveData, (eventStatus, error1, response) -> {
            });

            liveData.observe(this, getTechnadoptUsersResponseBean -> {
                if (getTechnadoptUsersResponseBean != null && getTechnadoptUsersResponseBean.getAllUsers() != null) {
                    technadoptUsersModelArrayList = getTechnadoptUsersResponseBean.getAllUsers();

                    // The first user whose id equals the stored owner user id supplies the name.
                    // With no match, the field is left as it was.
                    for (int index = 0; index < technadoptUsersModelArrayList.size(); index++) {
                        TechnadoptUsersModel typesModel = technadoptUsersModelArrayList.get(index);
                        if (topicFullInfo.getTopicOwnerUserId().equals(typesModel.getUserId())) {
                            actOwner.setText(typesModel.getFullName());
                            break;
                        }
                    }
                }

            });
        }
    }


    private void setupUsersDropDown() {
        if (technadoptUsersModelArrayList == null) {
            return;
        }

        for (int index = 0; index < technadoptUsersModelArrayList.size(); index++) {
            TechnadoptUsersModel typesModel = technadoptUsersModelArrayList.get(index);
            if (isEditMode && !CommonObjects.testEmpty(topicFullInfo.getTopicOwnerUserId())) {
                if (topicFullInfo.getTopicOwnerUserId().equals(typesModel.getUserId())) {
                    selectedOwnerUser = typesModel;
                    break;
                }
            }
        }
        TechnadoptUsersAutoCompleteAdapter adapter = new TechnadoptUsersAutoCompleteAdapter(this, technadoptUsersModelArrayList);
        actOwner.setThreshold(1);
        actOwner.setAdapter(adapter);

        if (selectedOwnerUser != null) {
            String fullName = selectedOwnerUser.getFullName();
            actOwner.setText(fullName);
        }
        actOwner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (CommonObjects.testEmpty(actOwner.getText().toString())) {
                    actOwner.showDropDown();
                }
            }
        });

        actOwner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonObjects.testEmpty(actOwner.getText().toString())) {
                    actOwner.postDelayed(() -> {
                        actOwner.showDropDown();
                    }, 50);
                }
            }
        });
        actOwner.setOnItemClickListener((parent, view, position, id) -> {
            selectedOwnerUser = (TechnadoptUsersModel) view.getTag();
            actOwner.setText(selectedOwnerUser.getFullName());
        });
    }

    /**
     * Any edit to these fields clears the validation errors shown and re-evaluates Save.
     */
    @OnTextChanged(value = {R.id.etProductName,
            R.id.etProductOwnerDesignation,
            R.id.etmetadata, R.id.etDesc, R.id.actOwner, R.id.actType, R.id.etVideoUrl})
    void onTextChanged(CharSequence text) {
        tilProductName.setErrorEnabled(false);
        tilAccessList.setErrorEnabled(false);
        tilType.setErrorEnabled(false);

        tilVideoUrl.setErrorEnabled(false);
        tilWebsite.setErrorEnabled(false);

        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Save is first disabled and dimmed, then enabled at full opacity only when toggle is true and
     * the form passes. Callers pass isNetworkConnected, or false to force it off.
     */
    private void toggleViewsEnable(boolean toggle) {
        btnSave.setEnabled(false);
        btnSave.setAlpha(.5f);
        if (toggle) {
            if (performFormValidation()) {
                btnSave.setEnabled(true);
                btnSave.setAlpha(1f);
            }
        }
    }

    /**
     * The form is valid when the name and owner designation are non-empty and a type is chosen;
     * add mode also needs a picked image. URL and access list checks happen only in saveAction.
     */
    private boolean performFormValidation() {
        boolean result = false;
        String productNameText = CommonObjects.getEditTextValue(etProductName);
        String productOwnerDesignationText = CommonObjects.getEditTextValue(etProductOwnerDesignation);
        result = !CommonObjects.testEmpty(productNameText)
                && !CommonObjects.testEmpty(productOwnerDesignationText)
                && selectedType != null;
        // a new product also needs an image
        if (!isEditMode) {
            result = (chosenImage != null) && result;
        }
        return result;
    }

    @OnClick({R.id.btnSave, R.id.btnCancel, R.id.btnUpdateImage})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // In edit mode, if the chosen language is not among the app's languages, the user
                // confirms before saving.
                AddonModel addonModel = GroupsManager.getInstance().getAppAppearanceAddOn();
                // If the app appearance add-on has no language entry, "en" is written into its
                // public properties, so the add-on object itself gains that entry.
                if (addonModel != null && !addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE)) {
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_LANGUAGE, "en");
                }
                if (addonModel != null && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE)) {

                    String strLanguage = addonModel.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE);

                    // The app's languages are a comma-separated string, and the chosen language
                    // has its brackets removed before the lookup. For example with "en,ar", "[en]"
                    // becomes "en" and saves at once, while "[en, ar]" becomes "en, ar", matches
                    // nothing and shows the dialog.
                    ArrayList<String> languagesList = new ArrayList<String>(Arrays.asList(strLanguage.split(",")));
                    if (selectedLanguage != null) {
                        if (isEditMode && !languagesList.contains(selectedLanguage.replaceAll("\\[", "").replaceAll("\\]", ""))) {
                            ca.showMaterialErrorDialog("", getString(R.string.system_language_error_msg),
                                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                                    (dialog, action) -> {
                                        // Only the positive button, labelled OK, goes on to save.
                                        // Cancel just closes the dialog.
                                        if (action.name().equalsIgnoreCase("positive")) {
                                            dialog.dismiss();
                                            saveAction();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            saveAction();
                        }
                    } else {
                        saveAction();

                    }
                } else {
                    saveAction();

                }


                break;
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnUpdateImage:
                // The picker's callback stores the file as chosenImage, previews it and
                // re-evaluates Save. The picker receives its result through onActivityResult.
                imagePicker = new ImagePicker(this, null,
                        ca.getResourceString(R.string.dialog_title_product_owner_product_image), (file, isFromFileProvider, requestType) -> {

                    chosenImage = new ChosenImage();
                    chosenImage.setOriginalPath(file.getAbsolutePath());
                    chosenImage.setDisplayName(file.getName());
                    // The MIME type is always recorded as JPEG, matching the ".jpeg" name used at
                    // upload.
                    chosenImage.setMimeType("image/jpeg");

                    GlideApp.with(getApplicationContext()).load(file).into(ivProduct);
                    toggleViewsEnable(isNetworkConnected);
                });
                imagePicker.setFreelyCropping(true);
                imagePicker.showImagePickerDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order; the first failure shows its message and stops. The product is sent only
     * when every check passes.
     */
    private void saveAction() {
        if (!isEditMode) {
            if (chosenImage == null) {
                showError(new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,
                        ca.getResourceString(R.string.dialog_title_information),
                        ca.getResourceString(R.string.error_message_image_required)));
                return;
            }
        }
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etProductName))) {
            tilProductName.setErrorEnabled(true);
            tilProductName.setError(ca.getResourceString(R.string.validation_required));
            return;
        }

        // The access list is required only while its field is visible, that is, when two or more
        // choices remain.
        if (selectedAccessListObject == null && tilAccessList.getVisibility() == View.VISIBLE) {
            tilAccessList.setErrorEnabled(true);
            tilAccessList.setError(ca.getResourceString(R.string.validation_required));
            return;
        }
        // The type is checked by the field's text, not by selectedType.
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(actType))) {
            tilType.setErrorEnabled(true);
            tilType.setError(ca.getResourceString(R.string.validation_required));
            return;
        }
        String videoUrl = CommonObjects.getEditTextValue(etVideoUrl);
        // URLs are optional; only a non-empty value must be a valid link. The website gets the
        // same check below.
        if (!CommonObjects.testEmpty(videoUrl) && !CommonObjects.isValidUrl(videoUrl)) {
            tilVideoUrl.setErrorEnabled(true);
            tilVideoUrl.setError(ca.getResourceString(R.string.validation_valid_link_is_required));
            return;
        }
        String websiteUrl = CommonObjects.getEditTextValue(etWebsite);
        if (!CommonObjects.testEmpty(websiteUrl) && !CommonObjects.isValidUrl(websiteUrl)) {
            tilWebsite.setErrorEnabled(true);
            tilWebsite.setError(ca.getResourceString(R.string.validation_valid_link_is_required));
            return;
        }
        updateProductGeneralInfo();
    }

    private void fetchPreFormData() {
        showProgress();
        ProductsManager.getInstance().getCategoryTypes((manager, error, response) -> {
            // A response of another type is caught and logged, and the previous types list stays
            // in place.
            try {
                TopicTypesResponseBean responseBean = (TopicTypesResponseBean) response;
                if (responseBean != null && responseBean.getTopicTypesModelArrayList() != null) {
                    topicTypesModelArrayList = responseBean.getTopicTypesModelArrayList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The access list request is made inside the types callback, so the types response
            // always arrives first. It uses the add-on's base URL.
            AddonModel addonModel = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();
            MutableLiveData<AccessListResponseBean> accessListLiveData = new MutableLiveData<>();
            AddonsManager.getInstance().getAuthorizedAccessList(ProductsManager.getInstance().getAccessToken(), addonModel.getBaseUrl(),
                    accessListLiveData, (eventStatus, error1, response1) -> {
                        // On failure, the dialog's only button, Retry, runs the whole load again,
                        // types included.
                        hideProgress();
                        if (error1 != null && !isFinishing()) {
                            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                                    ca.getResourceString(R.string.dialog_message_failed_to_fetch_form_data),
                                    ca.getResourceString(R.string.btn_retry),
                                    "",
                                    (materialDialog, dialogAction) -> {
                                        fetchPreFormData();
                                        materialDialog.dismiss();
                                    });
                        } else {
                            // Once the dropdowns are built, Save is disabled until the next edit
                            // re-evaluates it.
                            setupTypesDropDown();
                            setupAccessListDropDown();
                            toggleViewsEnable(false);
                        }
                    });
            // This observer fills accessList, which setupAccessListDropDown reads.
            accessListLiveData.observe(this, accessListResponseBean -> {
                String publicAccessId = RemoteConfigManager.getInstance().getTechnadoptSettings().getAccessListIds();
                // When the configured access list ids hold a single comma-separated entry, a
                // Public entry with that id is added at the front. For example "x" splits into one
                // part and adds Public, while "x,y" splits into two and adds nothing.
                if (publicAccessId.split(",").length == 1) {
                    accessListResponseBean.getAccessList().add(0, new AccessListModel(publicAccessId, "Public"));
                }
                ArrayList<ConnectAppAccessDataForGroups> connectAppAccessDataListMappedFromAddonObject =
                        AddonsManager.getInstance().getConnectAppAccessDataListMappedFromAddonObjectForTechnadopt(addonModel,
                                accessListResponseBean.getAccessList());
                accessList = new ArrayList<>();
                // Only entries the mapping marks as selected are kept.
                for (ConnectAppAccessDataForGroups groupsDataModel : connectAppAccessDataListMappedFromAddonObject) {
                    if (groupsDataModel.isSelected()) {
                        accessList.add(groupsDataModel);
                    }
                }
            });
        });
    }

    /**
     * Runs alongside fetchPreFormData. Chip setup happens even when the request fails, with an
     * empty suggestion list.
     */
    private void getMetaDataTags() {
        showProgress();
        ProductsManager.getInstance().getGetMetadataTopicTags((manager, error, response) -> {
            hideProgress();
            try {
                MetadataTopicTagsResponseBean responseBean = (MetadataTopicTagsResponseBean) response;
                if (responseBean != null && responseBean.getMetadataTopicTagsDAOItems() != null) {
                    metadataTopicTagsDAOItemsList = responseBean.getMetadataTopicTagsDAOItems();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupMetadataTags(metadataTopicTagsDAOItemsList);
        });
    }

    private void updateProductGeneralInfo() {
        // Without a new image, the bean keeps its existing image data and the product is sent at
        // once.
        if (chosenImage == null) {
            callSaveProductInfoApi();
            return;
        }

        // The image is read from its path and Base64-encoded. An empty result shows a toast and
        // nothing is sent.
        String imageData = FileUtils.getBase64FromPath(chosenImage.getOriginalPath());
        if (CommonObjects.testEmpty(imageData)) {
            showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, ca.getResourceString(R.string.error_message_something_went_wrong)));
        } else {
            // The upload name is the picked file's name without its extension plus ".jpeg"; for
            // example "photo.png" becomes "photo.jpeg".
            String imageName = chosenImage.getDisplayNameWithOutExtension() + ".jpeg";
            showProgress();
            MutableLiveData<LibraryAttachmentModel> attachmentModel = new MutableLiveData<>();
            ProductsManager.getInstance().uploadImageFromBytes(imageData, imageName, attachmentModel, (eventStatus, error1, response) -> {
                // Only errors are handled here; the uploaded attachment is handled by the observer
                // below.
                if (error1 != null) {
                    hideProgress();
                    ca.showError(error1);
                }
            });
            // The uploaded attachment replaces the bean's image data before the product is sent,
            // so the saved record points at the new image.
            attachmentModel.observe(this, attachmentModel2 -> {
                if (attachmentModel2 != null) {
                    topicFullInfo.setImageData(attachmentModel2);
                    callSaveProductInfoApi();
                }
            });

        }
    }

    private void callSaveProductInfoApi() {
        showProgress();
        // The chips on screen are the source of the tags; with no chips, no tags are saved.
        selectedTags = new ArrayList<>();
        if (nacho_text_view_with_metadata_tags.getAllChips() != null && nacho_text_view_with_metadata_tags.getAllChips().size() > 0) {
            for (Chip chip : nacho_text_view_with_metadata_tags.getAllChips()) {
                // Chips chosen from suggestions carry MetadataTopicTagsDAOItem. Chips rebuilt from
                // stored tags carry MetadataTopicTagsDAOItemFinal and are converted the same way
                // as on load.
                if (chip.getData() instanceof MetadataTopicTagsDAOItem) {
                    selectedTags.add(((MetadataTopicTagsDAOItem) chip.getData()));

                } else if (chip.getData() instanceof MetadataTopicTagsDAOItemFinal) {
                    MetadataTopicTagsDAOItem tagsDAOItem = new MetadataTopicTagsDAOItem(0, 1, ((MetadataTopicTagsDAOItemFinal) chip.getData()).getTagName(), ((MetadataTopicTagsDAOItemFinal) chip.getData()).getTopicTagId());
                    selectedTags.add(tagsDAOItem);
                }

            }
        }
        ArrayList<MetadataTopicTagsDAOItemFinal> metadataTopicTagsDAOItemFinalsList = new ArrayList<>();
        ArrayList<TechnadoptTopicTagModel> technadoptTopicTagModelList = new ArrayList<>();
        if (selectedTags != null && selectedTags.size() > 0) {

            for (MetadataTopicTagsDAOItem daoItem : selectedTags) {
                TechnadoptTopicTagModel tagModel = new TechnadoptTopicTagModel();
                MetadataTopicTagsDAOItemFinal finalDaoItem = new MetadataTopicTagsDAOItemFinal();
                finalDaoItem.setTagName(daoItem.getTagName());
                tagModel.setTagName(daoItem.getTagName());
                // An id of "addtag", in any case, marks a tag the user typed: its id is blanked on
                // the chip's own item, and both outgoing objects get only the name. For example a
                // new tag "cloud" is sent with no id, while an existing tag keeps its id.
                if (daoItem.getTopicTagId().equalsIgnoreCase("addtag")) {
                    daoItem.setTopicTagId("");
                } else {
                    finalDaoItem.setTopicTagId(daoItem.getTopicTagId());
                    tagModel.setTopicTagId(daoItem.getTopicTagId());
                }
                metadataTopicTagsDAOItemFinalsList.add(finalDaoItem);
                technadoptTopicTagModelList.add(tagModel);
            }
        }

        // With no category id, the bean is sent with topicTags. Otherwise metaTopicTags carries
        // the tags and topicTags is set to null, so each request holds one list.
        if (CommonObjects.testEmpty(topicFullInfo.getCategoryID())) {
            topicFullInfo.settopicTags(technadoptTopicTagModelList);
        } else {
            topicFullInfo.setMetaTopicTags(metadataTopicTagsDAOItemFinalsList);
            topicFullInfo.settopicTags(null);

        }

        topicFullInfo.setMetaDescription(CommonObjects.getEditTextValue(etmetadata));


        topicFullInfo.setCategoryName(CommonObjects.getEditTextValue(etProductName));
        topicFullInfo.setDescription(CommonObjects.getEditTextValue(etDesc));


        topicFullInfo.setOwnerDesignation(CommonObjects.getEditTextValue(etProductOwnerDesignation));
        topicFullInfo.setVideoURL(CommonObjects.getEditTextValue(etVideoUrl));
        topicFullInfo.setWebsite(CommonObjects.getEditTextValue(etWebsite));

        // A language picked from the dropdown is a plain code, while a stored one is the bracketed
        // list form. Both become a list after brackets and spaces are removed and the string is
        // split on commas: "[en, ar]" gives [en, ar] and "ar" gives [ar].
        if (selectedLanguage == null) {
            topicFullInfo.setLanguages(null);
        } else {
            ArrayList<String> languagesList = new ArrayList<String>(Arrays.asList(selectedLanguage.replaceAll("[\\[\\]\\s]", "").split(",")));
            topicFullInfo.setLanguages(languagesList);

        }


        // The access list, type and owner are written only when chosen; otherwise the bean keeps
        // its loaded values.
        if (selectedAccessListObject != null) {
            topicFullInfo.setAccessListId(selectedAccessListObject.getId());
        }
        if (selectedType != null) {
            topicFullInfo.setTopicTypeId(selectedType.getTopicTypeId());
        }
        // A picked or loaded member becomes the owner, and the old owner user id is cleared.
        if (selectedOwnerIdenediUser != null) {
            topicFullInfo.setOwnerIdenedi(selectedOwnerIdenediUser.Idenedi);
            topicFullInfo.setTopicOwnerUserId("");
        }
        topicFullInfo.setOpenForOwnership(cbOpenForOwnerShip.isChecked());
        ProductsManager.getInstance().addUpdateTopicInfo(topicFullInfo, (eventStatus, error, response) -> {

            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                // Edit mode sends the updated summary back so the caller can refresh its entry
                // without reloading.
                if (isEditMode) {
                    productObject.setTopicName(topicFullInfo.getCategoryName());
                    productObject.setTopicDescription(topicFullInfo.getDescription());
                    productObject.setImageUrl(topicFullInfo.getImageData().getDownloadUrl());
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    AddonModel addonModel = GroupsManager.getInstance().getAppAppearanceAddOn();

                    // If the saved language isn't one of the app's languages, the result asks the
                    // caller to remove the product from its list through "isRemoveFromList".
                    if (addonModel != null && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_LANGUAGE)) {
                        String strLanguage = addonModel.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE);

                        ArrayList<String> languagesList = new ArrayList<String>(Arrays.asList(strLanguage.split(",")));
                        if (selectedLanguage != null)
                            if (!languagesList.contains(selectedLanguage.replaceAll("\\[", "").replaceAll("\\]", ""))) {
                                intent.putExtra("isRemoveFromList", true);
                            }

                    }
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    // Add mode returns RESULT_OK with no data.
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
    }
    // </editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker results are forwarded first; the member pick is handled separately below,
        // by its request code.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
        // The picked member replaces any loaded owner and will be sent at save.
        if (resultCode == Activity.RESULT_OK && requestCode == IdenediEnums.REQ_PICK_MEMBER_FOR_PRODUCT_OWNER_ACTIVITY && data != null) {
            selectedOwnerIdenediUser = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_MEMBER_OBJECT);
            actOwner.setText(selectedOwnerIdenediUser.getProfile().getFullName());
            toggleViewsEnable(isNetworkConnected);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts outside the focused text field clears its focus and hides the
        // keyboard. The event still goes on to super, so the touched view handles it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Get the Activity's currently focused View
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                // If the touch location is not inside the currently focused
                // editText, then clear focus and hide the keyboard.
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressedSupport() {
        // While Save is enabled, leaving asks for confirmation. Only the Discard button finishes;
        // Cancel closes the dialog and stays on the screen.
        if (btnSave.isEnabled()) {
            ca.showMaterialErrorDialog("",
                    ca.getResourceString(R.string.dialog_message_you_will_lose_your_changes),
                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                    ca.getResourceString(R.string.dialog_negative_discard),
                    (materialDialog, dialogAction) -> {

                        if (dialogAction == DialogAction.NEGATIVE) {
                            finish();
                        }
                        materialDialog.dismiss();
                    });
        } else {
            // With Save disabled, back behaves as usual.
            super.onBackPressedSupport();
        }
    }
}
