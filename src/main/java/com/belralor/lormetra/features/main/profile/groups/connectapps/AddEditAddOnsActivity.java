/*
 * A dialog-styled step wizard that adds or edits one add-on of a group. The integer step (1 to 4)
 * picks the shown panel: step 1 takes a link or name, step 2 takes login credentials, step 3 picks
 * an organization, access list or workplace, and step 4 picks topics, teams or dashboards. The
 * btnDoneNext handler branches on the step and the add-on type and starts chains of network calls
 * whose results arrive through freshly made MutableLiveData objects observed by this activity.
 * Most chains end in callAddUpdateAddOnApi. Some instead hand the fetched list to
 * SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity with request code 143, and an OK
 * result from it finishes this screen as well.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.TechnadoptApiException;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.requests.groups.addons.technadopt.GetTechnadoptAccessTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.addons.technadopt.GetTechnadoptBaseUrlNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddOnsAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherTeamsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.intajy.IntajyLoginResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiWorkplaceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.GetAllOrganizationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.OrganizationData;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.opportunitypro.OpportunityProOrganizationsDAO;
import com.belralor.lormetra.core.ion.responsebeans.opportunitypro.OpportunityProOrganizationsDAOItem;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.powerbi.ShowManageDashboardsActivity;
import com.belralor.lormetra.features.main.profile.groups.connectapps.esp.EspPersonasRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.groups.connectapps.higher.HigherOrganizationTeamsListRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.groups.connectapps.higher.HigherOrganizationsRecyclerAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AddEditAddOnsActivity extends BaseActivity {

    /**
     * Recomputed on each TECHNADOPT save at step 4 in edit mode. It becomes true when some
     * previously saved access id is missing from the new selection; it is package-visible rather
     * than private.
     */
    boolean shouldDeleteCustomTabAddons;
    /**
     * The add-on being configured, read from the KEY_ADDON_OBJECT extra. Calls along the way write
     * tokens, the base URL and public properties into it, and it is returned to the caller in the
     * result intents.
     */
    private AddonModel addonModel;
    /**
     * Current wizard step. It is read by setupSteps, the click handler, requiredFormValidation,
     * the refresh listener and showEmptyOrganizationView. Change it only through setStep, so that
     * the panel, the button state and the form validation stay in sync.
     */
    private int step;
    @BindView(R.id.llAddOnsStepsCont)
    LinearLayout llAddOnsStepsCont;
    @BindView(R.id.rvOrganizations)
    RecyclerView rvOrganizations;
    @BindView(R.id.et_link)
    TextInputEditText etLink;
    @BindView(R.id.iplLink)
    TextInputLayout iplLink;
    @BindView(R.id.et_user_name)
    TextInputEditText etUserName;
    @BindView(R.id.iplUserName)
    TextInputLayout iplUserName;
    @BindView(R.id.et_password)
    TextInputEditText etPassword;
    @BindView(R.id.iplPassword)
    TextInputLayout iplPassword;
    @BindView(R.id.btnDoneNext)
    Button btnNext;
    @BindView(R.id.tvHeading)
    TextView tvHeading;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    /**
     * True when the incoming add-on already has a non-empty instance id. It turns on prefilling of
     * fields and preselection of saved organizations, and it skips the duplicate HIGHER
     * organization check.
     */
    private boolean isEditMode;
    /**
     * Id of the current group, taken from the group object. The TECHNADOPT sub-group save replaces
     * it with the parent group id before posting, so any later use of this field sees the parent
     * id.
     */
    private String groupId;
    /**
     * Group object taken from GroupsManager in onCreate; only its Idenedi value is used here.
     */
    private Member groupData;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    /**
     * ESP selection adapter read at step 3. The code shown here never assigns it, so the ESP
     * branch of the step 3 click runs only if something else sets it.
     */
    private EspPersonasRecyclerAdapter espPersonasRecyclerAdapter;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Access list adapter read when the TECHNADOPT topics are fetched and when they are saved. The
     * code shown here never assigns it.
     */
    private TechnadoptAccessListRecyclerAdapter technadoptAccessListRecyclerAdapter;
    /**
     * Created once on the first topics response and then reused, so that load-more pages append to
     * the same list and the chosen home topic survives a refresh.
     */
    private TechnadoptTopicSelectionForHomePageRecyclerAdapter topicSelectionForHomePageRecyclerAdapter;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    /**
     * Paging window for the TECHNADOPT topics: start is the offset and limit is the page size. For
     * example, the first load uses start 0, one load-more moves it to 20, and a failed load-more
     * rolls it back to 0.
     */
    private int limit = 20, start = 0;
    /**
     * isLoadingMore is true while a next-page request is running, and setupLoadMore clears it
     * after a successful page. shouldLoadMore turns false once the topics list has reached its
     * end.
     */
    private boolean isLoadingMore, shouldLoadMore;
    /**
     * Replaced every time a list adapter is installed. The endless scroll listener built in
     * setupLoadMore keeps the manager that was current at that moment.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Total number of topics reported by the paging section of the last topics response. Paging
     * stops once the adapter holds this many items.
     */
    private int topicsOriginalCount = 0;
    @BindView(R.id.iplTitle)
    TextInputLayout iplTitle;
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;

    /*-------Power BI VARS-----*/
    private SelectPowerBiWorkplacesRecyclerAdapter selectPowerBiWorkplacesRecyclerAdapter;
    private SelectPowerBiDashboardsRecyclerAdapter selectPowerBiDashboardsRecyclerAdapter;
    /**
     * Entry-mode flags read from intent extras in onCreate. isCameForTechnadoptSubGroup is also
     * forced true for TECHNADOPT add-ons when the group id is "_".
     */
    private boolean isCameForTechnadoptSubGroup, isCameToManageHigherTeams, isCameForEspLoginOnly, isCameFromSetOwnershipProcess, isCameForEspLoginOnlyFromTabCustomization;
    /**
     * apiOrDomainLink is the https domain from step 1 or the KEY_DOMAIN value from the
     * configuration, and every provider call is built on it. higherSessionAccessToken is an
     * already valid HIGHER token passed in by the caller, and it lets the wizard skip the HIGHER
     * login.
     */
    private String apiOrDomainLink, higherSessionAccessToken;
    /**
     * Set at step 3 for ESP when the picked persona's organization id differs from the add-on's
     * stored organization id. After the save it decides whether saved custom tabs are cleaned up.
     */
    private boolean isEspOrganizationChanged;
    /**
     * The HIGHER organization list, held so the step 3 and step 4 clicks can read the selected
     * organization.
     */
    HigherOrganizationsRecyclerAdapter higherOrganizationsRecyclerAdapter;
    private HigherOrganizationTeamsListRecyclerAdapter higherOrganizationTeamsListRecyclerAdapter;
    /**
     * Adapter for SIMPLE_STRATA organizations; its selection drives the save at step 3.
     */
    SimpleStrataOrganizationsRecyclerAdapter simpleStrataOrganizationsRecyclerAdapter;

    /**
     * Setup order matters here. The intent flags are parsed before initViews because initViews
     * branches on them, and initObjects runs after initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDialogAppearance();
        // GroupsManager must already hold a group object, because its Idenedi is read here without
        // a null check.
        groupData = GroupsManager.getInstance().getLormetraGroupObject();
        groupId = groupData.Idenedi;
        // region parse intent
        addonModel = getIntent().getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT);
        isCameForTechnadoptSubGroup = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_FOR_TECHNADOPT_SUB_GROUP, false);
        isCameFromSetOwnershipProcess = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SET_OWNERSHIP_PROCESS, false);
        isCameForEspLoginOnly = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN, false);
        isCameForEspLoginOnlyFromTabCustomization = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_ESP_LOGIN_FROM_TAB_CUSTOMIZATION, false);
        isCameToManageHigherTeams = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_MANAGE_HIGHER_TEAMS, false);
        higherSessionAccessToken = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN);
        // The add-on counts as existing (edit mode) whenever it carries a non-empty instance id.
        if (!CommonObjects.testEmpty(addonModel.getInstanceId())) {
            isEditMode = true;
        }
        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
            // For a TECHNADOPT add-on, a group id of "_" starts the sub-group flow even when the
            // caller did not set the flag.
            if (groupId.equals("_")) {
                isCameForTechnadoptSubGroup = true;
            }
        }
        // endregion
        initViews();
        // initObjects empties the user name field, so the username prefill below has to come after
        // it or it would be wiped.
        initObjects();
        // When managing HIGHER teams or only logging in again to ESP, the stored KEY_USER_ID from
        // the configuration is put into the user name field. The field stays empty if the
        // configuration has no such key.
        if (isEditMode && (isCameToManageHigherTeams || isCameForEspLoginOnly)) {
            String username = "";
            if (addonModel.getConfiguration() != null && addonModel.getConfiguration().containsKey(IdenediEnums.KEY_USER_ID)) {
                username = addonModel.getConfiguration().get(IdenediEnums.KEY_USER_ID);
            }
            etUserName.setText(username);
        }
    }

    /**
     * Sizes the activity window as a centered dialog. The width is 95% of the display width and
     * the height wraps its content.
     */
    private void setupDialogAppearance() {
        Window window = getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // The value is truncated to an int. For example, a 1080 px wide display gives (int)(1080 *
        // 0.95) = 1026 px.
        int width = (int) (size.x * 0.95);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(ca.getResourceDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Chooses the first step from the entry mode. The TECHNADOPT sub-group flag is checked first,
     * so it wins over the type checks. The pull-to-refresh listener is installed last, in every
     * branch.
     */
    private void initViews() {
        btnNext.setText(ca.getResourceString(R.string.btn_next));
        // setup keyboard hide listener or click outside of textview or edittext
        setupKeyboardHideListener(llParent);
        // Sub-group flow: it reuses the token and base URL already saved on the add-on, opens at
        // the selection step and loads the access list straight away.
        if (isCameForTechnadoptSubGroup) {
            tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_access_list_loading));
            setStep(3);
            showProgress();
            callGetTechnadoptAccessList(addonModel.getAccessToken(), addonModel.getBaseUrl());
        } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
            // For POWER_BI, step 3 itself starts the workplace fetch inside setupSteps, so no call
            // is needed here.
            setStep(3);
        } else if (isCameToManageHigherTeams) {
            // In manage-teams mode the domain comes from the saved configuration, because step 1
            // is skipped.
            apiOrDomainLink = addonModel.getConfiguration().get(IdenediEnums.KEY_DOMAIN);
            // With a session token from the caller, the login is skipped: the token goes onto the
            // add-on and the organizations are fetched at once. The step keeps its default until
            // that response arrives.
            if (!CommonObjects.testEmpty(higherSessionAccessToken)) {
                addonModel.setAccessToken(higherSessionAccessToken);
                callGetHigherOrganizations(higherSessionAccessToken);
            } else {
                // Without a session token, the user has to log in again at step 2.
                setStep(2);
            }
        } else if (isCameForEspLoginOnly) {
            // ESP login-only mode reuses the saved domain and goes straight to the credentials
            // step.
            apiOrDomainLink = addonModel.getConfiguration().get(IdenediEnums.KEY_DOMAIN);
            setStep(2);
        } else {
            setStep(1);
        }
        setupRefreshLayout();
    }

    /**
     * Clears the three input fields. In edit mode it then appends the saved domain and title.
     * Setting the text fires onTextChanged, so the button state is recomputed here as well.
     */
    private void initObjects() {
        if (isEditMode) {
            etLink.setText("");
            etUserName.setText("");
            etPassword.setText("");
            // The check looks for KEY_DOMAIN in the public properties, while the value that gets
            // appended is read from the configuration map.
            if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_DOMAIN)) {
                etLink.append((CharSequence) addonModel.getConfiguration().get(IdenediEnums.KEY_DOMAIN));
            }
            if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_TITLE)) {
                etTitle.append((CharSequence) addonModel.getPublicProperties().get(IdenediEnums.KEY_TITLE));
            }
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                // The hint shows the shape of the measurement id that requiredFormValidation
                // expects: a "G-" prefix and at least 8 characters.
                iplLink.setHint("G-XXXXXXXXXX");
            }
        } else {
            etLink.setText("");
            etUserName.setText("");
            etPassword.setText("");
        }
        // Runs after every initObjects and every setStep call; its body is empty.
        setupPrefilledValuesForTesting();
    }

    /**
     * The single way to move between steps. It stores the step, rebuilds the panel for the step
     * and the add-on type, and ends with the Next button re-validated.
     */
    public void setStep(int step) {
        this.step = step;
        setupSteps();
        setupPrefilledValuesForTesting();
    }

    /**
     * First resets what every step shares: the button label, the hidden title field and a disabled
     * swipe refresh. Then it applies the panel for the current step and type. Pull-to-refresh is
     * enabled only for POWER_BI at step 3 and for TECHNADOPT and POWER_BI at step 4, which are
     * exactly the cases the refresh listener handles.
     */
    private void setupSteps() {
        btnNext.setText(ca.getResourceString(R.string.btn_next));
        iplTitle.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(false);

        if (step == 1) {
            // step 1
            llAddOnsStepsCont.setVisibility(View.VISIBLE);
            // Steps 1 and 2 share the form container, and steps 3 and 4 swap it for the
            // refreshable list.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            iplLink.setVisibility(View.VISIBLE);
            llStep2.setVisibility(View.GONE);

            tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_technadopt_step_1));
            tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_technadopt_step_1));

            // CHAT_BOT reuses the link field as a chat name field and shows the extra title field.
            // requiredFormValidation then requires both fields at step 1.
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_addon_chat_bot_step_1));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_addon_chat_bot_step_1));
                iplLink.setHint(ca.getResourceString(R.string.hint_chat_name));
                // Caps the chat name at 30 characters. This replaces any filters already set on
                // etLink.
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(30);
                etLink.setFilters(filters);
                // The input type is set to the word-capitalizing flag for the chat name.
                etLink.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                iplTitle.setVisibility(View.VISIBLE);
            }

            if (addonModel.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_google_analytics_step_1));
            }

        } else if (step == 2) {
            // step 2
            llAddOnsStepsCont.setVisibility(View.VISIBLE);
            // Step 2 hides the link field and shows the credential fields, and the button reads
            // Login.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            iplLink.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            btnNext.setText(ca.getResourceString(R.string.btn_login));

            tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_technadopt_step_2));
            tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_technadopt_step_2));

            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_esp_step_2));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_esp_step_2));
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_higher_step_2));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_higher_step_2));
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_simple_strata_step_2));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_simple_strata_step_2));
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_INTAJY)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_intajy_step_2));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_intajy_step_2));
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                tvHeading.setText(ca.getResourceString(R.string.label_heading_add_edit_addon_chat_bot_step_2));
                tvDesc.setText(ca.getResourceString(R.string.label_desc_add_edit_addon_chat_bot_step_2));
                // CHAT_BOT step 2 hides the password field and reuses the user name field for a
                // secret key. Validation at step 2 then needs only that field, and the button
                // reads Done instead of Login.
                iplPassword.setVisibility(View.GONE);
                iplUserName.setHint(ca.getResourceString(R.string.hint_secret_key));
                etUserName.setInputType(InputType.TYPE_CLASS_TEXT);
                btnNext.setText(ca.getResourceString(R.string.btn_done));
                // Disabled here, and toggleViewsEnable at the end of setupSteps re-enables it only
                // when the secret key field is non-empty.
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
            }

        } else if (step == 3) {
            // select organization cases
            btnNext.setText(ca.getResourceString(R.string.btn_select));
            // At step 3 requiredFormValidation always returns false, so the button stays disabled
            // until an adapter's selection listener turns it on.
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
            tvHeading.setText(ca.getResourceString(R.string.title_select_organization));
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                tvHeading.setText(ca.getResourceString(R.string.title_select_access));
            }
            // HIGHER continues to a team selection step after this one, so its button reads Next
            // instead of Select.
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                btnNext.setText(ca.getResourceString(R.string.btn_next));
            }
            // The list panel replaces the form container, and the empty view starts hidden until a
            // loader or an empty result shows it.
            llAddOnsStepsCont.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);

            // Every setStep(3) for POWER_BI shows a loading banner in the empty view and starts a
            // new workplace request. The adapter observer hides the banner once the list arrives.
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                mSwipeRefreshLayout.setEnabled(true);
                tvHeading.setText(ca.getResourceString(R.string.title_select_workplace));
                btnNext.setText(ca.getResourceString(R.string.btn_next));
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
                llEmptyView.setVisibility(View.VISIBLE);
                llEmptyView.setBackgroundColor(ca.getResourceColor(R.color.white));
                // The banner text is the dynamic loading string filled with "Workplaces"; step 4
                // fills it with "Boards".
                tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_are_loading_dynamic), "Workplaces"));
                callGetPowerBiWorkPlacesList();
            }

        } else if (step == 4) {
            // Step 4 always starts disabled. Only POWER_BI has a step 4 validation rule;
            // TECHNADOPT and HIGHER enable the button from their response observers or their
            // adapter listeners.
            btnNext.setText(ca.getResourceString(R.string.btn_done));
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                tvHeading.setText(ca.getResourceString(R.string.title_select_home_topic));
                llAddOnsStepsCont.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnabled(true);
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                tvHeading.setText(ca.getResourceString(R.string.title_select_dashboard));
                llAddOnsStepsCont.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnabled(true);
                llEmptyView.setVisibility(View.VISIBLE);
                llEmptyView.setBackgroundColor(ca.getResourceColor(R.color.white));
                tvEmptyMsg.setText(String.format(ca.getResourceString(R.string.banner_are_loading_dynamic), "Boards"));
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                // HIGHER teams have no refresh branch in the refresh listener, so pull-to-refresh
                // stays disabled for them.
                tvHeading.setText(ca.getResourceString(R.string.title_select_teams));
                llAddOnsStepsCont.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
        // The last step of the rebuild. Because the validation fails for most step 3 and step 4
        // cases, callers that want the button on must enable it after calling setStep.
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Installs the pull-to-refresh handler. It reloads only the list shown at the current step:
     * workplaces for POWER_BI at step 3, and topics or dashboards at step 4. Topics restart from
     * the first page.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh is ignored while a load-more request is running, so the two requests never
            // race on the paging offset.
            if (isNetworkConnected && !isLoadingMore) {
                if (step == 3) {
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                        callGetPowerBiWorkPlacesList();
                    }
                } else if (step == 4) {
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                        callGetTopicsByAccessListToPickHomeTopic(true);
                    } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                        callGetPowerBiDashboardsList(true);
                    }
                }
            } else {
                // Stops the spinner at once when offline or busy; otherwise it would keep spinning
                // with no request behind it.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Adds an endless scroll listener to the list. It also clears isLoadingMore, which is how a
     * successful page ends the loading state. The topics observer calls this after every response,
     * so each response adds another listener.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        rvOrganizations.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A next page is requested only when the device is online, no refresh is running,
                // no other page is loading and the last response left shouldLoadMore true.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore) {
                    if (shouldLoadMore) {
                        isLoadingMore = true;
                        // Moves the offset forward by one page before the request. For example,
                        // with a limit of 20, start goes 0 → 20 → 40. The error callback subtracts
                        // it again.
                        start = start + limit;
                        // Only the TECHNADOPT topic list at step 4 is paged; for any other type
                        // the flag is set, the offset moves on and nothing is requested.
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                            if (step == 4) {
                                callGetTopicsByAccessListToPickHomeTopic(false);
                            }
                        }
                    }
                }
            }

            // Returns the default value it is given, so no footer row is used.
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });

    }

    /**
     * Handles both dialog buttons. Close ends the wizard, and Done/Next acts according to the
     * current step and the add-on type.
     */
    @OnClick({R.id.btnClose, R.id.btnDoneNext})
    void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                // In the ownership flow, closing still returns RESULT_OK with
                // KEY_EXTRA_CLOSE_SCREEN set to true. Elsewhere, finishing sets no result here.
                if (isCameFromSetOwnershipProcess) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(IdenediEnums.KEY_EXTRA_CLOSE_SCREEN, true);
                    setResult(Activity.RESULT_OK, returnIntent);
                }
                finish();
                break;
            case R.id.btnDoneNext:
                if (step == 1) {
                    // GOOGLE_ANALYTICS needs only the measurement id, so it saves straight from
                    // step 1. All six constructor fields stay empty.
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                        PostAddOnData postAddOnData = new PostAddOnData("", "", "", "", "", "");
                        postAddOnData.setGroupIdenedi(groupId);
                        postAddOnData.setMeasurementId(CommonObjects.getEditTextValue(etLink));
                        showProgress();
                        callAddUpdateAddOnApi(postAddOnData);
                    } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                        // CHAT_BOT moves on to its secret key step without checking the chat name
                        // as a URL.
                        setStep(2);
                    } else {
                        String link = CommonObjects.getEditTextValue(etLink);

                        if (!CommonObjects.isValidUrl(link)) {
                            link = "https://" + link;

                            if (!CommonObjects.isValidUrl(link)) {
                                iplLink.setErrorEnabled(true);
                                iplLink.setError(ca.getResourceString(R.string.validation_url));
                                return;
                            }
                        }

                        if (!link.startsWith("https")) {
                            iplLink.setErrorEnabled(true);
                            iplLink.setError(ca.getResourceString(R.string.validation_error_url_without_https));
                            return;
                        }

                        // The accepted URL becomes the base of every later provider call for this
                        // add-on.
                        apiOrDomainLink = link;
                        // ENG_PRO and OPPORTUNITY_PRO skip the credentials step: they resolve
                        // their API base URL from the domain first. Every other type goes on to
                        // the login step.
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ENG_PRO)) {
                            callGetEngProApiBaseUrlApi();
                        } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO)) {
                            callGetOpportunityProApiBaseUrlApi();
                        } else {
                            setStep(2);
                        }
                    }
                } else if (step == 2) {
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                        // CHAT_BOT saves from step 2 with the secret key (user name field) as the
                        // third argument and the chat name (link field) as the fourth. The title
                        // goes in separately.
                        PostAddOnData postAddOnData = new PostAddOnData("", "", CommonObjects.getEditTextValue(etUserName), CommonObjects.getEditTextValue(etLink), "", "");
                        postAddOnData.setGroupIdenedi(groupId);
                        postAddOnData.setTitle(CommonObjects.getEditTextValue(etTitle));
                        showProgress();
                        callAddUpdateAddOnApi(postAddOnData);
                    } else {
                        // Every other login at step 2 needs a user name that passes the email
                        // check; otherwise the email error is shown and nothing is sent.
                        if (!CommonObjects.isEmailValid(CommonObjects.getEditTextValue(etUserName))) {
                            iplUserName.setErrorEnabled(true);
                            iplUserName.setError(ca.getResourceString(R.string.validation_email));
                            return;
                        }

                        // These type checks are independent ifs, but the type matches at most one
                        // of them. A type with no branch here does nothing when the button is
                        // pressed.
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                            callGetTechnadoptApiBaseUrlApi();
                        }
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP)) {
                            callESPLoginApi();
                        }

                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_INTAJY)) {
                            callIntajyLoginApi();
                        }

                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                            callHigherLoginApi();
                        }

                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                            callSimpleStrataLoginApi();
                        }
                    }
                } else if (step == 3) {
                    // TECHNADOPT loads the first page of topics for the selected access lists.
                    // Nothing happens without a selection.
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                        if (technadoptAccessListRecyclerAdapter != null && technadoptAccessListRecyclerAdapter.getSelectedAccessList() != null) {
                            callGetTopicsByAccessListToPickHomeTopic(false);
                        }
                    }
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP)) {
                        if (espPersonasRecyclerAdapter != null && espPersonasRecyclerAdapter.getSelectedPersonas() != null) {
                            PersonasData personasData = espPersonasRecyclerAdapter.getSelectedPersonas();
                            // The organization id is turned into text so it can be compared with
                            // the stored id and sent in the post data.
                            String organizationId = String.valueOf(personasData.getOrganizationId());
                            // Compares the picked organization with the one saved on the add-on.
                            // An ESP save with a changed organization later starts the cleanup of
                            // saved custom tabs.
                            isEspOrganizationChanged = !addonModel.getOrganizationId().equals(organizationId);
                            String apiBaseUrl = apiOrDomainLink + "/webapi/";
                            PostAddOnData postAddOnData = new PostAddOnData(apiBaseUrl, "", "", apiOrDomainLink, "", organizationId);
                            postAddOnData.setOrganizationName(personasData.getOrganizationName());
                            postAddOnData.setUserId(CommonObjects.getEditTextValue(etUserName));
                            postAddOnData.setEspTokenId(personasData.getId());
                            showProgress();
                            callAddUpdateAddOnApi(postAddOnData);
                        }
                    }
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                        if (higherOrganizationsRecyclerAdapter != null && higherOrganizationsRecyclerAdapter.getSelectedOrganization() != null) {
                            // The duplicate check runs only when adding. An edit may keep the same
                            // organization.
                            if (!isEditMode) {
                                HigherOrganizationData organizationData = higherOrganizationsRecyclerAdapter.getSelectedOrganization();
                                // Other HIGHER add-ons of the group come from the intent. When the
                                // extra is absent the check is skipped.
                                ArrayList addOnsList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_HIGHER_ADDONS_LIST);
                                // If another HIGHER add-on already uses the selected organization,
                                // an information dialog is shown and the wizard stays at step 3.
                                if (addOnsList != null && AddonsManager.getInstance().isHigherOrganizationAlreadyConfigured(addOnsList, organizationData.getId())) {
                                    showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_information),
                                            "Higher Add-on with same organization is already exist.",
                                            ca.getResourceString(R.string.dialog_btn_positive_ok),
                                            "", null);
                                    return;
                                }
                            }
                            // Loads the teams with the token saved on the add-on by the login or
                            // by the session token.
                            callGetHigherOrganizationTeams(addonModel.getAccessToken());
                        }
                    }
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_SIMPLE_STRATA)) {
                        if (simpleStrataOrganizationsRecyclerAdapter != null && simpleStrataOrganizationsRecyclerAdapter.getSelectedPersonas() != null) {
                            OrganizationData personasData = simpleStrataOrganizationsRecyclerAdapter.getSelectedPersonas();
                            String organizationId = String.valueOf(personasData.getId());
                            // SIMPLE_STRATA saves right from step 3; the selected organization's
                            // id and name go into the post data.
                            String apiBaseUrl = apiOrDomainLink + "/webapi/";
                            PostAddOnData postAddOnData = new PostAddOnData(apiBaseUrl, "", "", apiOrDomainLink, "", organizationId);
                            postAddOnData.setGroupIdenedi(groupId);
                            postAddOnData.setUserId(CommonObjects.getEditTextValue(etUserName));
                            postAddOnData.setOrganizationName(personasData.getName());
                            showProgress();
                            callAddUpdateAddOnApi(postAddOnData);
                        }
                    }
                    // POWER_BI loads the dashboards of the selected workplace with a full-screen
                    // progress. A non-empty result moves the wizard to step 4.
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                        callGetPowerBiDashboardsList(false);
                    }
                } else if (step == 4) {
                    if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                        // make shouldDeleteCustomTabAddons value true if user deselected previously selected access
                        String selectedAccessListString = TextUtils.join(",", technadoptAccessListRecyclerAdapter.getSelectedAccessList());
                        // In edit mode the check is redone on every save. Any access id saved
                        // before that is not one of the ids of the new comma-joined selection
                        // asks for saved custom tabs to be removed.
                        if (isEditMode) {
                            // Reset before the check so that an earlier save attempt's result does
                            // not carry over.
                            shouldDeleteCustomTabAddons = false;
                            String previousSelectedAccessListString = addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                            String[] previousAccessListArray = previousSelectedAccessListString.split(",");
                            // Worked example: the previous ids are "a,b" and the new selection is
                            // "a". Then "b" is missing, so the flag becomes true. The previous "a"
                            // with a new "a,c" leaves it false.
                            for (String s : previousAccessListArray) {
                                if (!Arrays.asList(selectedAccessListString.split(",")).contains(s)) {
                                    shouldDeleteCustomTabAddons = true;
                                    break;
                                }
                            }
                        }
                        // The access list and domain that are sent depend on whether this is a
                        // sub-group configuration.
                        List<HashMap<String, String>> subGroupsAccessList;
                        String apiOrDomainLink1;
                        // A sub-group merges its selection into the parent add-on's sub-group
                        // access list. It keeps the parent's domain and organization ids and posts
                        // under the parent group id.
                        if (isCameForTechnadoptSubGroup) {
                            subGroupsAccessList = AddonsManager.getInstance().combineSubGroupsAccessListBySelectedSubGroupAccessList(
                                    addonModel.getActualSubGroupsAccessList(), groupId,
                                    technadoptAccessListRecyclerAdapter.getSelectedAccessList());
                            apiOrDomainLink1 = addonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN);
                            // The sub-group save sends the parent's saved organization ids instead
                            // of this dialog's selection; the selection travels only inside the
                            // merged access list.
                            selectedAccessListString = addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID);
                            // groupId is overwritten here, so callAddUpdateAddOnApi and the tab
                            // cleanup that follows both use the parent group id.
                            groupId = ca.getParentGroupId(groupId);
                        } else {
                            apiOrDomainLink1 = apiOrDomainLink;
                            subGroupsAccessList = addonModel.getActualSubGroupsAccessList();
                        }

                        // Reuses the base URL, access token and refresh token that the TECHNADOPT
                        // login or the incoming add-on stored on the model.
                        PostAddOnData postAddOnData = new PostAddOnData(addonModel.getBaseUrl(), addonModel.getAccessToken(), addonModel.getRefreshToken(),
                                apiOrDomainLink1, "", selectedAccessListString);
                        // The names of the selected access lists, joined with ", ", are sent in
                        // the organization name field.
                        postAddOnData.setOrganizationName(TextUtils.join(", ", technadoptAccessListRecyclerAdapter.getSelectedAccessListNames()));
                        postAddOnData.setGroupIdenedi(groupId);
                        postAddOnData.setUserId(CommonObjects.getEditTextValue(etUserName));
                        postAddOnData.setSubgroupsAccessList(subGroupsAccessList);
                        // The home topic is optional. If none is selected, no home topic id is
                        // set.
                        if (topicSelectionForHomePageRecyclerAdapter != null && topicSelectionForHomePageRecyclerAdapter.getSelectedTopic() != null) {
                            postAddOnData.setHomeTopicId(topicSelectionForHomePageRecyclerAdapter.getSelectedTopic().getTopicId());
                        }
                        showProgress();
                        callAddUpdateAddOnApi(postAddOnData);
                    } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_HIGHER)) {
                        // The selected organization and teams come from the step 3 and step 4
                        // adapters, so both must have been set up before Done is pressed.
                        HigherOrganizationData organizationData = higherOrganizationsRecyclerAdapter.getSelectedOrganization();
                        // The team ids are joined with commas and sent in the home topic id field.
                        // For example, teams 12 and 15 give "12,15", and the next edit splits that
                        // back into its parts to preselect them.
                        String selectedTeamsIds = TextUtils.join(",", higherOrganizationTeamsListRecyclerAdapter.getSelectedIdsList());
                        String selectedAccessListString = String.valueOf(organizationData.getId());
                        String apiBaseUrl = apiOrDomainLink + "/webapi/";
                        PostAddOnData postAddOnData = new PostAddOnData(apiBaseUrl, "", "", apiOrDomainLink, "", selectedAccessListString);
                        postAddOnData.setUserId(CommonObjects.getEditTextValue(etUserName));
                        // When the login was skipped by using a session token, the saved
                        // configuration user id replaces the text field value.
                        if (isCameToManageHigherTeams && !CommonObjects.testEmpty(higherSessionAccessToken)) {
                            postAddOnData.setUserId(addonModel.getConfiguration().get(IdenediEnums.KEY_USER_ID));
                        }
                        postAddOnData.setOrganizationName(TextUtils.join(", ", higherOrganizationTeamsListRecyclerAdapter.getSelectedTeamsListNames()));
                        postAddOnData.setHomeTopicId(selectedTeamsIds);
                        showProgress();
                        callAddUpdateAddOnApi(postAddOnData);
                    } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                        // POWER_BI posts the linked account id from the intent as the second
                        // constructor argument; every other position is empty.
                        PostAddOnData postAddOnData = new PostAddOnData("", getIntent().getStringExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ID), "", "", "", "");
                        ArrayList<PowerBiBoardsData> selectedBoardsList = new ArrayList<>();
                        // When no dashboard adapter exists, an empty list is used as the new
                        // selection.
                        ArrayList<PowerBiBoardsData> newBoardsListToBeSelected = selectPowerBiDashboardsRecyclerAdapter != null ? selectPowerBiDashboardsRecyclerAdapter.getSelectedAccessList() : selectedBoardsList;
                        // AddonsManager combines the boards saved earlier with the new selection
                        // for the selected workplace. The result is both posted and used for the
                        // joined names below.
                        newBoardsListToBeSelected = AddonsManager.getInstance().getFinalDashboardsAfterSelection(addonModel.getSelectedPowerBiBoardsDataListFromPublicProperties(), newBoardsListToBeSelected, selectPowerBiWorkplacesRecyclerAdapter.getSelectedWorkplace().getId());
                        postAddOnData.setPowerBiData(newBoardsListToBeSelected);
                        ArrayList<String> selectedBoardsNamesList = new ArrayList<>();
                        for (PowerBiBoardsData data : newBoardsListToBeSelected) {
                            selectedBoardsNamesList.add(data.getDisplayName());
                        }
                        postAddOnData.setOrganizationName(TextUtils.join(", ", selectedBoardsNamesList));
                        showProgress();
                        callAddUpdateAddOnApi(postAddOnData);
                    }
                }
                break;
        }
    }

    /**
     * Any edit in the four inputs clears the link and user name errors and re-validates the Next
     * button.
     */
    @OnTextChanged({R.id.et_link, R.id.et_password, R.id.et_user_name, R.id.etTitle})
    void onTextChanged(CharSequence text) {
        iplLink.setErrorEnabled(false);
        iplUserName.setErrorEnabled(false);
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Decides whether the current form may go on. It always returns false at step 3 and for
     * non-POWER_BI types at step 4; those steps are enabled by selection listeners instead.
     */
    private boolean requiredFormValidation() {
        boolean valid = false;
        if (step == 1) {
            if (addonModel.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                String measurementId = CommonObjects.getEditTextValue(etLink);
                // A measurement id needs the "G-" prefix and a length of at least 8. For example,
                // "G-ABC123" (8 characters) passes and "G-ABC12" (7 characters) fails.
                if (measurementId.startsWith("G-") && measurementId.length() >= 8) {
                    valid = true;
                }
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                // CHAT_BOT needs both a chat name and a title at step 1; other types need only a
                // non-empty link.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etLink)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTitle))) {
                    valid = true;
                }
            } else {
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etLink))) {
                    valid = true;
                }
            }
        } else if (step == 2) {
            // CHAT_BOT step 2 needs only the secret key, held in the user name field. The other
            // logins need both the user name and the password.
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_CHAT_BOT)) {
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etUserName))) {
                    valid = true;
                }
            } else if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etUserName))
                    && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etPassword))) {
                valid = true;
            }
        } else if (step == 4) {
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                // POWER_BI counts as valid at step 4 when boards were saved before, even if
                // nothing is selected now, or when the adapter has at least one selected board.
                if (addonModel.getSelectedPowerBiBoardsDataListFromPublicProperties().size() > 0) {
                    valid = true;
                } else {
                    if (selectPowerBiDashboardsRecyclerAdapter != null && selectPowerBiDashboardsRecyclerAdapter.getSelectedAccessList().size() > 0) {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    private void toggleViewsEnable(boolean isNetworkConnected) {
        // Starts from disabled and gray, so any failed condition leaves the button off. Alpha is
        // raised to 1 only when it is enabled and is not lowered here.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (isNetworkConnected) {
            if (requiredFormValidation()) {
                btnNext.setAlpha(1f);
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    private void callSimpleStrataLoginApi() {
        // The progress stays up on success until callGetSimpleStrataOrganizations hides it; the
        // login callback hides it only on an error.
        showProgress();
        // A new LiveData is made for each attempt, so repeated login presses do not stack
        // observers on one stream.
        MutableLiveData<AddOnsAccessTokenResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().loginWithSimpleStrata(domain, CommonObjects.getEditTextValue(etUserName),
                CommonObjects.getEditTextValue(etPassword), liveData, (requestCode, error, response) -> {
                    if (error != null && !isFinishing()) {
                        hideProgress();
                        ca.showError(error);
                    }
                });
        liveData.observe(this, loginResponseBean -> {
            // The token from the login is passed straight into the organization fetch and is not
            // stored on the add-on.
            callGetSimpleStrataOrganizations(loginResponseBean.getAccessToken());
        });
    }


    private void callGetSimpleStrataOrganizations(String token) {
        MutableLiveData<GetAllOrganizationsResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().getAllOrganization(domain, token, groupId, liveData, (requestCode, error, response) -> {
            // Hides the progress for both outcomes, because this is the last request in the
            // SIMPLE_STRATA login chain.
            hideProgress();
            if (error != null && !isFinishing()) {
                ca.showError(error);
            }
        });

        liveData.observe(this, responseBean -> {
            // The response moves the wizard to step 3 and disables the button again until an
            // organization is picked.
            setStep(3);

            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);

            // The empty view is shown first. The adapter observer hides it when the list reports a
            // change and shows it again if the adapter ends up empty, so an empty or missing
            // response leaves it shown.
            showEmptyOrganizationView();

            if (responseBean != null && responseBean.getOrganizationDataArrayList().size() > 0) {
                // setup adapter
                linearLayoutManager = new LinearLayoutManager(this);
                rvOrganizations.setLayoutManager(linearLayoutManager);
                // A new adapter is built for each response and replaces the earlier one on the
                // list.
                simpleStrataOrganizationsRecyclerAdapter = new SimpleStrataOrganizationsRecyclerAdapter();
                simpleStrataOrganizationsRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        llEmptyView.setVisibility(View.GONE);
                        if (simpleStrataOrganizationsRecyclerAdapter.getItemCount() == 0) {
                            showEmptyOrganizationView();
                        }
                    }
                });
                simpleStrataOrganizationsRecyclerAdapter.setAdapterListener((requestCode, data) -> {
                    if (simpleStrataOrganizationsRecyclerAdapter.getSelectedPersonas() != null) {
                        btnNext.setEnabled(true);
                        btnNext.setAlpha(1f);
                        btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
                    }
                });
                if (isEditMode && addonModel.getConfiguration() != null && addonModel.getConfiguration().size() > 0) {
                    // Edit mode preselects the saved organization. The saved KEY_ORGANIZATION_ID
                    // must be present (requireNonNull throws otherwise) and numeric (parseInt
                    // throws otherwise).
                    simpleStrataOrganizationsRecyclerAdapter.setSelectedOrgId(Integer.parseInt(Objects.requireNonNull(addonModel.getConfiguration().get(IdenediEnums.KEY_ORGANIZATION_ID))));
                }
                rvOrganizations.setAdapter(simpleStrataOrganizationsRecyclerAdapter);
                // Organizations marked hidden are filtered out by AddonsManager before they are
                // shown.
                ArrayList<OrganizationData> dailyRollUpModelArrayList = AddonsManager.getInstance().getNonHiddenOrganizations(responseBean.getOrganizationDataArrayList());
                simpleStrataOrganizationsRecyclerAdapter.setRefreshList(dailyRollUpModelArrayList);

            }

        });
    }

    // intajy
    private void callIntajyLoginApi() {
        // Logs in to INTAJY with the entered domain, user name and password. On success it saves
        // the add-on with the client id and client secret that the login returned.
        showProgress();

        MutableLiveData<IntajyLoginResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        if (!CommonObjects.testEmpty(domain)) {
            if (domain.startsWith("https://")) {
                domain = domain.replace("https://", "");
            }
            if (domain.startsWith("http://")) {
                domain = domain.replace("http://", "");
            }
        }
        // The lambda below needs an effectively final copy of the domain that was just reassigned.
        String finalDomain = domain;
        AddonsManager.getInstance().loginWithIntajy(domain, CommonObjects.getEditTextValue(etUserName),
                CommonObjects.getEditTextValue(etPassword), liveData, (requestCode, error, response) -> {
                    // Hides the progress on success as well; callAddUpdateAddOnApi shows it again
                    // for the save.
                    hideProgress();
                    if (error != null && !isFinishing()) {
                        ca.showError(error);
                    }
                });
        liveData.observe(this, intajyLoginResponseBean -> {
            PostAddOnData postAddOnData = new PostAddOnData("", "", "", finalDomain, "", "");
            postAddOnData.setUserId(CommonObjects.getEditTextValue(etUserName));
            postAddOnData.setClientId(intajyLoginResponseBean.getResponseData().getClientId());
            postAddOnData.setClientSecret(intajyLoginResponseBean.getResponseData().getClientSecret());

            callAddUpdateAddOnApi(postAddOnData);
        });
    }

    private void callHigherLoginApi() {
        // Starts the HIGHER chain: login, then the organization, then the teams.
        showProgress();
        MutableLiveData<AddOnsAccessTokenResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().loginWithHigher(domain, CommonObjects.getEditTextValue(etUserName),
                CommonObjects.getEditTextValue(etPassword), liveData, (requestCode, error, response) -> {
                    if (error != null && !isFinishing()) {
                        hideProgress();
                        ca.showError(error);
                    }
                });
        liveData.observe(this, loginResponseBean -> {
            // The token is stored on the add-on because the step 3 click and the manage-teams
            // result read it from there.
            addonModel.setAccessToken(loginResponseBean.getAccessToken());
            callGetHigherOrganizations(loginResponseBean.getAccessToken());
        });
    }


    /**
     * Fetches the HIGHER organization for the token. The response is a single organization, which
     * is wrapped into a one-item list for the adapter.
     */
    private void callGetHigherOrganizations(String accessToken) {
        MutableLiveData<HigherOrganizationData> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;

        // The callback hides the progress on both outcomes; a direct move on to the teams fetch
        // shows it again.
        showProgress();
        AddonsManager.getInstance().getHigherOrganizations(domain, accessToken, liveData, (requestCode, error, response) -> {
            hideProgress();
            if (error != null && !isFinishing()) {
                ca.showError(error);
            }
        });

        liveData.observe(this, responseBean -> {
            // The empty view is shown first; the adapter observer hides it once the list is set.
            showEmptyOrganizationView();

            if (responseBean != null) {
                // setup adapter
                linearLayoutManager = new LinearLayoutManager(this);
                rvOrganizations.setLayoutManager(linearLayoutManager);
                higherOrganizationsRecyclerAdapter = new HigherOrganizationsRecyclerAdapter();
                higherOrganizationsRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        llEmptyView.setVisibility(View.GONE);
                        if (higherOrganizationsRecyclerAdapter.getItemCount() == 0) {
                            showEmptyOrganizationView();
                        }
                    }
                });
                higherOrganizationsRecyclerAdapter.setAdapterListener((requestCode, data) -> {
                    if (higherOrganizationsRecyclerAdapter.getSelectedOrganization() != null) {
                        btnNext.setEnabled(true);
                        btnNext.setAlpha(1f);
                        btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
                    }
                });
                // Edit mode preselects the saved organization id. It must be present and numeric,
                // or requireNonNull or parseInt throws.
                if (isEditMode && addonModel.getConfiguration() != null && addonModel.getConfiguration().size() > 0) {
                    higherOrganizationsRecyclerAdapter.setSelectedOrgId(Integer.parseInt(Objects.requireNonNull(addonModel.getConfiguration().get(IdenediEnums.KEY_ORGANIZATION_ID))));
                }
                rvOrganizations.setAdapter(higherOrganizationsRecyclerAdapter);
                ArrayList<HigherOrganizationData> dailyRollUpModelArrayList = new ArrayList<>();
                dailyRollUpModelArrayList.add(responseBean);
                higherOrganizationsRecyclerAdapter.setRefreshList(dailyRollUpModelArrayList);

                // With exactly one organization, it is selected automatically and the wizard goes
                // on to the teams, so step 3 is never shown. Any other count shows step 3 for a
                // manual choice.
                if (higherOrganizationsRecyclerAdapter.getItemCount() == 1) {
                    higherOrganizationsRecyclerAdapter.setSelectedOrgId(dailyRollUpModelArrayList.get(0).getId());
                    // When adding, an organization already used by another HIGHER add-on stops the
                    // flow with an information dialog, and no teams are fetched.
                    if (!isEditMode) {
                        HigherOrganizationData organizationData = higherOrganizationsRecyclerAdapter.getSelectedOrganization();
                        ArrayList addOnsList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_HIGHER_ADDONS_LIST);
                        if (addOnsList != null && AddonsManager.getInstance().isHigherOrganizationAlreadyConfigured(addOnsList, organizationData.getId())) {
                            showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_information),
                                    "Higher Add-on with this account is already exist.",
                                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                                    "", null);
                            return;
                        }
                    }
                    callGetHigherOrganizationTeams(accessToken);
                } else {
                    // The disable after setStep(3) repeats what setupSteps already did for step 3.
                    setStep(3);
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
                }

            }

        });
    }

    private void callGetHigherOrganizationTeams(String accessToken) {
        // Loads the organization's teams and moves to step 4, where the user picks the teams to
        // connect.
        showProgress();
        MutableLiveData<HigherTeamsResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().getHigherOrganizationTeams(domain, accessToken, liveData, (requestCode, error, response) -> {
            hideProgress();
            if (error != null && !isFinishing()) {
                ca.showError(error);
            }
        });

        liveData.observe(this, responseBean -> {
            // Step 4 is shown first, so the empty view text below fits the team step.
            setStep(4);

            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);

            showEmptyOrganizationView();

            if (responseBean != null) {
                // setup adapter
                linearLayoutManager = new LinearLayoutManager(this);
                rvOrganizations.setLayoutManager(linearLayoutManager);
                higherOrganizationTeamsListRecyclerAdapter = new HigherOrganizationTeamsListRecyclerAdapter();
                higherOrganizationTeamsListRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        llEmptyView.setVisibility(View.GONE);
                        if (higherOrganizationTeamsListRecyclerAdapter.getItemCount() == 0) {
                            showEmptyOrganizationView();
                        }
                    }
                });
                // The button is disabled first and enabled again only while at least one team is
                // selected, so deselecting the last team turns it off.
                higherOrganizationTeamsListRecyclerAdapter.setAdapterListener((requestCode, data) -> {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.button_primary_gray_background);
                    if (higherOrganizationTeamsListRecyclerAdapter.getSelectedIdsList().size() == 0) {
                        return;
                    }
                    btnNext.setEnabled(true);
                    btnNext.setAlpha(1f);
                    btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);

                });
                ArrayList<String> selectedAccessListArray = new ArrayList<>();
                // Saved team ids come from the KEY_HOME_TOPIC_ID public property as a comma list.
                // For example, "12,15" preselects the two teams "12" and "15". A missing or empty
                // value preselects none.
                if (addonModel.getPublicProperties() != null
                        && addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_HOME_TOPIC_ID)
                        && !CommonObjects.testEmpty(addonModel.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID))) {
                    List<String> data = Arrays.asList(addonModel.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID).split(","));
                    selectedAccessListArray = new ArrayList<>(data);
                }
                // The preselection is set before the adapter is attached and filled, so the saved
                // teams show as checked on the first bind.
                higherOrganizationTeamsListRecyclerAdapter.setSelectedAccessList(selectedAccessListArray);
                rvOrganizations.setAdapter(higherOrganizationTeamsListRecyclerAdapter);
                higherOrganizationTeamsListRecyclerAdapter.setRefreshList(responseBean.getHigherOrganizationTeamsDataArrayList());
            }

        });
    }

    // region esp login and  organization selection
    private void callESPLoginApi() {
        // Logs in to ESP with the user name and password. The two empty arguments are the refresh
        // token and scope id that the token-refresh path fills instead.
        showProgress();

        MutableLiveData<AddOnsAccessTokenResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().loginWithESP(domain, CommonObjects.getEditTextValue(etUserName),
                CommonObjects.getEditTextValue(etPassword), "", "", liveData, (requestCode, error, response) -> {
                    if (error != null && !isFinishing()) {
                        hideProgress();
                        ca.showError(error);
                    }
                });
        liveData.observe(this, loginResponseBean -> {
            // Both tokens are kept on the add-on. The refresh token is needed later by the
            // login-only path in startProcessToFetchESPTokenFromScopeIdAndRefreshToken.
            addonModel.setAccessToken(loginResponseBean.getAccessToken());
            addonModel.setRefreshToken(loginResponseBean.getRefreshToken());
            // The access token is also published app-wide through AndroidApplication before the
            // personas are fetched.
            AndroidApplication.Companion.setEspAddonToken(loginResponseBean.getAccessToken());
            callGetEspOrganizations(loginResponseBean.getAccessToken());
        });
    }

    /**
     * Calls the same ESP login with empty credentials, the stored refresh token and the persona id
     * as the scope. It publishes the new app-wide token and closes the dialog with RESULT_OK.
     */
    private void startProcessToFetchESPTokenFromScopeIdAndRefreshToken(String scopeId, String refreshToken) {
        showProgress();

        MutableLiveData<AddOnsAccessTokenResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;
        AddonsManager.getInstance().loginWithESP(domain, "", "",
                refreshToken, scopeId, liveData, (requestCode, error, response) -> {
                    if (error != null && !isFinishing()) {
                        hideProgress();
                        ca.showError(error);
                    }
                });
        liveData.observe(this, loginResponseBean -> {
            AndroidApplication.Companion.setEspAddonToken(loginResponseBean.getAccessToken());
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    private void callGetEspOrganizations(String accessToken) {
        MutableLiveData<PersonasResponseBean> liveData = new MutableLiveData<>();
        String domain = apiOrDomainLink;

        // Hides the progress for both outcomes; this is the last request of the ESP login chain.
        AddonsManager.getInstance().getEspPersonas(domain, accessToken, liveData, (requestCode, error, response) -> {
            hideProgress();
            if (error != null && !isFinishing()) {
                ca.showError(error);
            }
        });

        liveData.observe(this, responseBean -> {
            // Login-only mode does not pick an organization. It only checks that the new login can
            // still reach the organization the add-on is configured for.
            if (isCameForEspLoginOnly) {
                boolean hasAccessToMyCurrentESPOrganization = false;
                PersonasData currentAddOnEspOrg = null;
                if (responseBean != null && responseBean.getPersonasDataArrayList() != null) {
                    String currentEspOrgId = addonModel.getOrganizationId();
                    List<HashMap<String, String>> currentActualSelectedSubGroupAccessList = addonModel.getActualSubGroupsAccessList();
                    // When the add-on has no organization id of its own, the first value of the
                    // first sub-group access map is used. For example, [{"g1": "42"}] gives "42".
                    // For a map with several entries it is the first value its iterator yields.
                    if (CommonObjects.testEmpty(currentEspOrgId) && currentActualSelectedSubGroupAccessList != null
                            && currentActualSelectedSubGroupAccessList.size() > 0) {
                        currentEspOrgId = currentActualSelectedSubGroupAccessList.get(0).values().iterator().next();
                    }
                    for (PersonasData espObject : responseBean.getPersonasDataArrayList()) {
                        // The numeric organization id is compared as text with the stored id, and
                        // the first persona that matches wins.
                        if (String.valueOf(espObject.getOrganizationId()).equals(currentEspOrgId)) {
                            hasAccessToMyCurrentESPOrganization = true;
                            currentAddOnEspOrg = espObject;
                            break;
                        }
                    }
                }
                if (hasAccessToMyCurrentESPOrganization) {
                    // Opened from tab customization, the matched persona's id becomes the scope of
                    // a refreshed token. Otherwise the existing login is enough and the dialog
                    // closes with RESULT_OK.
                    if (isCameForEspLoginOnlyFromTabCustomization) {
                        startProcessToFetchESPTokenFromScopeIdAndRefreshToken(currentAddOnEspOrg.getId(), addonModel.getRefreshToken());
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // No matching organization: a dialog error explains the missing access and the
                    // wizard stays open.
                    com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG, ca.getResourceString(R.string.dialog_title_information),
                            ca.getResourceString(R.string.dialog_message_dont_have_access_to_current_esp_org));
                    showError(error);
                }
            } else {
                // In the normal add or edit flow an empty personas list shows a "no data" error.
                // The null check covers only the response object, not its list.
                if (responseBean == null || responseBean.getPersonasDataArrayList().size() == 0) {
                    com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,
                            ca.getResourceString(R.string.error_message_no_data_found));
                    showError(error);
                } else {
                    Intent intent = new Intent(getApplicationContext(), SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity.class);
                    // Domain and user id are written into the public properties before the model
                    // is handed to the selection screen, which continues the setup. Its OK result
                    // comes back through onActivityResult with 143.
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_DOMAIN, apiOrDomainLink);
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_USER_ID, CommonObjects.getEditTextValue(etUserName));
                    intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ESP_ORGANIZATIONS_LIST, responseBean.getPersonasDataArrayList());
                    startActivityForResult(intent, 143);
                }
            }
        });
    }

    // endregion

    final void showEmptyOrganizationView() {
        // Fills the empty-state panel with text that fits the current step and type, so callers
        // should set the step before calling it.
        this.llEmptyView.setVisibility(View.VISIBLE);
        this.tvEmptyMsg.setVisibility(View.VISIBLE);
        this.tvEmptyDesc.setVisibility(View.VISIBLE);
        tvEmptyMsg.setText("Organization not found");
        // The generic message puts in the type string as it stands. For example, a type of "ESP"
        // reads "You aren't an admin for any of the ESP organizations."
        tvEmptyDesc.setText(String.format("You aren't an admin for any of the %s organizations.", addonModel.getType()));
        // Steps 3 and 4 override the text for TECHNADOPT and POWER_BI. All other cases keep the
        // organization wording.
        if (step == 3) {
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                tvEmptyMsg.setText("Access List not found");
                tvEmptyDesc.setText("You aren't an admin for any of the Access List.");
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                tvEmptyMsg.setText("Workplaces not found");
                tvEmptyDesc.setVisibility(View.GONE);
            }
        } else if (step == 4) {
            if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                tvEmptyMsg.setText("Topics not found");
                tvEmptyDesc.setVisibility(View.GONE);
            } else if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                tvEmptyMsg.setText("Dashboards not found");
                tvEmptyDesc.setVisibility(View.GONE);
            }
        }
    }

    // region OpportunityPro rest apis

    private void callGetOpportunityProApiBaseUrlApi() {
        // Resolves the OPPORTUNITY_PRO API base URL from the domain with request code 115. Then it
        // gets an authorization code and the tenant list, and hands the tenants to the selection
        // screen.
        GetTechnadoptBaseUrlNetworkRequest getTechnadoptAccessTokenNetworkRequest = new GetTechnadoptBaseUrlNetworkRequest(
                115, apiOrDomainLink);
        showProgress();
        NetworkManager.getInstance().execute(getTechnadoptAccessTokenNetworkRequest, (requestCode, error, response) -> {
            // Any failure of the lookup is reported as a host that could not be found, whatever
            // the real cause.
            if (error != null) {
                hideProgress();
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                        "The connection failed because the host could not be found.",
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            } else if (response != null) {
                DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                String baseUrl = defaultStringResponseBean.str.replaceAll("(\r\n|\n)", "");
                fetchCodeFromClientId(baseUrl);
            } else {
                // A response that is neither an error nor a body ends the chain quietly.
                hideProgress();
            }
        });
    }

    private void fetchCodeFromClientId(String baseApiUrl) {
        showProgress();
        String clientId = "YOUR_CLIENT_ID";
        // The authorization code for the client id is the second link of the chain. Its text is
        // passed on unchanged to the tenant lookup.
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(clientId, null, (serviceType, error, response) -> {
            if (error != null) {
                hideProgress();
                showError(error);
            } else {
                DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                String code = defaultStringResponseBean.str;
                fetchTenantUrlByIdenediAuthCode(baseApiUrl, code);
            }
        });
    }

    private void fetchTenantUrlByIdenediAuthCode(String baseApiUrl, String code) {
        showProgress();
        // The third link exchanges the code at the resolved base URL for the tenant list, which
        // comes back as JSON.
        AuthenticationManager.getInstance().getTenantUrlByIdenediAuthCodeApi(baseApiUrl, code, null, (serviceType, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                Gson gson = new Gson();
                // The raw JSON response is parsed with Gson into a list of tenant items.
                OpportunityProOrganizationsDAO responseBean = gson.fromJson(response.responseString, OpportunityProOrganizationsDAO.class);
                ArrayList<PersonasData> allBeans = new ArrayList<>();
                for (int i = 0; i < responseBean.size(); i++) {
                    OpportunityProOrganizationsDAOItem item = responseBean.get(i);
                    // Both token fields are blanked before the item is serialized, so the JSON
                    // carried to the selection screen holds no tokens.
                    item.setIdenediAccessToken("");
                    item.setIdenediRefreshToken("");
                    PersonasData data = new PersonasData();
                    data.setJsonData(new Gson().toJson(item));
                    // Each tenant becomes a PersonasData: the tenant code is its id, the tenant
                    // name fills both the name and the organization name, and the whole item
                    // travels as JSON.
                    data.setId(item.getTennantCode());
                    data.setName(item.getTennantName());
                    data.setOrganizationName(item.getTennantName());
                    allBeans.add(data);
                }

                if (allBeans.size() > 0) {
                    // The selection screen gets the domain, the resolved base URL and the user id
                    // in the public properties, together with the tenants as its organization
                    // list.
                    Intent intent = new Intent(getApplicationContext(), SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity.class);
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_DOMAIN, apiOrDomainLink);
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_BASE_URL, baseApiUrl);
                    addonModel.getPublicProperties().put(IdenediEnums.KEY_USER_ID, CommonObjects.getEditTextValue(etUserName));
                    intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_ESP_ORGANIZATIONS_LIST, allBeans);
                    startActivityForResult(intent, 143);
                } else {
                    // No tenants means the user administers none, so an information alert is shown
                    // and the dialog stays open.
                    ca.showAlertMessage(ca.getResourceString(R.string.dialog_title_information),
                            ca.getResourceString(R.string.error_message_not_admin_org), this);
                }
            }
        });
    }

    // endregion

    // region EngPro rest apis

    private void callGetEngProApiBaseUrlApi() {
        // Resolves the ENG_PRO API base URL from the domain with request code 115, then saves the
        // add-on directly with no login step.
        GetTechnadoptBaseUrlNetworkRequest getTechnadoptAccessTokenNetworkRequest = new GetTechnadoptBaseUrlNetworkRequest(
                115, apiOrDomainLink);
        showProgress();
        NetworkManager.getInstance().execute(getTechnadoptAccessTokenNetworkRequest, (requestCode, error, response) -> {
            if (error != null) {
                hideProgress();
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                        "The connection failed because the host could not be found.",
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            } else if (response != null) {
                DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                String baseUrl = defaultStringResponseBean.str.replaceAll("(\r\n|\n)", "");
                // Only the base URL, the domain and the group id are sent; all other fields are
                // empty.
                PostAddOnData postAddOnData = new PostAddOnData(baseUrl, "", "", apiOrDomainLink, "", "");
                postAddOnData.setGroupIdenedi(groupId);
                showProgress();
                callAddUpdateAddOnApi(postAddOnData);
            } else {
                hideProgress();
            }
        });
    }

    // endregion

    // region technadopt rest apis

    private void callGetTechnadoptApiBaseUrlApi() {
        // Starts the TECHNADOPT chain from step 2: resolve the base URL from the domain, then get
        // a token with the entered credentials, then load the access lists.
        GetTechnadoptBaseUrlNetworkRequest getTechnadoptAccessTokenNetworkRequest = new GetTechnadoptBaseUrlNetworkRequest(
                115, apiOrDomainLink);
        showProgress();
        // Any lookup failure is shown as a host that could not be found. A response with its line
        // breaks removed becomes the base for the token request.
        NetworkManager.getInstance().execute(getTechnadoptAccessTokenNetworkRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int requestCode, Exception error, BaseNetworkResponseBean response) {
                if (error != null) {
                    hideProgress();
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                            "The connection failed because the host could not be found.",
                            ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                } else if (response != null) {
                    DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) response;
                    String baseUrl = defaultStringResponseBean.str.replaceAll("(\r\n|\n)", "");
                    callGetTechnadoptAccessTokenApi(baseUrl);
                } else {
                    hideProgress();
                }
            }
        });
    }

    private void callGetTechnadoptAccessTokenApi(final String apisBaseUrl) {
        // Requests a TECHNADOPT token with request code 116, using the entered user name and
        // password against the resolved base URL.
        GetTechnadoptAccessTokenNetworkRequest getTechnadoptAccessTokenNetworkRequest = new GetTechnadoptAccessTokenNetworkRequest(
                116, apisBaseUrl,
                CommonObjects.getEditTextValue(etUserName), CommonObjects.getEditTextValue(etPassword));
        NetworkManager.getInstance().execute(getTechnadoptAccessTokenNetworkRequest, (requestCode, error, response) -> {
            if (error != null) {
                hideProgress();
                // The class check is exact, so only a TechnadoptApiException itself shows its
                // message in a dialog. Subclasses and all other errors get a generic toast.
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                            technadoptApiException.getMessage(),
                            ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                } else {
                    ToastUtils.showToast(getApplicationContext(), "error while getting accessToken");
                }
            } else if (response != null) {
                TechnadoptAccessTokenBean accessTokenBean = (TechnadoptAccessTokenBean) response;
                AppLogger.INSTANCE.e("TechnaDoptToken", accessTokenBean.getUserName());
                // Domain and base URL are recorded on the token bean.
                accessTokenBean.setDomain(apiOrDomainLink);
                accessTokenBean.setApiBaseUrl(apisBaseUrl);
                // The base URL and both tokens are stored on the add-on, because the topic fetch
                // and the final save read them from there.
                addonModel.setBaseUrl(apisBaseUrl);
                addonModel.setAccessToken(accessTokenBean.getAccessToken());
                addonModel.setRefreshToken(accessTokenBean.getRefreshToken());
                callGetTechnadoptAccessList(accessTokenBean.getAccessToken(), apisBaseUrl);
            } else {
                hideProgress();
            }
        });
    }

    private void callGetTechnadoptAccessList(String accessToken, String apiBaseUrl) {
        MutableLiveData<AccessListResponseBean> liveData = new MutableLiveData<>();
        // Loads the access lists the token can use. The callback hides the progress on both
        // outcomes.
        AddonsManager.getInstance().getAuthorizedAccessList(accessToken, apiBaseUrl, liveData, (requestCode, error, response) -> {
            hideProgress();
            if (error != null && !isFinishing()) {
                ca.showError(error);
            }
        });
        liveData.observe(this, responseBean -> {
            // A missing response shows a "no data" dialog and stops the chain.
            if (responseBean == null) {
                com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,
                        ca.getResourceString(R.string.error_message_no_data_found));
                showError(error);
                return;
            }
            // add public option
            responseBean.getAccessList().add(0, new AccessListModel("public", "Public"));
            // After the public option is added, the list and the add-on, now carrying its domain,
            // go to the selection screen, which continues the setup. Its OK result closes this
            // dialog through onActivityResult with 143.
            Intent intent = new Intent(getApplicationContext(), SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity.class);
            addonModel.getPublicProperties().put(IdenediEnums.KEY_DOMAIN, apiOrDomainLink);
            intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
            intent.putExtra(IdenediEnums.KEY_EXTRA_TECHNADOPT_ACCESS_LIST, responseBean.getAccessList());
            startActivityForResult(intent, 143);
        });
    }

    // endregion

    // region powerBi

    private void callGetPowerBiWorkPlacesList() {
        // Loads the workplaces of the linked account into the step 3 list, using the access token
        // passed in the intent. It is started by setStep(3) and by pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<PowerBiWorkplaceResponseBean> liveData = new MutableLiveData<>();
        String msAccessToken = getIntent().getStringExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ACCESS_TOKEN);
        AddonsManager.getInstance().getPowerBiWorkplaces(msAccessToken, liveData, (requestCode, error, response) -> {
            // The callback always stops the spinner; an error also shows the empty state in place
            // of the loading banner.
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                showError(error);
                showEmptyOrganizationView();
            }
        });

        liveData.observe(this, responseBean -> {
            // A missing response or list returns without touching the list, which leaves the
            // loading banner in place.
            if (responseBean == null || responseBean.getPowerBiWorkplacesDataArrayList() == null) {
                return;
            }

            // setup adapter
            linearLayoutManager = new LinearLayoutManager(this);
            rvOrganizations.setLayoutManager(linearLayoutManager);
            selectPowerBiWorkplacesRecyclerAdapter = new SelectPowerBiWorkplacesRecyclerAdapter();
            selectPowerBiWorkplacesRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    llEmptyView.setVisibility(View.GONE);
                    if (selectPowerBiWorkplacesRecyclerAdapter.getItemCount() == 0) {
                        showEmptyOrganizationView();
                    }
                }
            });
            // Any selection event turns Next on. The workplace adapter is expected to report
            // events only for a selection.
            selectPowerBiWorkplacesRecyclerAdapter.setAdapterListener((requestCode, data) -> {
                btnNext.setAlpha(1f);
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            });
            rvOrganizations.setAdapter(selectPowerBiWorkplacesRecyclerAdapter);
            // A new adapter replaces the old one on every load, so a refresh clears the earlier
            // workplace selection.
            selectPowerBiWorkplacesRecyclerAdapter.setRefreshList(responseBean.getPowerBiWorkplacesDataArrayList());
        });
    }

    private void callGetPowerBiDashboardsList(boolean isPullToRefresh) {
        // Pull-to-refresh uses the swipe spinner; the Next button path uses the full-screen
        // progress.
        if (isPullToRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            showProgress();
        }
        MutableLiveData<PowerBiBoardsResponseBean> liveData = new MutableLiveData<>();
        String msAccessToken = getIntent().getStringExtra(IdenediEnums.KEY_MS_LINKED_ACCOUNT_ACCESS_TOKEN);
        // The selected workplace's id is read without a null check, so this must only run after a
        // workplace has been chosen.
        AddonsManager.getInstance().getPowerBiBoardsByGroupId(msAccessToken, selectPowerBiWorkplacesRecyclerAdapter.getSelectedWorkplace().getId(), liveData, (requestCode, error, response) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            hideProgress();
            if (error != null) {
                showError(error);
                showEmptyOrganizationView();
            }
        });

        liveData.observe(this, responseBean -> {
            // When the workplace has no dashboards, an information dialog is shown and the wizard
            // stays at step 3.
            if (responseBean == null || responseBean.getDashboardsArrayList() == null || responseBean.getDashboardsArrayList().size() <= 0) {
                com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG, ca.getResourceString(R.string.dialog_title_information),
                        ca.getResourceString(R.string.dialog_message_no_dashboard_available_for_workspace));
                showError(error);
                return;
            }

            // Step 4 for POWER_BI only switches the panel and does not fetch anything, so the list
            // is filled right after it.
            setStep(4);
            // setup adapter
            linearLayoutManager = new LinearLayoutManager(this);
            rvOrganizations.setLayoutManager(linearLayoutManager);
            selectPowerBiDashboardsRecyclerAdapter = new SelectPowerBiDashboardsRecyclerAdapter();
            // The dashboard adapter is told which workplace its boards belong to.
            selectPowerBiDashboardsRecyclerAdapter.setWorkplaceId(selectPowerBiWorkplacesRecyclerAdapter.getSelectedWorkplace().getId());
            selectPowerBiDashboardsRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                }
            });
            // Each selection change re-runs the step 4 validation, which counts both the saved
            // boards and the boards selected now.
            selectPowerBiDashboardsRecyclerAdapter.setAdapterListener((requestCode, data) -> toggleViewsEnable(isNetworkConnected));
            // The boards saved earlier are preselected before the list is bound.
            selectPowerBiDashboardsRecyclerAdapter.setSelectedBoardsList(addonModel.getSelectedPowerBiBoardsDataListFromPublicProperties());
            rvOrganizations.setAdapter(selectPowerBiDashboardsRecyclerAdapter);
            selectPowerBiDashboardsRecyclerAdapter.setRefreshList(responseBean.getDashboardsArrayList());
        });
    }

    // endregion

    private void callGetTopicsByAccessListToPickHomeTopic(boolean showRefreshLoading) {
        // Loads one page of topics for the selected access lists, so the user can pick a home
        // topic at step 4. A refresh or a first load resets paging to offset 0; a load-more shows
        // the footer spinner and keeps the advanced offset.
        if (showRefreshLoading) {
            shouldLoadMore = true;
            start = 0;
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            if (isLoadingMore) {
                pbLoadMore.setVisibility(View.VISIBLE);
            } else {
                showProgress();
                shouldLoadMore = true;
                start = 0;
            }
        }
        // The selected access list ids are joined with commas for the request. For example,
        // "public" and "7" give "public,7".
        String selectedAccessListString = TextUtils.join(",", technadoptAccessListRecyclerAdapter.getSelectedAccessList());
        MutableLiveData<TechnadoptTopicsResponseBean> liveData = new MutableLiveData<>();
        AddonsManager.getInstance().getTopicsByAccessList(addonModel.getAccessToken(), addonModel.getBaseUrl(), selectedAccessListString, "",
                start, limit, liveData, (requestCode, error, response) -> {
                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Only a failed load-more rolls the offset back by one page and clears the
                    // loading flag, so the same page can be tried again.
                    if (error != null) {
                        if (isLoadingMore) {
                            start = start - limit;
                            isLoadingMore = false;
                        }
                        showError(error);
                    }
                });

        liveData.observe(this, responseBean -> {
            // Each response shows step 4. Next is then enabled at once, because picking a home
            // topic is optional.
            setStep(4);
            btnNext.setAlpha(1f);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);

            // The empty view is shown first; the adapter observer hides it when the list changes
            // and the adapter is not empty.
            showEmptyOrganizationView();

            if (responseBean != null) {
                // setup adapter
                if (topicSelectionForHomePageRecyclerAdapter == null) {
                    // The adapter is built only once, so later pages and refreshes keep it and its
                    // selected topic.
                    linearLayoutManager = new LinearLayoutManager(this);
                    rvOrganizations.setLayoutManager(linearLayoutManager);
                    topicSelectionForHomePageRecyclerAdapter = new TechnadoptTopicSelectionForHomePageRecyclerAdapter();
                    topicSelectionForHomePageRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            llEmptyView.setVisibility(View.GONE);
                            if (topicSelectionForHomePageRecyclerAdapter.getItemCount() == 0) {
                                showEmptyOrganizationView();
                            }
                        }
                    });
                    rvOrganizations.setAdapter(topicSelectionForHomePageRecyclerAdapter);
                    if (addonModel.getPublicProperties() != null && addonModel.getPublicProperties().size() > 0) {
                        // The saved home topic id from the public properties is preselected when
                        // the properties are not empty.
                        topicSelectionForHomePageRecyclerAdapter.setSelectedTopicId(addonModel.getPublicProperties().get(IdenediEnums.KEY_HOME_TOPIC_ID));
                    }
                }
                if (responseBean.getPaging() != null && responseBean.getPaging().size() > 0) {
                    // The total count comes from the first paging entry. If there is no paging
                    // entry, the previous total is kept.
                    topicsOriginalCount = responseBean.getPaging().get(0).getOriginalCount();
                }
                // A load-more appends the page to the list; a refresh or first load replaces the
                // list.
                if (isLoadingMore) {
                    topicSelectionForHomePageRecyclerAdapter.loadMoreList(responseBean.getAllTopicsList());
                } else {
                    topicSelectionForHomePageRecyclerAdapter.setRefreshList(responseBean.getAllTopicsList());
                }

                // Paging stops when the list is shorter than one page or already holds the total.
                // For example, with limit 20 a first page of 12 stops at once, and a total of 45
                // stops after 20, 40, then 45 items.
                if (topicSelectionForHomePageRecyclerAdapter.getItemCount() < limit
                        || topicSelectionForHomePageRecyclerAdapter.getItemCount() == topicsOriginalCount) {
                    shouldLoadMore = false;
                }
                // Clears isLoadingMore for the next page and attaches another scroll listener.
                setupLoadMore();
            }

        });

    }

    /**
     * Sends the add-on data for groupId and then reports the changed app configuration. Both
     * results of the configuration report end the dialog with RESULT_OK and the add-on in the
     * result intent.
     */
    private void callAddUpdateAddOnApi(PostAddOnData postAddOnData) {
        showProgress();
        AddonsManager.getInstance().postPutAddOns(groupId, addonModel, postAddOnData, (requestCode, error, response) -> {
            hideProgress();
            // A failed save shows the error and leaves the dialog open, so the user can try again.
            if (error != null) {
                showError(error);
            } else {
                showProgress();
                // The configuration report runs only after a successful save. A failure of the
                // report still finishes with RESULT_OK, only without the custom tab cleanup.
                AddonsManager.getInstance().appConfigHasChanged((requestCode1, error1, response1) -> {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                    hideProgress();
                    if (error1 == null) {
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                            TechnadoptTopicModel selectedTopic = topicSelectionForHomePageRecyclerAdapter != null ? topicSelectionForHomePageRecyclerAdapter.getSelectedTopic() : null;
                            // TECHNADOPT stores the chosen home topic's name in preferences, or an
                            // empty string when none was picked.
                            preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(),
                                    selectedTopic != null ? selectedTopic.getTopicName() : "");
                        }
                        // Saved custom tabs are checked for removal after TECHNADOPT and POWER_BI
                        // saves, and after ESP saves only when the organization changed.
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)
                                || (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP) && isEspOrganizationChanged)
                                || addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                            boolean shouldCheckESPTabs = addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_ESP);
                            // The cleanup receives the current groupId; after a sub-group save
                            // that is already the parent group id.
                            AddonsManager.getInstance().startProcessToDeleteSavedCustomTabAddons(this, shouldCheckESPTabs, groupId,
                                    addonModel, (requestCode2, error2, response2) -> {
                                        hideProgress();
                                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_POWER_BI)) {
                                            // Unless the caller came to manage the POWER_BI
                                            // account, the dashboard management screen is opened.
                                            // This dialog then finishes right away.
                                            if (!getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_MANAGE_POWER_BI_ACCOUNT, false)) {
                                                Intent intent = new Intent(this, ShowManageDashboardsActivity.class);
                                                startActivityForResult(intent, IdenediEnums.REQ_MANAGE_DASHBOARD_ACTIVITY);
                                            }
                                        }
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        finish();
                                    });
                        } else if (isCameToManageHigherTeams) {
                            Intent returnToParentIntent = new Intent();
                            // Manage-teams mode returns the session token to the caller so that it
                            // can be reused without another login.
                            returnToParentIntent.putExtra(IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN, addonModel.getAccessToken());
                            setResult(Activity.RESULT_OK, returnToParentIntent);
                            finish();
                        } else {
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    } else {
                        // On a report error, the TECHNADOPT home topic name is still stored before
                        // the dialog finishes.
                        if (addonModel.getType().equals(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                            TechnadoptTopicModel technadoptSelectedTopicObject = topicSelectionForHomePageRecyclerAdapter.getSelectedTopic();
                            if (technadoptSelectedTopicObject != null) {
                                preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(),
                                        technadoptSelectedTopicObject.getTopicName());
                            } else {
                                preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_HOME_TOPIC_NAME(), "");
                            }
                        }
                        // The failure path returns the same results as success: the session token
                        // in manage-teams mode, or the add-on otherwise.
                        if (isCameToManageHigherTeams) {
                            Intent returnToParentIntent = new Intent();
                            returnToParentIntent.putExtra(IdenediEnums.KEY_EXTRA_CURRENT_SESSION_TOKEN, addonModel.getAccessToken());
                            setResult(Activity.RESULT_OK, returnToParentIntent);
                        } else {
                            setResult(Activity.RESULT_OK, returnIntent);
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the selection screen (request code 143) finishes this dialog as
        // well, returning the add-on. A cancel keeps the wizard open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 143) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }

    }

    /**
     * An empty override, so a back press routed here does nothing; the close button is the way
     * out.
     */
    @Override
    public void onBackPressedSupport() {

    }

    /**
     * The dialog layout that holds every view bound above.
     */
    @Override
    public int layoutId() {
        return R.layout.dialog_activity_add_edit_addons;
    }

    /**
     * Called after initObjects and after every setStep; the body is empty.
     */
    private void setupPrefilledValuesForTesting() {
    }
}
