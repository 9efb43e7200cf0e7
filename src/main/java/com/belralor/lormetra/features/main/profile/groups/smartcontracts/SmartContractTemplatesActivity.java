/*
 * Lists a group's smart contract templates and lets the user open, edit or create them, or pick
 * one in issue mode. onCreate settles which group and mode apply. initViews then sets the title
 * and empty text, and initObjects wires the swipe refresh and the adapter before the first fetch.
 * Each server call hands a fresh MutableLiveData to SmartContractsManager: the manager's callback
 * handles progress and errors, and an observer on the LiveData pushes the data into the adapter.
 * Child screens are started for a result, and onActivityResult merges the returned template into
 * the list or refetches it.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplateResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.EditSingleFieldDialogFragment;

import java.util.ArrayList;

public class SmartContractTemplatesActivity extends BaseActivity {

    @BindView(R.id.llParent) LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack) ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight) ImageButton ibToolbarRight;

    @BindView(R.id.llEmptyView) LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty) ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg) TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc) TextView tvEmptyDesc;

    @BindView(R.id.swipeRefreshView) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView rvList;

    /**
     * Holds the template list; setupAdapter creates it before the first fetch, so the LiveData
     * observers always find it set.
     */
    private SmartContractTemplatesRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    private Member groupObject;
    /**
     * When this is set, groupObject comes from the intent instead of the shared lormetra group.
     * The network calls dereference groupObject, so the intent must then carry KEY_GROUP_OBJECT.
     */
    boolean isCameForSubGroup;

    /**
     * Issue mode, read from the intent. It changes the title, makes row taps do nothing, and makes
     * any OK result for codes 1164 or 1169 finish this screen with RESULT_OK.
     */
    private boolean isCameToIssueContract;

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_smart_contract_templates;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Defaults to the shared group; in sub-group mode it is replaced by the intent's
        // parcelable, which is null when that extra is absent.
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);
        if (isCameForSubGroup) {
            groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        }

        isCameToIssueContract = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_TO_ISSUE_CONTRACT, false);

        // Order matters: initViews reads isCameToIssueContract for the title, and initObjects
        // starts the first fetch, which reads groupObject.
        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });

        setupKeyboardHideListener(llParent);

        String screenTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_smart_contract_templates);

        if (isCameToIssueContract) {
            screenTitle = ca.getResourceString(com.belralor.lormetra.R.string.title_select_smart_contract);
        }

        // Until the first list arrives, the empty view shows a loading text built by putting the
        // smart contracts label into a format string. The adapter observer later swaps it for the
        // no-data text.
        String emptyMessage = String.format(ca.getResourceString(com.belralor.lormetra.R.string.banner_are_loading_dynamic), ca.getResourceString(com.belralor.lormetra.R.string.label_smart_contracts));

        tvToolbarTitle.setText(screenTitle);

        tvEmptyMsg.setText(emptyMessage);
    }

    private void initObjects() {
        setupRefreshLayout();
        setupAdapter();

        callGetSmartContractTemplatesFromServer();
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        // An offline pull just stops the spinner without a call; an online pull refetches the
        // whole list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {

            if (isNetworkConnected) {
                callGetSmartContractTemplatesFromServer();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);

        adapter = new SmartContractTemplatesRecyclerAdapter();

        // Only onChanged is overridden, so this runs on full data-set change notices, not on
        // item-range ones. It hides the empty view and shows it again, with the no-data image and
        // text, only when the list has zero items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ca.getResourceDrawable(com.belralor.lormetra.R.drawable.ic_empty_state));
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setText(ca.getResourceString(com.belralor.lormetra.R.string.banner_msg_no_data_found));

                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setAdapterListener(new SmartContractTemplatesRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowSelected(int position, ContractTemplate viewModel) {

                // In issue mode a tap does not open the template.
                if (isCameToIssueContract) {
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), SmartContractTemplateActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, viewModel);
                // Request code 1164 makes onActivityResult pass the returned template to the
                // adapter.
                startActivityForResult(intent, 1164);
            }

            @Override
            public void onOptionsClicked(int position, ContractTemplate viewModel) {
                showOptionsSheet(viewModel);
            }
        });

        rvList.setAdapter(adapter);

    }

    private void showOptionsSheet(ContractTemplate contractTemplate) {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> bottomSheetMenuItems = new ArrayList<>();

        // The sheet has a single entry. Its tag "edit" is what the switch below matches, so the
        // two strings must stay equal.
        AppManager.DynamicBottomSheetMenuItem editMenuItem = new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(com.belralor.lormetra.R.string.bottom_sheet_btn_edit),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit");

        bottomSheetMenuItems.add(editMenuItem);

       AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, bottomSheetMenuItems, menuItem -> {

           String tag = menuItem.getTag();

           switch (tag) {
               case "edit" : {

                   Intent intent = new Intent(getApplicationContext(), EditSmartContractTemplateActivity.class);

                   intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                   // onActivityResult handles request code 1163 and can either add a new template
                   // or update an existing one, depending on which extras come back.
                   startActivityForResult(intent, 1163);

                   break;
               }
           }

       });
    }

    private void showAddNewContractTemplateDialog() {
        String title = "";
        String message = ca.getResourceString(com.belralor.lormetra.R.string.dialog_title_contract_template_name);
        String hintText = ca.getResourceString(com.belralor.lormetra.R.string.dialog_mgs_contract_template_name);
        String negativeButtonTitle = "Contract Name";
        String positiveButtonTitle = ca.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_create);
        int inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        int maxLength = 30;

        EditSingleFieldDialogFragment editSingleFieldDialogFragment = EditSingleFieldDialogFragment.newInstance(this,  title, message, hintText, negativeButtonTitle, positiveButtonTitle, inputType, maxLength);

        editSingleFieldDialogFragment.setEditFieldListener((contractName, dialog) -> {

            // A name equal to the ownership contract name, ignoring case, is refused with an error
            // dialog, and the input dialog stays open without a server call.
            if (contractName.toLowerCase().equalsIgnoreCase(IdenediEnums.OWNERSHIP_CONTRACT_NAME)) {
                showError(new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG, ca.getResourceString(com.belralor.lormetra.R.string.error_cant_create_contract_with_ownership)));

                return;
            }

            callCreateContract(contractName, dialog);
        });

        editSingleFieldDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * The view binding routes btnAddTemplate clicks here; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({com.belralor.lormetra.R.id.btnAddTemplate})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case com.belralor.lormetra.R.id.btnAddTemplate : {
                showAddNewContractTemplateDialog();

                break;
            }
        }
    }

    private void callCreateContract(String contractName, Dialog dialog) {
        showProgress();

        MutableLiveData<ContractTemplate> createdTemplate = new MutableLiveData<>();

        // The manager gets the group id, null as its second argument, and the name. Its callback
        // only ends the progress and shows any error, and a successful result arrives through
        // createdTemplate.
        SmartContractsManager.getInstance().postPutContractTemplateToServer(groupObject.Idenedi, null, contractName, createdTemplate, (status, error, obj) -> {
            hideProgress();

            if (error != null) {
                showError(error);
            }
        });

        // Observing after the call has started still works, because LiveData delivers the current
        // value to a newly active observer. The dialog is dismissed only when a value arrives. A
        // non-null template is appended and opened right away with code 1164.
        createdTemplate.observe(this, newTemplate -> {
            dialog.dismiss();
            if (newTemplate != null) {
                adapter.addTemplateToList(newTemplate);

                Intent intent = new Intent(getApplicationContext(), SmartContractTemplateActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, newTemplate);
                startActivityForResult(intent, 1164);
            }
        });
    }

    private void callGetSmartContractTemplatesFromServer() {
        // The spinner is turned on for both the first load and pulls; the manager callback turns
        // it off whether or not an error occurred.
        mSwipeRefreshLayout.setRefreshing(true);

        // Each fetch makes its own LiveData and observer, both tied to this activity's lifecycle.
        MutableLiveData<ContractTemplateResponseBean> templateList = new MutableLiveData<>();

        SmartContractsManager.getInstance().getSmartContractTemplatesFromServer(groupObject.Idenedi, isCameToIssueContract, templateList, (status, error, obj) -> {
            hideProgress();
            mSwipeRefreshLayout.setRefreshing(false);

            if (error != null) {
                showError(error);
            }
        });

        templateList.observe(this, contractTemplateResponseBean -> {
            // A null bean or null list leaves the current rows unchanged; otherwise the adapter's
            // list is replaced.
            if (contractTemplateResponseBean != null && contractTemplateResponseBean.getContractTemplateArrayList() != null) {
                adapter.setRefreshList(contractTemplateResponseBean.getContractTemplateArrayList());


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on; a cancelled child screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1163 && data != null) {

                if (adapter != null) {
                    // The two extras are checked separately, so one result can both add a template
                    // and update another.
                    if (data.hasExtra("newCreatedTemplate")) {
                        ContractTemplate contractTemplate = data.getParcelableExtra("newCreatedTemplate");
                        adapter.addTemplateToList(contractTemplate);
                    }

                    if (data.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE)) {
                        ContractTemplate contractTemplate = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE);
                        adapter.updateObjectByData(contractTemplate);
                    }
                }
            } else if (requestCode == 1164 || requestCode == 1169) {
                // With data, the updated template from the extras goes to the adapter; with no
                // data, the whole list is refetched instead.
                if (adapter != null && data != null) {
                    adapter.updateObjectByData((ContractTemplate)data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE));
                } else {
                    callGetSmartContractTemplatesFromServer();
                }

                // In issue mode, any OK result from these request codes ends the selection flow
                // and reports success to the caller.
                if (isCameToIssueContract) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }
}
