/*
 * Lets the user pick an ownership-claim process and then one of its topic fields for an add-on,
 * and saves that choice into the add-on's configuration. The same screen runs in two modes, chosen
 * by an intent flag. In process mode it loads every category's definitions into one list, and Next
 * fetches the chosen definition's details and opens this activity again in topic-fields mode for a
 * result. In topic-fields mode it loads and filters the definition's form fields, and Done posts
 * the add-on data and then reports a config change. Each request fills a fresh MutableLiveData
 * that this activity observes, while a separate callback shows errors and stops progress
 * indicators.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinationsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.AllDefinitionsBean;
import com.belralor.lormetra.core.ion.responsebeans.esp.CategoryAndDefinationsDAO;
import com.belralor.lormetra.core.ion.responsebeans.esp.DynamicResponseDAO;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsData;
import com.belralor.lormetra.core.ion.responsebeans.esp.FormFieldsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddOnsAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

public class SelectOwnershipProcessActivity extends BaseActivity {

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    /**
     * Search bar container; it starts hidden and is shown only once the process list reports
     * items.
     */
    @BindView(com.belralor.lormetra.R.id.searchView)
    View searchView;
    /**
     * Single list reused for both modes: it holds processes or form fields, depending on which
     * adapter initObjects attaches.
     */
    @BindView(R.id.recyclerView)
    RecyclerView rvSelectTopicsList;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(com.belralor.lormetra.R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Add-on passed in through the intent. Every request reads its base URL and tokens from here,
     * and the nested screen receives it again.
     */
    private AddonModel addonModel;
    private LinearLayoutManager linearLayoutManager;
    private SelectProcessRecyclerAdapter selectProcessAdapter;
    private SelectFieldsRecyclerAdapter selectFieldsRecyclerAdapter;
    /**
     * Mode flags: process mode is the default and is switched off when the intent asks for topic
     * fields, so after onCreate exactly one of the first two flags is true.
     */
    private boolean isCameToSelectProcess, isCameToSelectTopicFields, isCameToSelectTopic;
    /**
     * Last text typed into the search box. The empty-view observers use it to choose between the
     * no-result message and the no-data message.
     */
    private String searchValue = "";

    /**
     * The flags and addonModel must be set before initViews and initObjects, because both read
     * them to pick titles, adapters and the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        isCameToSelectProcess = true;
        addonModel = getIntent().getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT);
        // The token carried in the parcel is replaced by the application-wide add-on token before
        // any request is made.
        addonModel.setAccessToken(AndroidApplication.Companion.getEspAddonToken());
        isCameToSelectTopicFields = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_SELECT_TOPIC_FIELDS, false);
        if (isCameToSelectTopicFields) {
            isCameToSelectProcess = false;
        }
        initViews();
        initObjects();
    }

    /**
     * Search and filter bars start hidden, and the done button starts disabled until an adapter
     * reports a selection.
     */
    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        searchView.setVisibility(View.GONE);
        flFilterView.setVisibility(View.GONE);
        setupKeyboardHideListener(llParent);
        toggleViewsEnable(false);
        String mToolbarTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_select_ownership_process);
        btnDone.setText(ca.getResourceString(com.belralor.lormetra.R.string.btn_next));
        // type fills the placeholder in the loading banner: "Services" in process mode, "Topic
        // Fields" in topic-fields mode, which also switches the title and button text.
        String type = "Services";
        if (isCameToSelectTopicFields) {
            type = "Topic Fields";
            mToolbarTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_select_topic_field);
            btnDone.setText(ca.getResourceString(com.belralor.lormetra.R.string.btn_done));

        }
        tvToolbarTitle.setText(mToolbarTitle);
        tvEmptyMsg.setText(String.format(ca.getResourceString(com.belralor.lormetra.R.string.banner_are_loading_dynamic), type));

    }


    /**
     * Only the adapter matching the mode is created, so the other adapter field stays null for the
     * life of the screen.
     */
    private void initObjects() {
        setupRefreshLayout();
        setupSearchView();
        if (isCameToSelectTopicFields) {
            setupSelectTopicFieldViews();
        } else {
            setupSelectProcessViews();
        }
    }

    private void setupSearchView() {
        etSearch.setHint(com.belralor.lormetra.R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While offline, typing has no effect: the clear button is not toggled and no
                // filtering runs.
                if (!isNetworkConnected) return;
                if (CommonObjects.testEmpty(s.toString())) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                }
                // The full text is stored first so that the empty-view observer can tell a search
                // result apart from an empty data set, and then the process adapter is filtered
                // with it.
                searchValue = s.toString();
                selectProcessAdapter.setSearchValue(searchValue);
                selectProcessAdapter.getFilter().filter(searchValue);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * A pull to refresh repeats the initial request for the current mode; when offline it only
     * stops the spinner.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                if (isCameToSelectProcess) {
                    callGetESPServices();
                } else if (isCameToSelectTopicFields) {
                    callGetFormFields();
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The button is reset to disabled and gray first, then set to enabled and green only when
     * status is true, so every call leaves it matching status regardless of its previous state.
     */
    private void toggleViewsEnable(boolean status) {
        btnDone.setEnabled(false);
        btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_gray_background);
        if (status) {
            btnDone.setEnabled(true);
            btnDone.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background);
        }
    }

    private void setupSelectTopicFieldViews() {
        setupSelectFormFieldsAdapter();
        callGetFormFields();
    }

    private void setupSelectProcessViews() {
        setupSelectProcessAdapter();
        callGetESPServices();
    }


    /**
     * A previously saved claim preselects its process id, so the existing choice appears selected
     * once the list loads.
     */
    private void setupSelectProcessAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvSelectTopicsList.setLayoutManager(linearLayoutManager);
        selectProcessAdapter = new SelectProcessRecyclerAdapter();
        if (addonModel.getEspClaimOwnerShipData() != null) {
            selectProcessAdapter.setSelectedProcessId(addonModel.getEspClaimOwnerShipData().getId());
        }
        // On each full data change the empty view is hidden and then rebuilt. With zero items and
        // an active search it shows the search-empty image and the no-result text. With zero items
        // and no search it shows the empty-state image and the no-data text, and hides the search
        // bar. With items it shows the search bar.
        selectProcessAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (selectProcessAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_result_found));
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_data_found));
                        searchView.setVisibility(View.GONE);
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each tap re-checks the adapter's current selection, so clearing a selection disables the
        // button again.
        selectProcessAdapter.setAdapterListener((pos, dao) -> {
            toggleViewsEnable(selectProcessAdapter.getSelectedProcess() != null);
        });
        rvSelectTopicsList.setAdapter(selectProcessAdapter);
    }

    /**
     * A saved claim preselects its field key here, taken from the stored claim data.
     */
    private void setupSelectFormFieldsAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvSelectTopicsList.setLayoutManager(linearLayoutManager);
        selectFieldsRecyclerAdapter = new SelectFieldsRecyclerAdapter();
        if (addonModel.getEspClaimOwnerShipData() != null) {
            selectFieldsRecyclerAdapter.setSelectedFieldKey(addonModel.getEspClaimOwnerShipData().getFiledId());
        }
        // Same empty-view handling as the process list, except that a non-empty list never shows
        // the search bar, so it stays hidden in this mode.
        selectFieldsRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (selectFieldsRecyclerAdapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_result_found));
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_data_found));
                        searchView.setVisibility(View.GONE);
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        selectFieldsRecyclerAdapter.setAdapterListener((pos, data) -> {
            toggleViewsEnable(selectFieldsRecyclerAdapter.getSelectedField() != null);
        });
        rvSelectTopicsList.setAdapter(selectFieldsRecyclerAdapter);
    }

    /**
     * Exchanges the stored refresh token for new tokens through loginWithESP. It then saves the
     * add-on with its current claim data and reloads the process list. User id and token id are
     * read from the configuration only when both keys are present; otherwise both stay empty
     * strings.
     */
    private void startProcessToFetchTokenFromRefreshTokenAndUpdateAddOn() {
        showProgress();
        MutableLiveData<AddOnsAccessTokenResponseBean> mAddOnsAccessTokenResponseBean = new MutableLiveData<>();
        String userId = "", espTokenId = "";
        if (addonModel.getConfiguration() != null && addonModel.getConfiguration().containsKey(IdenediEnums.KEY_USER_ID) && addonModel.getConfiguration().containsKey(IdenediEnums.KEY_ESP_TOKEN_ID)) {
            userId = addonModel.getConfiguration().get(IdenediEnums.KEY_USER_ID);
            espTokenId = addonModel.getConfiguration().get(IdenediEnums.KEY_ESP_TOKEN_ID);
        }
        AddonsManager.getInstance().loginWithESP(addonModel.getBaseUrl(), userId, "", addonModel.getRefreshToken(), espTokenId, mAddOnsAccessTokenResponseBean, (errorCode, errorMsg, dataBean) -> {
            // Only errors are handled in this callback; a successful token response arrives
            // through the observed LiveData instead.
            if (errorMsg != null) {
                hideProgress();
                showError(errorMsg);
            }
        });
        // Effectively final copies are needed so the observer lambda can capture the ids assigned
        // in the conditional above.
        String finalUserId = userId, finalEspTokenId = espTokenId;
        mAddOnsAccessTokenResponseBean.observe(this, addOnsAccessTokenResponseBean -> {
            if (addOnsAccessTokenResponseBean != null) {
                // The new tokens are stored on addonModel before the save, so the later
                // postPutAddOns call and the process-list reload both use them.
                addonModel.setAccessToken(addOnsAccessTokenResponseBean.getAccessToken());
                addonModel.setRefreshToken(addOnsAccessTokenResponseBean.getRefreshToken());
                PostAddOnData postAddOnData = new PostAddOnData(addonModel.getBaseUrl(), "",
                        "", addonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN),
                        "", addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));
                postAddOnData.setUserId(finalUserId);
                postAddOnData.setEspTokenId(finalEspTokenId);
                postAddOnData.setClaimOwnershipData(addonModel.getEspClaimOwnerShipData());
                if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
                    postAddOnData.setOrganizationName(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME));
                }
                AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, addonModel, postAddOnData, ((errorCode, errorMsg, dataBean) -> {
                    hideProgress();
                    if (errorMsg != null) {
                        showError(errorMsg);
                    } else {
                        // On success the caller is given RESULT_OK and the list is refetched with
                        // the new access token. The config change is then announced with no
                        // callback.
                        setResult(Activity.RESULT_OK);
                        callGetESPServices();
                        AddonsManager.getInstance().appConfigHasChanged(null);
                    }
                }));
            }
        });
    }


    /**
     * Fetches all categories and flattens each category's definitions into one list, so rows are
     * not grouped by category. For example, two categories holding 3 and 2 definitions produce
     * five rows in that order.
     */
    private void callGetESPServices() {
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<AllDefinationsResponseBean> mAllDefinationsResponseBean = new MutableLiveData<>();
        AddonsManager.getInstance().getAllCategories(addonModel.getBaseUrl(), addonModel.getAccessToken(), mAllDefinationsResponseBean, ((errorCode, errorMsg, dataBean) -> {
            // Runs on both success and failure, so spinners and progress stop in either case; only
            // a non-null message is shown.
            hideProgress();
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (errorMsg != null) {
                showError(errorMsg);
            }
        }));

        mAllDefinationsResponseBean.observe(this, allDefinationsResponseBean -> {
            // A null response or a null definitions list leaves the adapter unchanged.
            if (allDefinationsResponseBean != null && allDefinationsResponseBean.getAllDefinitionsBeans() != null) {
                ArrayList<CategoryAndDefinationsDAO> mFinalListToShow = new ArrayList<>();
                for (AllDefinitionsBean definitionsBean : allDefinationsResponseBean.getAllDefinitionsBeans()) {
                    mFinalListToShow.addAll(definitionsBean.getDefinitions());
                }
                selectProcessAdapter.setRefreshList(mFinalListToShow);
                // automatically enable Views if object is selected
                if (selectProcessAdapter.getSelectedProcess() != null) {
                    toggleViewsEnable(true);
                }
            }
        });
    }

    /**
     * Needs the definition chosen on the previous screen as an intent extra;
     * callGetEspDefinitionById always adds it when it launches this mode.
     */
    private void callGetFormFields() {
        DynamicResponseDAO selectedDao = (DynamicResponseDAO) getIntent().getSerializableExtra(IdenediEnums.KEY_EXTRA_SELECTED_CLAIM_PROCESS_OBJECT);
        mSwipeRefreshLayout.setRefreshing(true);
        MutableLiveData<FormFieldsResponseBean> mFormFieldsResponseBean = new MutableLiveData<>();
        AddonsManager.getInstance().getFormFieldsByDefinitionId(addonModel.getBaseUrl(), addonModel.getAccessToken(), selectedDao.getId(), mFormFieldsResponseBean, ((errorCode, errorMsg, dataBean) -> {
            hideProgress();
            pbLoadMore.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (errorMsg != null) {
                showError(errorMsg);
            }
        }));

        mFormFieldsResponseBean.observe(this, formFieldsResponseBean -> {
            if (formFieldsResponseBean != null && formFieldsResponseBean.getFormFieldsList() != null) {
                ArrayList<FormFieldsData> mFinalListToShow = new ArrayList<>();
                for (FormFieldsData data : formFieldsResponseBean.getFormFieldsList()) {
                    // Keeps fields only when the type is 1, 2 or 3, the key starts with DT, and
                    // the key contains neither /Name nor /Number. The display name is cut after
                    // its first '>', so "Form>Owner" becomes "Owner"; a name without '>' stays
                    // whole because indexOf returns -1 and substring starts at 0.
                    if (data.getType() == 1 || data.getType() == 2 || data.getType() == 3) {
                        if (data.getKey().startsWith("DT")) {
                            if (!data.getKey().contains("/Name") && !data.getKey().contains("/Number")) {
                                String name = data.getName();
                                data.setName(name.substring(name.indexOf(">") + 1));
                                mFinalListToShow.add(data);
                            }
                        }
                    }
                }
                selectFieldsRecyclerAdapter.setRefreshList(mFinalListToShow);
            }
        });
    }

    /**
     * Loads details for the chosen process and opens this activity again in topic-fields mode,
     * passing along the add-on, the detail object and a key derived from it.
     */
    private void callGetEspDefinitionById(int id) {
        showProgress();
        MutableLiveData<DynamicResponseDAO> mDynamicResponseDAO = new MutableLiveData<>();
        RequestsManager.getInstance().getApplicationOrDefinitionsDetailsApi(true, id, addonModel.getBaseUrl(), addonModel.getAccessToken(), mDynamicResponseDAO, ((errorCode, errorMsg, dataBean) -> {
            hideProgress();
            if (errorMsg != null) {
                showError(errorMsg);
            }
        }));

        mDynamicResponseDAO.observe(this, dynamicResponseDAO -> {
            if (dynamicResponseDAO != null) {
                String key = dynamicResponseDAO.getKey();
                AppLogger.INSTANCE.d("SERVER_KEY", key);
                // Only the text after the last '/' is kept, so "a/b/proc" becomes "proc"; a key
                // with no '/' is passed through unchanged.
                if (key.contains("/")) {
                    key = key.substring(key.lastIndexOf("/") + 1);
                }
                AppLogger.INSTANCE.d("FINAL_KEY", key);
                Intent intent = new Intent(getApplicationContext(), SelectOwnershipProcessActivity.class);
                intent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                intent.putExtra(IdenediEnums.KEY_EXTRA_SELECTED_CLAIM_PROCESS_OBJECT, dynamicResponseDAO);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CLAIM_OWNERSHIP_URL_KEY, key);
                intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_TO_SELECT_TOPIC_FIELDS, true);
                // The nested screen's result is handled in onActivityResult, where RESULT_OK
                // closes this screen as well.
                startActivityForResult(intent, IdenediEnums.REQ_SELECT_TOPIC_FIELD_ACTIVITY);
            }
        });
    }

    /**
     * Saves the add-on together with its organization details, its subgroup access list and the
     * user and token ids, which are taken from the configuration only when both keys exist.
     */
    private void callAddUpdateAddOnApi(String processUrlKey) {
        PostAddOnData postAddOnData = new PostAddOnData(addonModel.getBaseUrl(), addonModel.getAccessToken(),
                addonModel.getRefreshToken(), addonModel.getPublicProperties().get(IdenediEnums.KEY_DOMAIN),
                "", addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_ID));
        if (addonModel.getPublicProperties().containsKey(IdenediEnums.KEY_ORGANIZATION_NAME)) {
            postAddOnData.setOrganizationName(addonModel.getPublicProperties().get(IdenediEnums.KEY_ORGANIZATION_NAME));
        }
        postAddOnData.setSubgroupsAccessList(addonModel.getActualSubGroupsAccessList());
        String userId = "", espTokenId = "";
        if (addonModel.getConfiguration() != null && addonModel.getConfiguration().containsKey(IdenediEnums.KEY_USER_ID) && addonModel.getConfiguration().containsKey(IdenediEnums.KEY_ESP_TOKEN_ID)) {
            userId = addonModel.getConfiguration().get(IdenediEnums.KEY_USER_ID);
            espTokenId = addonModel.getConfiguration().get(IdenediEnums.KEY_ESP_TOKEN_ID);
        }
        postAddOnData.setUserId(userId);
        postAddOnData.setEspTokenId(espTokenId);
        // A non-empty key builds new claim data; an empty or null key sends null claim data
        // instead.
        if (!CommonObjects.testEmpty(processUrlKey)) {
            DynamicResponseDAO selectedDao = (DynamicResponseDAO) getIntent().getSerializableExtra(IdenediEnums.KEY_EXTRA_SELECTED_CLAIM_PROCESS_OBJECT);
            // The link is built by replacing "/webapi/" in the base URL with "/application/link/"
            // and appending the key. For example, "host/webapi/" with key "proc" gives
            // "host/application/link/proc".
            String processUiUrl = addonModel.getBaseUrl().replace("/webapi/", "/application/link/") + processUrlKey;
            // The claim combines the definition id and name from the intent, the link built above,
            // and the key of the field selected in the adapter.
            postAddOnData.setClaimOwnershipData(new PostAddOnData.ClaimOwnershipData(selectedDao.getId(), selectedDao.getName(), processUiUrl, selectFieldsRecyclerAdapter.getSelectedField().getKey()));
        } else {
            postAddOnData.setClaimOwnershipData(null);
        }
        showProgress();
        // The screen closes only after both the save and the config-change notice succeed. If the
        // notice fails, progress is hidden and the screen stays open with no message.
        AddonsManager.getInstance().postPutAddOns(GroupsManager.getInstance().getLormetraGroupObject().Idenedi, addonModel, postAddOnData, ((errorCode, errorMsg, dataBean) -> {
            hideProgress();
            if (errorMsg != null) {
                showError(errorMsg);
            } else {
                showProgress();
                AddonsManager.getInstance().appConfigHasChanged(((errorCode1, errorMsg1, dataBean1) -> {
                    hideProgress();
                    if (errorMsg1 == null) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }));
            }
        }));
    }

    @OnClick({R.id.ibClear, R.id.btnDone})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                // In process mode Next does nothing without a selection. In topic-fields mode Done
                // saves using the key passed in by the previous screen.
                if (isCameToSelectProcess && selectProcessAdapter.getSelectedProcess() != null) {
                    callGetEspDefinitionById(selectProcessAdapter.getSelectedProcess().getId());
                } else if (isCameToSelectTopicFields) {
                    callAddUpdateAddOnApi(getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_CLAIM_OWNERSHIP_URL_KEY));
                }
                break;
            case R.id.ibClear:
                // Clearing the text fires the text watcher, which hides the clear button and
                // refilters with an empty value.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;
        }
    }


    /**
     * Results are acted on only when resultCode is RESULT_OK; any other result leaves this screen
     * as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Success from the nested topic-fields screen finishes this one with RESULT_OK too, so
            // the chain reports back to the screen that started process mode.
            if (requestCode == IdenediEnums.REQ_SELECT_TOPIC_FIELD_ACTIVITY) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1179) {
                if (data != null && data.getBooleanExtra(IdenediEnums.KEY_EXTRA_CLOSE_SCREEN, false)) {
                    finish();
                    return;
                }
                addonModel = RequestsManager.getInstance().getESPAddOn();
                if (addonModel != null) {
                    callGetESPServices();
                }
                setResult(Activity.RESULT_OK);
            }
        }
    }


    /**
     * Layout resource for this screen, supplied through the BaseActivity override.
     */
    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_select_ownership_process;
    }
}
