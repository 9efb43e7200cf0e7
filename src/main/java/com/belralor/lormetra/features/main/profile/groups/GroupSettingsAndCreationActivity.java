package com.belralor.lormetra.features.main.profile.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;
import com.belralor.lormetra.features.main.profile.contacts.ContactsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppsActivity;
import com.belralor.lormetra.features.main.profile.groups.languages.LanguagesActivity;
import com.belralor.lormetra.features.main.profile.groups.smartcontracts.SmartContractTemplatesActivity;
import com.belralor.lormetra.features.main.profile.groups.subgroups.SubGroupsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ServingModelSharedPreferencesManager;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionAdapter;
import com.belralor.lormetra.features.others.ImagePicker;
import com.belralor.lormetra.features.others.busevents.AppConfigChangeEvent;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class GroupSettingsAndCreationActivity extends BaseActivity implements
        INetworkResponseCompetitionCallBack {

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;

    @BindView(R.id.flImageCont)
    FrameLayout flImageCont;

    @BindView(R.id.iplName)
    TextInputLayout iplName;

    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;
    @BindView(R.id.llOtherOptions)
    LinearLayout llOtherOptions;
    @BindView(R.id.rowCustomizeLandingPage)
    LinearLayout rowCustomizeLandingPage;
    @BindView(R.id.rowContacts)
    LinearLayout rowContacts;
    @BindView(R.id.rowInviteFriends)
    LinearLayout rowInviteFriends;
    @BindView(R.id.switchAnyMemberCanPost)
    SwitchCompat switchAnyMemberCanPost;
    @BindView(R.id.switchShowSocialScore)
    SwitchCompat switchShowSocialScore;
    @BindView(R.id.tvGroupContactsCount)
    TextView tvGroupContactsCount;
    @BindView(R.id.tvMembershipOption)
    TextView tvMembershipOptions;
    @BindView(R.id.tvHomeTopicName)
    TextView tvHomeTopicName;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.tvSubGroupCount)
    TextView tvSubGroupCount;

    @BindView(R.id.tvContractTemplateCount)
    TextView tvContractTemplateCount;
    @BindView(R.id.llSwitchShowSocialScore)
    LinearLayout llSwitchShowSocialScore;

    /**
     * True when the screen creates a group or subgroup instead of editing one; read from the
     * intent, and also forced on in onCreate when a subgroup screen gets no subgroup object.
     */
    private boolean isCameToCreateGroup;
    /**
     * Group being edited. In create mode it stays null until callGetGroupObjectApi fills it after
     * the create call; most request methods dereference it, so in create mode they run only after
     * that point.
     */
    private Member groupObject;


    //image picker helpers
    private ImagePicker imagePicker;
    /**
     * Receives the uploaded image URL from ProfileManager; observerImageUpload copies it into
     * groupObject and redraws the avatar.
     */
    private MutableLiveData<String> profileImageLiveData;
    /**
     * Image picked before the group exists; kept here for preview and uploaded in
     * callCreateGroupApi once the server returns the new id.
     */
    File imageFileForGroupCreation = null;
    /**
     * Id returned by the create call; together with groupObject it tells startGroupCreationProcess
     * which step comes next.
     */
    private String newlyCreatedGroupId;


    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @Override
    public int layoutId() {
        return R.layout.activity_group_settings_and_create;
    }


    @BindView(R.id.actGroupVisibility)
    AppCompatAutoCompleteTextView actGroupVisibility;
    @BindView(R.id.iplGroupVisibility)
    TextInputLayout iplGroupVisibility;
    @BindView(R.id.llDirectUrlView)
    LinearLayout llDirectUrlView;
    @BindView(com.lormetra.stemexe.R.id.etDirectUrl)
    TextInputEditText etDirectUrl;
    @BindView(com.lormetra.stemexe.R.id.tvDirectUrlPostFix)
    TextView tvDirectUrlPostFix;

    /**
     * Server-side visibility word, one of Public, Private, Invisible or Incognito; dropdown
     * position i maps to the i-th of these.
     */
    private String selectedVisibility;
    private GroupsVisibilitySelectionAdapter groupsVisibilitySelectionAdapter;
    private boolean isCameForSubGroup;

    @BindView(R.id.rowLanguage)
    LinearLayout rowLanguage;

    /**
     * App-appearance add-on whose public properties are copied into each navigation-menu update;
     * set from the fetched add-ons or, if none was found, from GroupsManager.
     */
    AddonModel appAppearanceAddOn = null;

    @BindView(R.id.txtsubgroupsettingtitle)
    AppCompatTextView txtsubgroupsettingtitle;
    @BindView(R.id.llsublinkgroup)
    LinearLayout llsublinkgroup;


    @BindView(com.lormetra.stemexe.R.id.actshownavigationmenu)
    AppCompatAutoCompleteTextView  actshownavigationmenu;


    private DefaultDropDownSelectionAdapter navigationSelectionDropDownAdapter;

    /**
     * Labels for the navigation-menu dropdown; the server stores the chosen position as a 1-based
     * number, so position 0 here is sent as "1".
     */
    ArrayList<String> navigationMenuList = new ArrayList<>();

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Edit mode works on the group held by GroupsManager; the two flags read below can clear
        // or replace it.
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        isCameToCreateGroup = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_TO_CREATE_GROUP, false);
        isCameForSubGroup = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, false);
        if(isCameToCreateGroup)
        {
            groupObject = null;
        }

        if(isCameForSubGroup)
        {

            // A subgroup screen edits the subgroup passed in the intent; without that extra the
            // screen falls back to creating a new subgroup.
            if(getIntent().hasExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT))
            {
                groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_SUB_GROUP_OBJECT);
            }
            else
            {
                groupObject = null;
                isCameToCreateGroup = true;
            }
        }

        // initViews must run first because it creates profileImageLiveData, which initObjects
        // starts observing.
        initViews();
        initObjects();

        new Handler().postDelayed(() -> {
            if (!"exampleApp".toLowerCase().contains("exampleapp")) {
                rowLanguage.setVisibility(View.GONE);
            }
        }, 500);

    }

    /**
     * small views to display
     */
    private void initViews() {
        profileImageLiveData = new MutableLiveData<>();

        // Four titles in all: create group or group settings, then for subgroups create subgroup
        // or subgroup settings, which replace the first pair.
        if (isCameToCreateGroup) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_create_a_group));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_settings));
        }

        if (isCameForSubGroup) {
            if (isCameToCreateGroup) {
                tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_create_a_subgroup));
            } else {
                tvToolbarTitle.setText(ca.getResourceString(R.string.title_subgroup_settings));
            }
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        // Save starts disabled; toggleViewsEnable turns it on once a name is typed and the network
        // is up.
        btnSave.setEnabled(false);

        if (GroupsManager.getInstance().isLanguageAr()) {
            handleArabicViews();
        }
    }

    private void handleArabicViews() {
    }

    private void observerImageUpload() {
        // With no group (create mode at first run) no observer is attached here, so the avatar set
        // after the post-creation upload is not redrawn through this path unless initObjects runs
        // again.
        if (groupObject == null) {
            return;
        }

        profileImageLiveData.observe(this, url -> {

            // An empty URL is ignored, leaving the current image in place.
            if (!CommonObjects.testEmpty(url)) {
                groupObject.getProfile().ProfileImageUrl = url;
                setupProfileViews(groupObject);
            }
        });
    }

    private void setupProfileViews(Member memberObject) {

        if (memberObject == null) {
            return;
        }

        String profileUrl = memberObject.getProfile().ProfileImageUrl;

        // The camera overlay shows only when the group has no image URL; otherwise Glide loads the
        // URL into the avatar.
        ivCamera.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(profileUrl)) {
            GlideApp.with(this).load(profileUrl).into(ivProfile);
        } else {

            ivCamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the controls for the current mode. It can run more than once, because onActivityResult
     * calls it again after a child screen returns OK, so views and listeners are rebuilt from the
     * latest groupObject.
     */
    private void initObjects() {

        setupProfileViews(groupObject);
        observerImageUpload();

        // Three build flavors hide the direct URL and language rows; the mode-specific setup calls
        // further down run later, so where they also touch these rows their choice wins.
        if (AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
            llDirectUrlView.setVisibility(View.GONE);
            rowLanguage.setVisibility(View.GONE);
        } else {
            llDirectUrlView.setVisibility(View.VISIBLE);
            rowLanguage.setVisibility(View.VISIBLE);
        }

        setupGroupVisibilityDropDown();

        // Leaving the name field saves the name; dispatchTouchEvent clears focus on a tap outside
        // the field, which fires this listener too.
        etName.setOnFocusChangeListener((view, hasfocus) -> {

            if (!hasfocus)
                callChangeGroupNameApi();
        });

        // The Done key saves the same way as leaving the field; returning true consumes the action
        // so the keyboard does nothing further.
        etName.setOnEditorActionListener((view, i, event) -> {

            boolean isHandled = false;
            if (i == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard();
                callChangeGroupNameApi();
                isHandled = true;
            }

            return isHandled;
        });


        // Order matters: subgroup adjustments run first, then create or settings setup, whose
        // visibility changes override them wherever both touch the same view.
        if (isCameForSubGroup) {
            setupSubGroupViews();
        }

        if (isCameToCreateGroup) {
            setupCreateGroupViews();
        } else {
            setupGroupSettingsViews();
        }

        // Add-ons and the navigation menu apply only to a top-level group being edited.
        // callGetAllAddonsApi is called before setupNavigationmenu, but its result comes through
        // LiveData, which on the first run from onCreate is delivered only once the activity is
        // started, after the adapter exists.
        if (!isCameForSubGroup && !isCameToCreateGroup) {
            callGetAllAddonsApi();
            setupNavigationmenu();
        }
        setupDirectUrlEditText();
    }


    /**
     * Loads the group's add-ons; if the app-appearance add-on carries a navigation-menu value, it
     * is remembered and the matching dropdown entry is preselected.
     */
    private void callGetAllAddonsApi() {

        // No request is made without a group id.
        if (GroupsManager.getInstance() != null && GroupsManager.getInstance().getLormetraGroupObject() != null && GroupsManager.getInstance().getLormetraGroupObject().Idenedi != null) {
            String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
            showProgress();
            MutableLiveData<AddonsResponseBean> addonsLiveData = new MutableLiveData<>();
            // This callback only ends the progress indicator and reports errors; the data itself
            // arrives through addonsLiveData.
            AddonsManager.getInstance().fetchAddOns(groupIdenedi, addonsLiveData, (status, error, args) -> {
                hideProgress();
                if (error != null) {
                    showError(error);
                }
            });

            addonsLiveData.observe(this, addonsResponseBean -> {

                for (AddonModel addon : addonsResponseBean.getAllAddonsList()) {
                    if (addon.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_APP_APPEARANCE)) {

                        // Example: a stored value "3" parses to 3, so position 2, "Sign in & Sign
                        // up", is selected. Only the first app-appearance add-on is examined: the
                        // loop breaks after it whether or not it had a value.
                        if (addon.getPublicProperties().containsKey(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU) && !CommonObjects.testEmpty(addon.getPublicProperties().get(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU))) {

                            appAppearanceAddOn = addon;
                            int index = Integer.parseInt(addon.getPublicProperties().get(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU));
                            navigationSelectionDropDownAdapter.setSelectedIndex(index - 1);
                            actshownavigationmenu.setText(navigationMenuList.get(index - 1));
                        }
                        break;
                    }
                }
            });
        }
    }

     /**
      * Builds the fixed four-entry single-choice list. Picking an entry clears the previous
      * choice, records the new position and label, and posts the choice at once through
      * callAddUpdateAddOnApi.
      */
     private void setupNavigationmenu()
    {

        navigationMenuList.clear();
        navigationMenuList.add("Sign in");
        navigationMenuList.add("Sign up");
        navigationMenuList.add("Sign in & Sign up");
        navigationMenuList.add("Profile");

        navigationSelectionDropDownAdapter = new DefaultDropDownSelectionAdapter(this, navigationMenuList);
        navigationSelectionDropDownAdapter.setMultiSelectionEnabled(false);

        actshownavigationmenu.setAdapter(navigationSelectionDropDownAdapter);
        // Shows whatever the adapter reports as selected; callGetAllAddonsApi later overwrites
        // this with the stored choice.
        actshownavigationmenu.setText(navigationSelectionDropDownAdapter.getSelectedValuesCommaSeparated());
        actshownavigationmenu.setOnClickListener(view -> actshownavigationmenu.showDropDown());

        actshownavigationmenu.setOnItemClickListener((adapterView, view, i, l) -> {
            navigationSelectionDropDownAdapter.clearSelectionValue();
            navigationSelectionDropDownAdapter.setSelectedIndex(i);
            navigationSelectionDropDownAdapter.addDeleteMultiSelectionValue(navigationMenuList.get(i));
            actshownavigationmenu.setText(navigationSelectionDropDownAdapter.getSelectedValuesCommaSeparated());
            callAddUpdateAddOnApi();
        });

    }

    /**
     * Wires save-on-blur and save-on-Done for the direct URL field and rebuilds its text from the
     * group's custom domain.
     */
    private void setupDirectUrlEditText() {
        etDirectUrl.setOnFocusChangeListener((view, hasfocus) -> {

            if (!hasfocus)
                callSetGroupAppCustomDomain();
        });

        etDirectUrl.setOnEditorActionListener((view, i, event) -> {

            boolean isHandled = false;
            if (i == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard();
                callSetGroupAppCustomDomain();
                isHandled = true;
            }

            return isHandled;
        });

        // The suffix shown beside the field is "." plus the flavor app id plus ".com"; the user
        // types only the part before it.
        String domainFixString = "."+AndroidApplication.Companion.getFlavorAppId();
        String editTextFixString = "";

        // Example: custom domain "shop.x.com" gives "shop", the text before the first dot; an
        // empty domain or one without a dot leaves the field empty.
        if(groupObject!=null)
        {
            String customDomain = groupObject.GroupSettings.getGroupApp().getCustomDomain();

            if(!CommonObjects.testEmpty(customDomain)&&customDomain.contains("."))
                editTextFixString = customDomain.substring(0,customDomain.indexOf("."));
        }

        domainFixString += ".com";

        tvDirectUrlPostFix.setText(domainFixString);

        // Clearing before appending keeps repeated calls, such as the one after a rename, from
        // stacking text.
        etDirectUrl.setText("");

        // Spaces are stripped so the prefix is a single word.
        if(!CommonObjects.testEmpty(editTextFixString))
       editTextFixString = editTextFixString.replace(" ","");
        etDirectUrl.append(editTextFixString);
    }

    /**
     * Adjusts the form for subgroups: social score, visibility, direct URL and language are hidden
     * first, then the branch below picks rows for create or edit.
     */
    private void setupSubGroupViews() {
        //hide some views here
        llSwitchShowSocialScore.setVisibility(View.GONE);
        iplGroupVisibility.setVisibility(View.GONE);
        llDirectUrlView.setVisibility(View.GONE);
        rowLanguage.setVisibility(View.GONE);

        // A new subgroup shows only the name, image, switch and Save; the extra option rows and
        // the navigation menu are hidden.
        if (isCameToCreateGroup) {
            llBottomButtons.setVisibility(View.VISIBLE);
            llOtherOptions.setVisibility(View.GONE);
            findViewById(R.id.iplshownavigationmenu).setVisibility(View.GONE);
        } else {
            rowInviteFriends.setVisibility(View.VISIBLE);
            rowContacts.setVisibility(View.VISIBLE);
            tvGroupContactsCount.setText("");
            if (groupObject.Records != null) {
                tvGroupContactsCount.setText(String.valueOf(groupObject.Records.size()));
            }
            llBottomButtons.setVisibility(View.GONE);
            iplGroupVisibility.setVisibility(View.VISIBLE);
            findViewById(R.id.rowMembershipOptions).setVisibility(View.VISIBLE);
            findViewById(R.id.rowConnectApps).setVisibility(View.GONE);
            findViewById(R.id.iplshownavigationmenu).setVisibility(View.GONE);
            findViewById(R.id.rowTabCustomization).setVisibility(View.GONE);
            findViewById(R.id.rowTabCustomization).setVisibility(View.GONE);
            findViewById(R.id.rowSubGroups).setVisibility(View.GONE);
            findViewById(R.id.rowSocialMediaFooter).setVisibility(View.GONE);
            findViewById(R.id.rowAppAppearance).setVisibility(View.GONE);
        }
    }

    private void setupGroupVisibilityDropDown() {

        // Display labels come from a resource array and are matched to the server words by
        // position, so the array order must be Public, Private, Invisible, Incognito.
        ArrayList<String> groupVisibility = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.groupVisibility)));

        groupsVisibilitySelectionAdapter = new GroupsVisibilitySelectionAdapter
                (this, groupVisibility);
        // A new group defaults to position 1: server word "Private" and the second label.
        selectedVisibility = getPostServerGroupVisibilityFromListByIndex(1);

        String viewFromSelectedVisibility = groupVisibility.get(1);
        actGroupVisibility.setText(viewFromSelectedVisibility);
        groupsVisibilitySelectionAdapter.setSelectedVisibility(viewFromSelectedVisibility);

        // Edit mode replaces the default with the group's current visibility and its label.
        if (!isCameToCreateGroup) {
            //default setup from server
            selectedVisibility = groupObject.GroupSettings.getPresentableGroupVisibility();
            viewFromSelectedVisibility = getViewGroupVisibilityTextByGroupSelectedVisibility();
            groupsVisibilitySelectionAdapter.setSelectedVisibility(viewFromSelectedVisibility);
            actGroupVisibility.setText(viewFromSelectedVisibility);
        }

        actGroupVisibility.setAdapter(groupsVisibilitySelectionAdapter);
        actGroupVisibility.setOnClickListener(view -> actGroupVisibility.showDropDown());

        // Example: editing a group shown as Private, choosing position 0 sets selectedVisibility
        // to "Public"; its label differs from the adapter's selection, so the request is sent and
        // the field changes only after it succeeds. Choosing the same entry, or any entry in
        // create mode, just updates the field locally; create mode sends the value later in the
        // creation chain.
        actGroupVisibility.setOnItemClickListener((adapterView, view, i, l) -> {

            selectedVisibility = getPostServerGroupVisibilityFromListByIndex(i);
            String selectedVisibilityViewString = getViewGroupVisibilityTextByGroupSelectedVisibility();

            if (!isCameToCreateGroup && !CommonObjects.testEmpty(selectedVisibilityViewString) &&
                    !selectedVisibilityViewString.equalsIgnoreCase(groupsVisibilitySelectionAdapter.getSelectedVisibility())) {
                callUpdateGroupVisibilityApi();
            } else {
                groupsVisibilitySelectionAdapter.setSelectedVisibility(selectedVisibilityViewString);
                actGroupVisibility.setText(selectedVisibilityViewString);
            }
        });
    }

    /**
     * Saves the navigation-menu choice into the app-appearance add-on and mirrors the saved values
     * locally.
     */
    private void callAddUpdateAddOnApi() {
        showProgress();
        // Starts from empty strings; every other field is then copied from the add-on's current
        // public properties, so only the navigation-menu value changes.
        PostAddOnData postAddOnData = new PostAddOnData("","","","","","");

        // Converted back to 1-based: selected position 0 is sent as "1".
        postAddOnData.setDirectURLNavigationMenu(String.valueOf(navigationSelectionDropDownAdapter.getSelectedIndex()+1));

        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        postAddOnData.setGroupIdenedi(groupIdenedi);
        // Used when the fetched add-ons gave no navigation value, which leaves the field unset.
        if (appAppearanceAddOn == null) {
            appAppearanceAddOn = GroupsManager.getInstance().getAppAppearanceAddOn();
        }

        postAddOnData.setOrganizationId(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));
        postAddOnData.setLanguage(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_LANGUAGE));
        postAddOnData.setLogoUrl(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_LOGO_URL));
        postAddOnData.setFooterTitle(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_FOOTER_TITLE));
        postAddOnData.setFooterDescription(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_FOOTER_DESC));
        postAddOnData.setInvitationText(appAppearanceAddOn.getPublicProperties().get(IdenediEnums.KEY_INVITATION_TEXT));


        AddonsManager.getInstance().postPutAddOns(groupIdenedi, appAppearanceAddOn, postAddOnData, (addonAction, error, code) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                // On success the same values are written into the add-on's property map and the
                // add-on is saved to preferences, so the local copy matches what was sent.
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_GROUP_IDENEDI, groupIdenedi);
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU,postAddOnData.getDirectURLNavigationMenu());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_ORGANIZATION_ID, postAddOnData.getOrganizationId());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_LANGUAGE, postAddOnData.getLanguage());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_LOGO_URL, postAddOnData.getLogoUrl());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_FOOTER_TITLE, postAddOnData.getFooterTitle());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_FOOTER_DESC, postAddOnData.getFooterDescription());
                appAppearanceAddOn.getPublicProperties().put(IdenediEnums.KEY_INVITATION_TEXT, postAddOnData.getInvitationText());

                preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_ADDON_APP_APPEARANCE(), appAppearanceAddOn);
            }
        });
    }

    /**
     * Maps selectedVisibility to its display label by position in the resource array. Matching is
     * case-sensitive; any other value returns "", which sends the item-click handler down its
     * local-update branch.
     */
    private String getViewGroupVisibilityTextByGroupSelectedVisibility() {

        ArrayList<String> groupVisibility = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.groupVisibility)));

        String visibilityString = "";
        switch (selectedVisibility) {

            case "Public":
                visibilityString = groupVisibility.get(0);
                break;
            case "Private":
                visibilityString = groupVisibility.get(1);
                break;
            case "Invisible":
                visibilityString = groupVisibility.get(2);
                break;
            case "Incognito":
                visibilityString = groupVisibility.get(3);
                break;

        }
        return visibilityString;
    }

    /**
     * Reverse direction: dropdown position to server word. A position outside 0 to 3 throws
     * IndexOutOfBoundsException.
     */
    private String getPostServerGroupVisibilityFromListByIndex(int index) {

        ArrayList<String> groupVisibility = new ArrayList<>();
        groupVisibility.add("Public");
        groupVisibility.add("Private");
        groupVisibility.add("Invisible");
        groupVisibility.add("Incognito");

        return groupVisibility.get(index);

    }


    /**
     * Edit mode: shows the option rows instead of Save and fills the form from the group.
     */
    private void setupGroupSettingsViews() {
        llBottomButtons.setVisibility(View.GONE);
        llOtherOptions.setVisibility(View.VISIBLE);

        // Name, both switches, membership message, and the contract template and subgroup counts,
        // formatted as integers in the app's current locale.
        etName.setText(groupObject.getProfile().getFirstName());
        switchAnyMemberCanPost.setChecked(groupObject.GroupSettings.isAnyMemberCanPostAnnouncement());
        switchShowSocialScore.setChecked(groupObject.GroupSettings.isShowMembersScore());

        tvMembershipOptions.setText(groupObject.GroupSettings.getGroupMembershipOptionMessage());
        tvContractTemplateCount.setText(String.format(GroupsManager.getInstance().getCurrentAppLocale(), "%d", groupObject.GroupSummary.getNumberOfContractTemplates()));

        tvSubGroupCount.setText(String.format(GroupsManager.getInstance().getCurrentAppLocale(), "%d", groupObject.GroupSummary.getSubGroupsCount()));
        setupLandingPageRow();
    }

    private void setupLandingPageRow() {

        // The row stays hidden unless remote config supplies the add-on and a non-empty domain.
        rowCustomizeLandingPage.setVisibility(View.GONE);
        AddonModel technadoptAddon = RemoteConfigManager.getInstance().getTechnadoptSettings().getTechnadoptAddOn();

        if (technadoptAddon == null || RemoteConfigManager.getInstance().getTechnadoptSettings() == null || CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            return;
        }

        rowCustomizeLandingPage.setVisibility(View.VISIBLE);
        tvHomeTopicName.setVisibility(View.GONE);

        // The cached topic name appears at once; the fetch below replaces it with the topic's
        // category name when a model is delivered.
        String topicName = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME());

        if (!CommonObjects.testEmpty(topicName)) {
            tvHomeTopicName.setVisibility(View.VISIBLE);
            tvHomeTopicName.setText(topicName);
        }

        // call topic by id api
        String topicId = "";

        if (technadoptAddon.getPublicProperties() != null && technadoptAddon.getPublicProperties().size() > 0) {
            topicId = technadoptAddon.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID);
        }

        if (!CommonObjects.testEmpty(topicId)) {

            MutableLiveData<GetTopicDetailModelResponseBean> topicDetailsLiveData = new MutableLiveData<>();
            // The callback is empty; the label changes only when the LiveData delivers a non-null
            // model.
            ProductsManager.getInstance().getTopicFullInfoById(topicId, topicDetailsLiveData, (status, error, args) -> {

            });

            topicDetailsLiveData.observe(this, topicDetailModel -> {

                if (topicDetailModel != null) {

                    tvHomeTopicName.setVisibility(View.VISIBLE);
                    tvHomeTopicName.setText(topicDetailModel.getCategoryName());
                }
            });
        }

    }


    /**
     * New groups start with both switches on and show only Save; navigation menu, direct URL,
     * language and option rows are hidden, and subgroups also lose the social-score switch.
     */
    private void setupCreateGroupViews() {
        switchAnyMemberCanPost.setChecked(true);
        switchShowSocialScore.setChecked(true);
        findViewById(R.id.iplshownavigationmenu).setVisibility(View.GONE);
        llBottomButtons.setVisibility(View.VISIBLE);
        llOtherOptions.setVisibility(View.GONE);
        llDirectUrlView.setVisibility(View.GONE);
        rowLanguage.setVisibility(View.GONE);

        if (isCameForSubGroup) {
            llSwitchShowSocialScore.setVisibility(View.GONE);
        }

    }


    /**
     * The only rule is a non-empty name as read by CommonObjects.getEditTextValue.
     */
    private boolean performFormValidation() {
        boolean isValid = true;
        String name = CommonObjects.getEditTextValue(etName);

        if (CommonObjects.testEmpty(name)) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * responsible for enabling and disabling button on network connection and input
     * changes
     *
     * @param isInternetConnectionAvailable
     */
    private void toggleViewsEnable(boolean isInternetConnectionAvailable) {
        // Reset to disabled gray first, then enable and switch to the green background only when
        // both the network and the name check pass.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (isInternetConnectionAvailable && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }


    /**
     * isNetworkConnected comes from BaseActivity; each keystroke also clears any earlier name
     * error.
     */
    @OnTextChanged(R.id.etName)
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected);

        iplName.setErrorEnabled(false);
    }


    @OnClick({R.id.btnSave, R.id.rowContacts,R.id.rowSmartContractTemplates,
            R.id.rowSubGroups,
            R.id.rowInviteFriends,R.id.rowLanguage,R.id.rowCustomizeLandingPage,
            R.id.rowTabCustomization,
                R.id.flImageCont,
                R.id.llSwitchAnyMemberCanPost, R.id.llSwitchShowSocialScore, R.id.rowAppAppearance
            , R.id.rowMembershipOptions, R.id.rowSocialMediaFooter, R.id.rowConnectApps})
    protected void onClickListener(final View view) {
        // Routes taps on Save, the image, the switch rows and the option rows; option rows open
        // child screens, some with a request code that onActivityResult handles.
        switch (view.getId()) {
            case R.id.rowConnectApps:
                startActivity(new Intent(this, ConnectAppsActivity.class));
                break;
            case R.id.rowSocialMediaFooter:
                startActivity(new Intent(this, GroupSocialMediaFooterActivity.class));
                break;
            case R.id.rowMembershipOptions:
                // Request code 1155 is shared with the app appearance screen; onActivityResult
                // treats both the same.
                Intent intent = new Intent(this, GroupMembershipOptionsActivity.class);
                intent.putExtra(IdenediEnums.KEY_GROUP_DATA, groupObject);
                intent.putExtra("isCameForSubGroup", isCameForSubGroup);
                startActivityForResult(intent, 1155);
                break;
            case R.id.rowLanguage:
                startActivity(new Intent(this, LanguagesActivity.class));
                break;
            case R.id.btnSave:

                // A name equal to "exampleplatform", ignoring case, is refused with an error on
                // the name field before any creation request; callChangeGroupNameApi applies the
                // same rule to renames.
                if (CommonObjects.getEditTextValue(etName).equalsIgnoreCase("exampleplatform")) {
                    iplName.setErrorEnabled(true);
                    iplName.setError(ca.getResourceString(R.string.validation_error_cant_create_group_with_idenedi));

                    return;
                }

                startGroupCreationProcess();

                break;

            case R.id.flImageCont:


                // The picker callback either removes the image or sends the chosen file; both
                // paths deal with the not-yet-created group themselves.
                imagePicker = new ImagePicker(this, null, ca.getResourceString(R.string.dialog_title_profile_profile_photo), (file, removeImage, tag) -> {

                    if (removeImage) {
                        removeProfilePicFromServer();

                    } else {

                        setProfilePicToServer(file);
                    }
                });

                // Tells the picker whether an image exists: a pending local file, or else a
                // non-empty URL on the group; with neither a group nor a file there is none.
                boolean isProfilePicAvailable = true;
                if (imageFileForGroupCreation != null && !CommonObjects.testEmpty(imageFileForGroupCreation.getAbsolutePath())) {
                    isProfilePicAvailable = true;
                } else {
                    if (groupObject == null) {
                        isProfilePicAvailable = false;
                    } else {
                        isProfilePicAvailable = !CommonObjects.testEmpty(groupObject.getProfile().ProfileImageUrl);
                    }
                }
                imagePicker.showImagePickerDialog(isProfilePicAvailable);

                break;

            case R.id.llSwitchAnyMemberCanPost:

                // In edit mode the tap sends the opposite of the current state (checked, meaning
                // all members can post, sends "AdminsOnly") and the switch is redrawn from the
                // confirmed value; in create mode it only flips locally and is sent during
                // creation.
                if (!isCameToCreateGroup) {
                    callSetGroupAnnouncerCheckApi(switchAnyMemberCanPost.isChecked() ? "AdminsOnly" : "AllMembers");
                } else {
                    switchAnyMemberCanPost.setChecked(!switchAnyMemberCanPost.isChecked());
                }
                break;

            case R.id.llSwitchShowSocialScore:

                // Same pattern for the social score: edit mode sends the inverted state, create
                // mode only flips the switch.
                if (!isCameToCreateGroup) {
                    callShowHideGroupSocialScoreApi(!switchShowSocialScore.isChecked());
                } else {
                    switchShowSocialScore.setChecked(!switchShowSocialScore.isChecked());
                }
                break;

            case R.id.rowSubGroups:
                startActivityForResult(new Intent(this, SubGroupsActivity.class), IdenediEnums.REQ_SUB_GROUPS_ACTIVITY);
                break;

            // Contacts and smart contract templates open their screen and then close this one.
            case R.id.rowContacts:
                Intent intentContacts = new Intent(this, ContactsActivity.class);
                intentContacts.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                intentContacts.putExtra("isCameForSubGroup",isCameForSubGroup);
                startActivity(intentContacts);
                finish();
                break;

            case R.id.rowInviteFriends:
                GroupsManager.getInstance().inviteMemberToApp(GroupSettingsAndCreationActivity.this, groupObject);
                break;

            case R.id.rowTabCustomization:

                Intent nomIntent = new Intent(this, MenuCustomizationActivity.class);

                nomIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_CUSTOMIZE_GROUP_TAB_ORDER, true);

                startActivity(nomIntent);

                break;

            case R.id.rowCustomizeLandingPage:

                // The landing page screen reuses REQ_ADD_EDIT_CONNECT_APPS_ACTIVITY, so its OK
                // result rebuilds this form.
                startActivityForResult(new Intent(this, SelectHomePageActivity.class), IdenediEnums.REQ_ADD_EDIT_CONNECT_APPS_ACTIVITY);

                break;
            case R.id.rowAppAppearance:

                Intent appearanceIntent = new Intent(this, AppAppearanceActivity.class);
                appearanceIntent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                startActivityForResult(appearanceIntent, 1155);

                break;
            case R.id.rowSmartContractTemplates:

                Intent SmartContractTemplatesintent = new Intent(this, SmartContractTemplatesActivity.class);
                SmartContractTemplatesintent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                SmartContractTemplatesintent.putExtra("isCameForSubGroup", isCameForSubGroup);
                startActivityForResult(SmartContractTemplatesintent, 1162);
                finish();

                break;
        }
    }

    private void removeProfilePicFromServer() {

        // While the group does not exist yet, a pending file only needs clearing:
        // setProfilePicToServer(null) takes its not-yet-created branch, stores null and brings
        // back the camera icon.
        if (imageFileForGroupCreation != null && !CommonObjects.testEmpty(imageFileForGroupCreation.getAbsolutePath())) {
            ivProfile.setImageDrawable(null);
            setProfilePicToServer(null);

            return;
        }

        showProgress();
        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        // A subgroup targets its own id, otherwise the top-level group's; the result returns
        // through onCompetition because this activity is the callback.
        String targetIdenedi = isCameForSubGroup ? groupObject.getIdenedi() : groupIdenedi;
        if (isCameToCreateGroup && groupObject == null && CommonObjects.testEmpty(newlyCreatedGroupId)) {
            //group not created yet
            targetIdenedi = newlyCreatedGroupId;
        }

        ProfileManager.getInstance().removeProfilePicApi(targetIdenedi, this);
    }


    private void setProfilePicToServer(File file) {

        // Before the group exists the file is only kept and previewed, and callCreateGroupApi
        // uploads it later; a null file clears the preview.
        if (isCameToCreateGroup && groupObject == null && CommonObjects.testEmpty(newlyCreatedGroupId)) {
            //group not created yet
            imageFileForGroupCreation = file;
            ivCamera.setVisibility(View.GONE);
            if (file != null && !CommonObjects.testEmpty(file.getAbsolutePath())) {
                GlideApp.with(this).load(file.getAbsoluteFile()).into(ivProfile);
            } else {
                ivCamera.setVisibility(View.VISIBLE);
            }


            return;
        }


        showProgress();
        String groupIdenedi = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        String targetIdenedi = isCameForSubGroup ? groupObject.getIdenedi() : groupIdenedi;


        // The upload posts the new URL into profileImageLiveData, which observerImageUpload
        // applies when it is attached.
        ProfileManager.getInstance().uploadProfilePicApi(targetIdenedi, file, profileImageLiveData, GroupSettingsAndCreationActivity.this);
    }

    /**
     * Re-entered after each creation step and picks the next step from state. Example for a new
     * top-level group: the first call has no group and no id, so it creates; the create callback
     * sets newlyCreatedGroupId and re-enters, which now fetches; the fetch observer sets
     * groupObject and re-enters, which goes on to callSetGroupAppType, then visibility, announcer
     * and social score in turn.
     */
    private void startGroupCreationProcess() {

        if (groupObject == null && CommonObjects.testEmpty(newlyCreatedGroupId)) {
            //create first
            callCreateGroupApi();
            return;
        }

        // refetch group object after creation & continue if group was created
        if (!CommonObjects.testEmpty(newlyCreatedGroupId) && groupObject == null) {
            callGetGroupObjectApi();


            return;
        }

        // A new subgroup skips app type and visibility and goes straight to the announcer step,
        // whose callback finishes the screen. Here a checked switch means "AllMembers".
        if (isCameForSubGroup) {
              callSetGroupAnnouncerCheckApi(switchAnyMemberCanPost.isChecked() ? "AllMembers" : "AdminsOnly");
        } else {
            // call update group type
            callSetGroupAppType();
        }
    }

    /**
     * Tags the group with the flavor app id; the callback moves on to the visibility update
     * whatever the result.
     */
    private void callSetGroupAppType() {
        showProgress();
        GroupsManager.getInstance().putGroupTypeByGroupId(groupObject.Idenedi, AndroidApplication.Companion.getFlavorAppId(), (status, error, args) -> {
            hideProgress();

            // no error checking here, continue with the visibility update

            callUpdateGroupVisibilityApi();

        });

    }

    /**
     * Saves the typed prefix plus the suffix as the group's custom domain; skipped for empty
     * input, for a value equal to the stored domain and when there is no group. Example: typing
     * "shop" next to suffix ".x.com" posts "shop.x.com".
     */
    private void callSetGroupAppCustomDomain() {
        String editTextValue = CommonObjects.getEditTextValue(etDirectUrl);

        if(CommonObjects.testEmpty(editTextValue))
            return;

        String postText = editTextValue + tvDirectUrlPostFix.getText().toString();

        if(groupObject!=null&&!CommonObjects.testEmpty(groupObject.GroupSettings.getGroupApp().getCustomDomain())
                &&groupObject.GroupSettings.getGroupApp().getCustomDomain().equals(postText))
            return;

        if (groupObject != null) {
            showProgress();

            GroupsManager.getInstance().putGroupCustomDomainByGroupId(groupObject.Idenedi, AndroidApplication.Companion.getFlavorAppId(), postText,
                    (status, error, args) -> {
                        hideProgress();

                        if (error != null) {
                            showError(error);
                        } else {

                            // add setting to current group object
                            groupObject.GroupSettings.getGroupApp().setCustomDomain(postText);
                            // Publishing the updated group lets later blur events see the same
                            // domain and skip re-sending it.
                            GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                        }
                    });


        }
    }

    /**
     * Continues creation once the fetched group arrives through LiveData; a failed fetch only
     * shows the error.
     */
    private void callGetGroupObjectApi() {
        MutableLiveData<Member> groupObjectLiveData = new MutableLiveData<>();
        GroupsManager.getInstance().getGroupObjectById(newlyCreatedGroupId, groupObjectLiveData, (status, error, args) -> {

            if (error != null) {
                showError(error);
            }
        });

        groupObjectLiveData.observe(this, freshGroup -> {
            hideProgress();

            groupObject = freshGroup;
            startGroupCreationProcess();
        });
    }

    /**
     * Creates the group named in the name field. A subgroup is created under the Idenedi of the
     * GroupsManager group; a top-level group gets an empty parent id.
     */
    private void callCreateGroupApi() {
        showProgress();

        String parentId = "";
        if (isCameForSubGroup)
            parentId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;

        GroupsManager.getInstance().createGroup(CommonObjects.getEditTextValue(etName), parentId, (status, error, args) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {

                // args.responseString holds the new group's id; a picked image is uploaded against
                // it before the chain continues.
                newlyCreatedGroupId = args.responseString;
                //start profile upload here

                if (imageFileForGroupCreation != null) {
                    ProfileManager.getInstance().uploadProfilePicApi(
                            newlyCreatedGroupId, imageFileForGroupCreation, profileImageLiveData, GroupSettingsAndCreationActivity.this);
                }

                //start next process
                startGroupCreationProcess();
            }
        });
    }

    /**
     * Renames an existing group; skipped in create mode, where the name goes with createGroup, and
     * for an empty, unchanged or reserved name.
     */
    private void callChangeGroupNameApi() {
        if (isCameToCreateGroup) {
            return;
        }

        String editTextValue = CommonObjects.getEditTextValue(etName);

        if (CommonObjects.testEmpty(editTextValue)) {
            return;
        }

        if (!CommonObjects.testEmpty(editTextValue) && editTextValue.equals(groupObject.getProfile().FirstName)) {
            return;
        }

        if (editTextValue.equalsIgnoreCase("exampleplatform")) {
            iplName.setErrorEnabled(true);
            iplName.setError(ca.getResourceString(R.string.validation_error_cant_create_group_with_idenedi));

            return;
        }

        showProgress();
        GroupsManager.getInstance().changeGroupName(groupObject.Idenedi, editTextValue, (status, error, args) -> {
            hideProgress();

            if (error != null) {
                showError(error);
            } else {
                // Top-level renames are also published to GroupsManager and the direct URL field
                // is rebuilt; moving focus to llParent takes it off the name field, and RESULT_OK
                // tells the caller data changed.
                groupObject.Profile.FirstName = editTextValue;

                if (!isCameForSubGroup) {
                    GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                    setupDirectUrlEditText();
                }

                llParent.requestFocus();
                setResult(Activity.RESULT_OK);
            }
        });
    }

    private void callUpdateGroupVisibilityApi() {

        // Translates selectedVisibility, case-insensitively in the root locale, into searchability
        // and member-list visibility: public gives Searchable/Public, private
        // Searchable/MembersOnly, invisible Hidden/MembersOnly, incognito Searchable/AdminOnly.
        String groupSearchabilityString = "Searchable";
        String memberListVisibilityString = selectedVisibility;

        boolean isHideMembers = groupObject.GroupSettings.isHideNumberOfMembers();

        switch (selectedVisibility.toLowerCase(Locale.ROOT)) {
            case "public":
                groupSearchabilityString = "Searchable";
                memberListVisibilityString = "Public";


                break;
            case "private":
                groupSearchabilityString = "Searchable";
                memberListVisibilityString = "MembersOnly";
                break;
            case "invisible":
                groupSearchabilityString = "Hidden";
                memberListVisibilityString = "MembersOnly";
                break;

            case "incognito":
                memberListVisibilityString = "AdminOnly";
                groupSearchabilityString = "Searchable";
                break;
        }

        // AdminOnly forces the member count hidden; other choices keep the group's current
        // setting. Example: incognito sends Searchable, AdminOnly and true.
        if (memberListVisibilityString.equals("AdminOnly")) {
            isHideMembers = true;
        }

        // Final copies are needed because the lambda below captures them.
        String finalMemberListVisibilityString = memberListVisibilityString;
        String finalGroupSearchabilityString = groupSearchabilityString;
        boolean finalIsHideMembers = isHideMembers;
        showProgress();
        GroupsManager.getInstance().updateGroupVisibility(groupObject.Idenedi, groupSearchabilityString,
                memberListVisibilityString, isHideMembers, (status, error, args) -> {

                    hideProgress();

                    if (error != null) {
                        showError(error);
                    } else {

                        groupObject.GroupSettings.MemberListVisibility = finalMemberListVisibilityString;
                        groupObject.GroupSettings.setHideNumberOfMembers(finalIsHideMembers);
                        groupObject.GroupSettings.GroupVisibility = finalGroupSearchabilityString;

                        // After success the dropdown is redrawn from the group's stored settings,
                        // through getPresentableGroupVisibility, rather than from the raw choice.
                        selectedVisibility = groupObject.GroupSettings.getPresentableGroupVisibility();
                        String viewFromSelectedVisibility = getViewGroupVisibilityTextByGroupSelectedVisibility();
                        groupsVisibilitySelectionAdapter.setSelectedVisibility(viewFromSelectedVisibility);
                        actGroupVisibility.setText(viewFromSelectedVisibility);

                        // In create mode the chain moves to the announcer step; in edit mode the
                        // change is published to GroupsManager and reported as RESULT_OK.
                        if (isCameToCreateGroup) {
                            //do next action
                            callSetGroupAnnouncerCheckApi(switchAnyMemberCanPost.isChecked() ? "AllMembers" : "AdminsOnly");

                        } else {
                            GroupsManager.getInstance().setLormetraGroupObject(groupObject);

                            setResult(Activity.RESULT_OK);
                        }
                    }
                });
    }


    /**
     * Calls announcer check api here
     *
     * @param announcerInputParam
     */
    private void callSetGroupAnnouncerCheckApi(String announcerInputParam) {
        showProgress();
        GroupsManager.getInstance().updateGroupAnnouncer(groupObject.Idenedi, announcerInputParam, (status, error, args) -> {
            hideProgress();

            if (error != null) {
                showError(error);
            } else {
                //update local data members

                groupObject.GroupSettings.GroupAnnouncers = announcerInputParam;
                // The switch is redrawn from the stored announcer value, so it shows what was
                // accepted.
                switchAnyMemberCanPost.setChecked(groupObject.GroupSettings.isAnyMemberCanPostAnnouncement());

                // In create mode a subgroup ends the chain here, finishing with RESULT_OK, while a
                // top-level group moves on to the social-score step; in edit mode only top-level
                // groups are published to GroupsManager.
                if (isCameToCreateGroup) {

                    if (isCameForSubGroup) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else{
                        //last task here..show social score api call
                        callShowHideGroupSocialScoreApi(switchShowSocialScore.isChecked());
                    }


                } else {

                    if (!isCameForSubGroup)
                        GroupsManager.getInstance().setLormetraGroupObject(groupObject);

                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Sets whether member scores are shown; in create mode this is the last step and it switches
     * the app over to the new group.
     */
    private void callShowHideGroupSocialScoreApi(boolean showHide) {
        showProgress();
        GroupsManager.getInstance().updateGroupSocialScoreVisibility(groupObject.Idenedi, showHide, (status, error, args) -> {
            hideProgress();

            if (error != null) {
                showError(error);
            } else {
                //update local data members
                groupObject.GroupSettings.setShowMembersScore(showHide);
                // The switch follows the stored value after success.
                switchShowSocialScore.setChecked(groupObject.GroupSettings.isShowMembersScore());
                if (isCameToCreateGroup) {

                    //save into local memory first
                    GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                    // now check is old payload need to update
                    String oldPayLoad = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER());

                    // A push token registered earlier is unregistered, and the stored token is
                    // cleared below.
                    if (!CommonObjects.testEmpty(oldPayLoad)) {
                        //unregister the old device token
                        GroupsManager.getInstance().unRegisterDeviceTokenForGroupPush(oldPayLoad);
                    }


                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER(), "");

                    // The new group becomes the selected one: its id, name and object are stored,
                    // the user's tab order is reset, add-on settings are cleared, remote app
                    // settings point at its Idenedi and the EPM link flag is turned off.
                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID(), groupObject.Idenedi);
                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_NAME(), groupObject.getProfile().getFullName());
                    preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_APP_SELECTED_GROUP_OBJECT(), groupObject);
                    //reset all menu settings - mark user preferred as false
                    preferencesHelper.setBooleanPreference(IdenediEnums.KEY_IS_USER_PREFERRED_FOR_GROUP_TAB_ORDER, false);
                    GroupsManager.getInstance().clearAddOnsSettingsWhenAppConfigChanges();
                    RemoteAppSettings remoteAppSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                    remoteAppSettings.getGroupSettings().setIdenedi(groupObject.Idenedi);
                    RemoteConfigManager.getInstance().setRemoteAppSettings(remoteAppSettings);

                    ServingModelSharedPreferencesManager sharedPreferencesManager=new ServingModelSharedPreferencesManager(GroupSettingsAndCreationActivity.this);
                    sharedPreferencesManager.setEPMLinked(false);

                    //open the domain name screen for the new group
                    Intent intent = new Intent(this, NewGroupDomainName.class);
                    // Opens the domain-name screen; this activity does not finish itself at this
                    // point.
                    startActivity(intent);
                } else {
                    GroupsManager.getInstance().setLormetraGroupObject(groupObject);
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to the image picker first, once one has been created.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }

        // For these request codes RESULT_OK means a child screen changed the group: a returned
        // group replaces the local one, the form is rebuilt and RESULT_OK is passed up to this
        // screen's caller.
        switch (requestCode) {
            case 1155:
            case 1191:
            case IdenediEnums.REQ_UPDATE_GROUP_APP_ID:
            case IdenediEnums.REQ_ADD_EDIT_CONNECT_APPS_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null&& data.hasExtra(IdenediEnums.KEY_GROUP_DATA)) {
                        groupObject = data.getParcelableExtra(IdenediEnums.KEY_GROUP_DATA);
                    }
                    initObjects();
                    setResult(Activity.RESULT_OK);
                }

                break;
        }

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * A touch down outside the focused EditText clears its focus and hides the keyboard; losing
     * focus fires the name and direct-URL listeners, which save their values.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is still dispatched normally after the focus handling.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Closes this screen when a FinishActivityEvent is posted on the Otto bus.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Subscribe
    public void onAppConfigChangeEvent(final AppConfigChangeEvent event) {
        if (this.isFinishing()) {
            return;
        }

    }

    /**
     * Callback for ProfileManager requests that pass this activity; progress ends on every result.
     * For request code 25 the avatar is cleared and the group's image URL emptied, which brings
     * back the camera icon.
     */
    @Override
    public void onCompetition(int reqCode, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean response) {
        hideProgress();
        if (error != null) {
            ca.showError(error);
        } else {
            switch (reqCode) {
                case 25:
                    ivProfile.setImageDrawable(null);
                    groupObject.getProfile().ProfileImageUrl = "";
                    setupProfileViews(groupObject);
                    break;
            }
        }
    }

}
