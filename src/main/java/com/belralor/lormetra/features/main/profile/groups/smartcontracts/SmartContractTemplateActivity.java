/*
 * Shows one smart contract template and the contracts issued from it to group members, with
 * pull-to-refresh, cursor paging, status filtering and links to issue, view and edit contracts.
 * onCreate reads the current group and the template passed in the intent, fills the header, wires
 * the views and fetches the first page. Every fetch goes through callGetMembersContractApi, which
 * sends the group id, template id, page size, cursor and selected status ids, then either replaces
 * or appends the adapter list depending on isLoadMore. An adapter observer switches between the
 * empty state and the list with its action buttons, and onActivityResult refreshes or patches the
 * list when child screens return, passing changes back to the caller with setResult.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAdminsTabsActivity;
import com.belralor.lormetra.features.others.dynamicfilter.DynamicFilterActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.dynamicfilter.FilterModel;
import com.belralor.lormetra.features.others.dynamicfilter.FilterSection;
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmartContractTemplateActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView rvList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.btnEmptyAction)
    Button btnEmptyAction;

    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;

    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;

    @BindView(R.id.btnIssueContract)
    Button btnIssueContract;



    @BindView(R.id.tvName)
    TextView tvName;


    @BindView(R.id.tvStatus)
    TextView tvStatus;


    @BindView(R.id.tvMainFields)
    TextView tvMainFields;

    @BindView(R.id.tvAdditionalFields)
    TextView tvAdditionalFields;

    @BindView(R.id.searchAndFilterView)
    View searchAndFilterView;

    @BindView(R.id.ivFilterActiveIndicator)
    ImageView ivFilterActiveIndicator;

    @BindView(R.id.ibFilter)
    ImageButton ibFilter;

    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;


    private LinearLayoutManager linearLayoutManager;
    /**
     * Set while a next-page request is pending; it stops the scroll listener from sending a second
     * page request and tells the response observer to append rather than replace.
     */
    boolean isLoadMore;
    private MembersSmartContractsRecyclerAdapter adapter;
    private Member groupObject;
    private ContractTemplate contractTemplate;

    /**
     * Page size sent with every request; the scroll listener also uses it to decide whether a
     * further page can exist.
     */
    int max = 30;
    /**
     * Paging cursor: empty for the first page, otherwise the id of the last contract already
     * shown, taken from the adapter.
     */
    String after = "";
    private SelectedFiltersChipsAdapter selectedFiltersChipsAdapter;
    /**
     * Stays null until the filter screen first returns; null and empty both mean no status filter.
     */
    private ArrayList<FilterItem> selectedFilters;

    @Override
    public int layoutId() {
        return R.layout.activity_smart_contract_template;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        // The group must be read before the first fetch, because the request is keyed by its
        // Idenedi value.
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // The template comes only from the launching intent; the header, empty state, options
        // sheet and every request read from it.
        contractTemplate = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);
        // Views are set up first so the header and list exist before initObjects starts the first
        // fetch.
        initViews();
        initObjects();
    }

    private void initViews() {

        // The bottom buttons and the search/filter bar stay hidden until the adapter observer sees
        // a non-empty list, and the buttons are shown only for an active template.
        llBottomButtons.setVisibility(View.GONE);
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> {
            onBackPressed();
        });
        setupKeyboardHideListener(llParent);
        String pageTitle = ca.getResourceString(R.string.title_smart_contract_template);
        tvToolbarTitle.setText(pageTitle);
        String labelSmartContracts = ca.getResourceString(R.string.label_members_contracts);
        String preMsg = ca.getResourceString(R.string.banner_are_loading_dynamic);
        // The empty area first shows a loading banner; the adapter observer later replaces this
        // text when a response arrives with no contracts.
        tvEmptyMsg.setText(String.format(preMsg, labelSmartContracts));
        searchAndFilterView.setVisibility(View.GONE);
    }

    private void initObjects() {
        setupContractTemplateHeaderView();
        setupRefreshLayout();
        setupSearchView();
        // The chips adapter is created before the first refresh, since checkAndUpdateFilterView
        // hands it the selected filters whenever any are set.
        setupSelectedFiltersAdapter();
        setupAdapter();

        // First load: resets the cursor and paging flag, then requests page one.
        getRefreshMembersContracts();
    }

    private void setupContractTemplateHeaderView() {

        tvName.setText(contractTemplate.getName());
        // The status line reflects only the template's active flag.
        tvStatus.setText(contractTemplate.isActive() ? ca.getResourceString(R.string.label_active) : ca.getResourceString(R.string.label_inactive));

        // The four main field labels are fixed and joined with commas and no spaces, regardless of
        // the template.
        String mainFieldsStr = String.format("%s,%s,%s,%s",
                ca.getResourceString(R.string.label_group_name),
                ca.getResourceString(R.string.label_group_id),
                ca.getResourceString(R.string.label_member_name),
                ca.getResourceString(R.string.label_member_id)
        );

        tvMainFields.setText(mainFieldsStr);

        // Start date is always listed; end date is added for every template except the ownership
        // template, then any custom field labels follow. For example, a non-ownership template
        // with two custom fields shows start date, end date and the two labels, separated by ", ".
        String additionalFieldListStr = ca.getResourceString(R.string.label_start_date);

        if(!contractTemplate.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID))
            additionalFieldListStr += ", "+ca.getResourceString(R.string.label_end_date);

        // A null or empty custom field list adds nothing, so no trailing separator appears.
        if(contractTemplate.getCustomFields() != null && contractTemplate.getCustomFields().size() > 0)
            additionalFieldListStr += ", " + SmartContractsManager.getInstance().getCommaSeparatedLabelsFromCustomFields(contractTemplate.getCustomFields());

        tvAdditionalFields.setText(additionalFieldListStr);
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // When offline the pull gesture only stops the spinner and no request is sent.
            if (isNetworkConnected) {
                getRefreshMembersContracts();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    private void setupSearchView() {

    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new MembersSmartContractsRecyclerAdapter();
        // Only onChanged is overridden, so this runs on whole-list change notifications; range
        // insert or remove notifications do not reach it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The empty view is hidden first and shown again only when the adapter has no
                // items.
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state_contracts));
                    tvEmptyDesc.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_contracts));
                    tvEmptyDesc.setText(ca.getResourceString(R.string.banner_desc_no_contracts));
                    tvEmptyDesc.setTextColor(ca.getResourceColor(R.color.colorCoolGray));
                    // Active templates offer the issue action in the empty state; inactive ones
                    // instead get a description saying no members are assigned contracts.
                    if(contractTemplate.isActive())
                        btnEmptyAction.setVisibility(View.VISIBLE);
                    else
                        tvEmptyDesc.setText(ca.getResourceString(R.string.banner_desc_no_members_ares_assigned_contracts));

                    btnEmptyAction.setText(ca.getResourceString(R.string.btn_group_smart_contract_issue_contract));
                    // The empty-state button reuses the issue button's click handler, which opens
                    // the options sheet.
                    btnEmptyAction.setOnClickListener(view-> btnIssueContract.performClick());
                    llBottomButtons.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }else {
                    searchAndFilterView.setVisibility(View.VISIBLE);
                    if(contractTemplate.isActive())
                        llBottomButtons.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping a contract opens its details with cloning allowed; the result comes back under
        // request code 1167.
        adapter.setAdapterListener((position, viewModel) -> {
            Intent intent = new Intent(getApplicationContext(), SmartContractDetailsActivity.class);
            intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA, viewModel);
            intent.putExtra(IdenediEnums.KEY_EXTRA_IS_CONTRACT_CLONE_ENABLE, true);
            startActivityForResult(intent, 1167);
        });

        rvList.setAdapter(adapter);

    }

    /**
     * Builds the bottom sheet of issue options; for an inactive template the list passed to the
     * sheet is empty.
     */
    private void showOptionsSheet(){

        ArrayList<AppManager.DynamicBottomSheetMenuItem> menuList = new ArrayList<>();
        AppManager.DynamicBottomSheetMenuItem whatagroupBtn = new AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(R.string.bottom_sheet_btn_select_member),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "inviteMember");

        AppManager.DynamicBottomSheetMenuItem directShareBtn = new AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(R.string.bottom_sheet_btn_direct_share),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "invite");

        AppManager.DynamicBottomSheetMenuItem editBtn = new AppManager.DynamicBottomSheetMenuItem(
                ca.getResourceString(R.string.bottom_sheet_btn_edit),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit");

        if(contractTemplate.isActive()){
            menuList.add(whatagroupBtn);
            menuList.add(directShareBtn);
        }

        // Each menu item carries a string tag, and the switch below routes on that tag to pick the
        // next screen.
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, menuList, item -> {
            switch (item.getTag()){
                case "inviteMember":
                    // The intent variable is declared in this case and reused in the later cases,
                    // since all cases share the switch block's scope.
                    Intent intent = new Intent(getApplicationContext(), GroupMembersAdminsTabsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                    // Selecting members and direct issue both return under 1169, which triggers a
                    // full reload on success.
                    startActivityForResult(intent, 1169);
                    break;
                case "invite":
                    intent = new Intent(getApplicationContext(), IssueContractActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                    startActivityForResult(intent, 1169);
                    break;
                case "edit":
                    intent = new Intent(getApplicationContext(), EditSmartContractTemplateActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                    startActivityForResult(intent, 1163);
                    break;
            }
        });
    }

    @OnClick({R.id.ibToolbarRight, R.id.btnIssueContract, R.id.ibFilter})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            // Builds a single status section and sends it to the generic filter screen together
            // with the current selection, so previously chosen statuses can be shown as selected.
            case R.id.ibFilter:
                Intent intent = new Intent(this, DynamicFilterActivity.class);
                ArrayList<FilterModel> filterListModel = new ArrayList<>();

                FilterSection filterSection = new FilterSection("SmartContracts", ca.getResourceString(R.string.label_filter_by_status));

                List<FilterItem> filterItems = new ArrayList<>();
                // The second argument is the id that callGetMembersContractApi later sends to the
                // server as the filter value.
                filterItems.add(new FilterItem(filterSection.getId(), "Pending", ca.getResourceString(R.string.label_contract_status_pending))); // 0
                filterItems.add(new FilterItem(filterSection.getId(), "Accepted", ca.getResourceString(R.string.label_contract_status_accepted))); // 1
                filterItems.add(new FilterItem(filterSection.getId(), "Rejected", ca.getResourceString(R.string.label_contract_status_rejected))); // 2
                filterItems.add(new FilterItem(filterSection.getId(), "Terminated", ca.getResourceString(R.string.label_contract_status_terminated))); // 3
                filterItems.add(new FilterItem(filterSection.getId(), "Expired", ca.getResourceString(R.string.label_contract_status_expired))); // 4

                filterListModel.add(new FilterModel(filterSection, filterItems));

                intent.putExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST, selectedFilters);
                intent.putExtra(IdenediEnums.KEY_FILTERS_LIST, filterListModel);
                startActivityForResult(intent, IdenediEnums.REQ_FILTER_ACTIVITY);
                break;

            // The issue button and the toolbar overflow button open the same options sheet.
            case R.id.btnIssueContract:
                showOptionsSheet();
                break;


            case R.id.ibToolbarRight:
                showOptionsSheet();
                break;
        }
    }

    private void callGetMembersContractApi() {
        // The spinner is turned on here and turned off only in the completion callback.
        mSwipeRefreshLayout.setRefreshing(true);

        // Only the ids of the selected statuses are sent; with no selection the list is empty.
        ArrayList<String> filterIds = new ArrayList<>();
        if(selectedFilters != null){
            for(FilterItem item : selectedFilters){
                filterIds.add(item.getId());
            }
        }

        final MutableLiveData<ContractsResponseBean> responseLiveData = new MutableLiveData<>();
        // The request uses two channels: the callback reports completion and any error, while the
        // contract data arrives through responseLiveData.
        SmartContractsManager.getInstance().getIssuedContractsFromServer(groupObject.Idenedi, contractTemplate.getInstanceId(), max, after, filterIds, responseLiveData, (tag, error, result) -> {
            hideProgress();
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                showError(error);
            }
        });

        // A fresh LiveData is created and observed on every call, bound to this activity's
        // lifecycle.
        responseLiveData.observe(this, response -> {
            // A null response or null contract list leaves the adapter unchanged.
            if (null != response && null != response.getContractArrayList()) {
                checkAndUpdateFilterView();
                // A page requested by the scroll listener is appended and the flag cleared; any
                // other response replaces the list and attaches the endless scroll listener.
                if (isLoadMore) {
                    isLoadMore = false;
                    adapter.loadMore(response.getContractArrayList());
                } else {
                    adapter.setRefreshList(response.getContractArrayList());
                    setupLoadMore();
                }
            }
        });
    }

    private void setupSelectedFiltersAdapter(){
        selectedFiltersChipsAdapter = new SelectedFiltersChipsAdapter();
        rvSelectedFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        selectedFiltersChipsAdapter.setAdapterListener(new SelectedFiltersChipsAdapter.AdapterListener() {
            @Override
            public void onFilterItemRemove(FilterItem viewModel) {
                // Removing a chip reloads from the first page with the remaining filters.
                // getRefreshMembersContracts resets after and isLoadMore.
                selectedFilters.remove(viewModel);
                getRefreshMembersContracts();
            }
        });
        rvSelectedFilters.setAdapter(selectedFiltersChipsAdapter);
    }

    /**
     * The button is first reset to a disabled, hidden, gray state and then re-enabled, so the
     * result is always a visible, enabled, full-opacity filter button. It turns green and the
     * chips row appears only when at least one filter is selected.
     */
    private void checkAndUpdateFilterView(){
        ivFilterActiveIndicator.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_filter_gray));
        ibFilter.setEnabled(false);
        ibFilter.setAlpha(0.2f);
        ibFilter.setVisibility(View.GONE);

        ibFilter.setEnabled(true);
        ibFilter.setAlpha(1f);
        ibFilter.setVisibility(View.VISIBLE);

        if (selectedFilters != null && selectedFilters.size() > 0) {
            ibFilter.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_filter_green));
            rvSelectedFilters.setVisibility(View.VISIBLE);
            selectedFiltersChipsAdapter.setRefreshList(selectedFilters);
        }
    }

    /**
     * Clearing the cursor and isLoadMore before fetching makes the response replace the whole list
     * instead of appending.
     */
    private void getRefreshMembersContracts() {
        checkAndUpdateFilterView();
        isLoadMore = false;
        after = "";
        callGetMembersContractApi();
    }

    private void setupLoadMore() {

        rvList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The flag is set before the size check, so only one page request can start until
                // a response clears it.
                if (isNetworkConnected && !isLoadMore) {
                    isLoadMore = true;

                    // A next page is requested only when the list holds at least one full page.
                    // For example, with 30 items the cursor becomes the id of the 30th contract
                    // and the next 30 are appended.
                    if(adapter.getItemCount() >= max){
                        after = adapter.getLastContractId();
                        callGetMembersContractApi();
                    }
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // Returning the default type means the scroll listener treats no row as a footer.
                return defaultNoFooterViewType;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result branch below acts only on RESULT_OK; cancelled child screens change
        // nothing.
        if (resultCode == RESULT_OK){

            // An edited template replaces the local copy, the header is rebuilt, and the same data
            // is passed back so the caller also gets the updated template.
            if (requestCode == 1163 && data != null){
                contractTemplate = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE);
                setupContractTemplateHeaderView();
                setResult(RESULT_OK, data);
            }

            else if (requestCode == 1167){ // contract-instance  details
                if(data != null){
                    // A contract cloned from the details screen is a new contract, so the list is
                    // reloaded; otherwise the returned contract is removed if its status is
                    // deleted or updated in place.
                    if(data.hasExtra("ContractIssuedViaClone")){
                        getRefreshMembersContracts();
                    }else{
                        Contract updatedContract = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA);
                        if(updatedContract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_DELETED))
                            adapter.deleteObject(updatedContract);
                        else
                            adapter.updateObjectByData(updatedContract);
                    }

                    setResult(RESULT_OK);
                }else {
                    // With no data returned, the list is reloaded to pick up any change.
                    getRefreshMembersContracts();
                }
            }

            else if(requestCode == 1169){

                // After members are given contracts the list is reloaded. The second setResult,
                // when the data carries an updated template, replaces the plain OK so the caller
                // receives that template.
                getRefreshMembersContracts();
                setResult(RESULT_OK);

                if(data != null && data.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE))
                    setResult(RESULT_OK, data);
            }

            else if (requestCode == IdenediEnums.REQ_FILTER_ACTIVITY) {
                if (data != null) {
                    // The returned selection replaces the previous one, and the refresh redraws
                    // the chips and filter icon before loading page one with the new status ids.
                    selectedFilters = (ArrayList<FilterItem>) data.getSerializableExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST);
                    getRefreshMembersContracts();
                }
            }
        }

    }
}
