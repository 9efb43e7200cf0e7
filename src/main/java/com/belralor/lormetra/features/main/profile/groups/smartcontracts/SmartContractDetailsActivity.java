/*
 * Shows one smart contract: its fields, the member and group it belongs to, its attached files
 * with live download progress, and the actions the current user may take on it. onCreate reads the
 * contract and the clone flag from the launching intent and the group and admin state from
 * GroupsManager, then builds the views. setupOptionOnContractStatus decides which bottom-sheet
 * actions and accept/reject buttons appear. Status changes go to the server and the returned
 * contract replaces the field and rebuilds the screen. A shared Fetch listener keeps attachment
 * rows in step with downloads grouped under the contract id's hash; that listener is removed in
 * onDestroy, and those downloads are paused on back.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PostContractShareNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.EditSingleFieldDialogFragment;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmartContractDetailsActivity extends BaseActivity {

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.recyclerView)
    RecyclerView rvFields;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvGroupName)
    TextView tvGroupName;

    @BindView(R.id.rvAttachments)
    RecyclerView rvAttachedFiles;

    @BindView(R.id.llRejectAcceptBtnCont)
    LinearLayout llRejectAcceptBtnCont;

    /**
     * Built once, on the first showFilesView call that finds attachments; later calls reuse it and
     * do not reset its list.
     */
    ContractFilesDownloadRecyclerAdapter adapterFiles;
    /**
     * Comes from the intent extra and is replaced by the server's copy after each successful
     * status change.
     */
    private Contract contract;
    private Member groupObject;
    private SmartContractDetailsFieldsRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt from scratch by every setupOptionOnContractStatus call; the toolbar overflow button
     * is shown only when it ends up non-empty.
     */
    private ArrayList<AppManager.DynamicBottomSheetMenuItem> menuItems;
    /**
     * isFromAdmin selects the owner branch of the option logic; isCloneEnable comes from the
     * intent, defaults to false and gates both adding and handling the clone action.
     */
    private boolean isFromAdmin, isCloneEnable;


    @Override
    public int layoutId() {
        return R.layout.activity_smart_contract_details;
    }

    /**
     * The order matters: contract, groupObject and both flags must be set before initViews and
     * initObjects, which read them without null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        contract = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA);
        isFromAdmin = GroupsManager.getInstance().isLoggedInUserIsAdmin();
        isCloneEnable = getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_CONTRACT_CLONE_ENABLE, false);
        initViews();
        initObjects();
    }

    private void initViews() {

        // Starts hidden; initObjects shows it only if the menu ends up with at least one item.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());


        setupKeyboardHideListener(llParent);

        // Uses the contract's name, so the contract extra must be present or this line throws.
        String title = contract.getName();
        tvToolbarTitle.setText(title);
    }

    /**
     * Runs on first display and again after every successful status change, so each step rebuilds
     * its views from the current contract.
     */
    private void initObjects() {
        // Must run before the size check below, because it is what fills menuItems.
        setupOptionOnContractStatus();
        if (menuItems != null && menuItems.size() > 0) {
            ibToolbarRight.setVisibility(View.VISIBLE);
        }
        setupAdapter();

        // A contract with a member id shows that member's full name; one without (issued to
        // someone outside the app) falls back to the issued-to name.
        if (!CommonObjects.testEmpty(contract.getMemberIdenedi())) {
            if (CommonObjects.testEmpty(contract.getMemberIdenedi_Details().getProfileImageUrl())) {
                // Stores an empty image URL as null instead of an empty string.
                contract.getMemberIdenedi_Details().setProfileImageUrl(null);
            }

            tvName.setText(contract.getMemberIdenedi_Details().getFullName());
        } else {
            tvName.setText(contract.getIssuedToName());
        }
        tvGroupName.setText(groupObject.Profile.getFullName());
        showFilesView();
    }


    /**
     * Rows are placed in this order: optional start and end dates, then the contract's own custom
     * fields, then member id and group id added through the adapter. With both dates and three
     * custom fields, the list holds Start, End, f1, f2, f3 before those two additions. When the
     * contract has no member id, a member-title row is also inserted at index 0, ahead of the
     * dates.
     */
    private void setupAdapter() {

        linearLayoutManager = new LinearLayoutManager(this);
        rvFields.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list scrolls with its parent layout instead of on its
        // own.
        rvFields.setNestedScrollingEnabled(false);

        adapter = new SmartContractDetailsFieldsRecyclerAdapter();
        rvFields.setAdapter(adapter);

        ArrayList<Contract.CustomFields> customFields = new ArrayList<>();

        String startDateStr = contract.getContractFormattedDate(contract.getStartDate());
        String endDateStr = contract.getContractFormattedDate(contract.getEndDate());

        // A date row is added only when the formatted date is non-empty, so a missing start or end
        // date leaves no blank row.
        if (!CommonObjects.testEmpty(startDateStr)) {
            customFields.add(new Contract.CustomFields("Start Date", startDateStr, IdenediEnums.CONTRACT_TYPE_TEXT));
        }
        if (!CommonObjects.testEmpty(endDateStr)) {
            customFields.add(new Contract.CustomFields("End Date", endDateStr, IdenediEnums.CONTRACT_TYPE_TEXT));
        }
        customFields.addAll(contract.getCustomFields());
        adapter.setRefreshList(customFields);

        // This insert goes straight into the adapter's list after setRefreshList has been given
        // the new list.
        if (CommonObjects.testEmpty(contract.getMemberIdenedi())) {
            Contract.CustomFields customFields2 = new Contract.CustomFields
                    (ca.getResourceString(com.belralor.lormetra.R.string.label_member_title),
                            contract.getIssuedToTitle(), IdenediEnums.CONTRACT_TYPE_TEXT);
            adapter.getArrayList().add(0, customFields2);
        }

        // With a member id the row shows the formatted id; without one it shows the member-id
        // format string from resources.
        Contract.CustomFields customFields2 = new Contract.CustomFields
                (ca.getResourceString(com.belralor.lormetra.R.string.label_member_id),
                        !CommonObjects.testEmpty(contract.getMemberIdenedi()) ? CommonObjects.getFormatedIdenedi(contract.getMemberIdenedi()) :

                                ca.getResourceString(com.belralor.lormetra.R.string.label_member_id_format),
                        IdenediEnums.CONTRACT_TYPE_TEXT);
        adapter.addCustomFieldToList(customFields2);


        Contract.CustomFields customFields3 = new Contract.CustomFields
                (ca.getResourceString(com.belralor.lormetra.R.string.label_group_id),
                        CommonObjects.getFormatedIdenedi(contract.getGroupIdenedi()), IdenediEnums.CONTRACT_TYPE_TEXT);
        adapter.addCustomFieldToList(customFields3);
    }

    /**
     * Used as the default state before options are rebuilt, and for deleted or otherwise inactive
     * contracts.
     */
    private void hideAllOptions() {
        llRejectAcceptBtnCont.setVisibility(View.GONE);
        ibToolbarRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the four possible menu items, then chooses among them by admin role and status.
     * Example: an admin viewing a pending contract whose member id is their own identity, under a
     * template other than the ownership one, gets terminate and delete, and the accept/reject bar
     * becomes visible; with clone enabled, clone is listed first. The tags passed here are the
     * keys that showOptionsSheet switches on.
     */
    private void setupOptionOnContractStatus() {
        menuItems = new ArrayList<>();

        AppManager.DynamicBottomSheetMenuItem shareContractMenu = new AppManager.DynamicBottomSheetMenuItem
                ("Share Contract", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL,
                        "shareContract");
        AppManager.DynamicBottomSheetMenuItem cloneContract = new AppManager.DynamicBottomSheetMenuItem
                ("Clone Contract", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL,
                        "cloneContract");
        AppManager.DynamicBottomSheetMenuItem terminateContractMenu = new AppManager.DynamicBottomSheetMenuItem
                ("Terminate Contract", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE,
                        "terminateContract");
        AppManager.DynamicBottomSheetMenuItem deleteContractMenu = new AppManager.DynamicBottomSheetMenuItem
                ("Delete Contract", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE,
                        "deleteContract");


        if (contract != null) {
            // Everything starts hidden so each branch only has to turn on what applies.
            hideAllOptions();


            if (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_DELETED)) {

                hideAllOptions();
            } else {
                boolean isShareContractMenuItem = false;
                boolean isTerminateContractMenu = false;
                boolean isDeleteContractMenu = false;

                if (isFromAdmin) {
                    //owner view
                    if (isCloneEnable) {
                        menuItems.add(cloneContract);
                    }
                    // When the manager reports the contract as not accepted for its status and day
                    // counts, the method stops here, so the admin menu holds at most the clone
                    // item.
                    if (!SmartContractsManager.getInstance().isContractAccepted(contract.getCurrentStatus(), contract.getDaysToStartDate(), contract.getDaysFromEndDate())) {
                        return;
                    }
                    if (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_ACCEPTED) || contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_PENDING)) {
                        isTerminateContractMenu = true;


                        // Only pending contracts can be deleted; the accept/reject bar also
                        // appears when the admin is the member the contract is issued to.
                        if (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_PENDING)) {
                            isDeleteContractMenu = true;

                            if (contract.getMemberIdenedi().equals(UserConfig.getInstance().getIdentity())) {
                                llRejectAcceptBtnCont.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // For the ownership template, this overrides the earlier terminate decision:
                    // termination is offered only when the admin is the contract's member and the
                    // status is accepted or pending.
                    if (contract.getContractTemplateId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)) {
                        if (contract.getMemberIdenedi().equals(UserConfig.getInstance().getIdentity()) &&
                                (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_ACCEPTED) || contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_PENDING))) {
                            isTerminateContractMenu = true;
                        } else {
                            isTerminateContractMenu = false;
                        }
                    }

                    //if contractStatus is pending and user didn't accept or reject contract
                    if (CommonObjects.testEmpty(contract.getMemberIdenedi()) && contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_PENDING)) {
                        isShareContractMenuItem = true;
                    }
                } else {
                    //issuedTo member view
                    if (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_ACCEPTED)) {
                        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                        llRejectAcceptBtnCont.setVisibility(View.INVISIBLE);
                        isTerminateContractMenu = true;
                    } else if (contract.getCurrentStatus().equals(IdenediEnums.CONTRACT_STATUS_PENDING)) {
                        llRejectAcceptBtnCont.setVisibility(View.VISIBLE);
                    } else {
                        hideAllOptions();
                    }
                }

                // Items are appended in a fixed order (share, terminate, delete) after any clone
                // item added earlier.
                if (menuItems != null) {
                    if (isShareContractMenuItem) {
                        menuItems.add(shareContractMenu);
                    }
                    if (isTerminateContractMenu) {
                        menuItems.add(terminateContractMenu);
                    }
                    if (isDeleteContractMenu) {
                        menuItems.add(deleteContractMenu);
                    }
                }
            }
        }
    }

    /**
     * Routes the chosen item by its tag: share calls the share API directly, terminate and delete
     * both ask for the password first, and clone opens the issue screen for a result.
     */
    private void showOptionsSheet() {
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, menuItems, item -> {
            String tag = item.getTag();
            switch (tag) {
                case "shareContract":
                    callPostContractShareExternalApi();
                    break;
                case "terminateContract":
                    showEnterPasswordDialog(false);
                    break;
                case "deleteContract":
                    showEnterPasswordDialog(true);
                    break;
                case "cloneContract":
                    // Checked again here even though the clone item is only added when this flag
                    // is set.
                    if (isCloneEnable) {
                        Intent intent = new Intent(getApplicationContext(), IssueContractActivity.class);
                        // The issue screen receives both a template rebuilt from this contract and
                        // the contract itself; request code 1169 is the one onActivityResult
                        // matches.
                        ContractTemplate contractTemplate = getContractTemplateExtractFromContract(contract);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                        intent.putExtra(IdenediEnums.KEY_TO_CLONE_CONTRACT, contract);
                        startActivityForResult(intent, 1169);
                    }
                    break;
            }

        });
    }

    /**
     * Copies the template id, start and end dates and custom fields into a new ContractTemplate;
     * the name is read from the contract field rather than the argument.
     */
    private ContractTemplate getContractTemplateExtractFromContract(Contract contractToClone) {
        ContractTemplate contractTemplate = new ContractTemplate();
        contractTemplate.setName(contract.getName());
        contractTemplate.setInstanceId(contractToClone.getContractTemplateId());
        contractTemplate.setDefaultStartDate(contractToClone.getStartDate());
        contractTemplate.setDefaultEndDate(contractToClone.getEndDate());

        ArrayList<ContractTemplate.CustomFields> customFields = new ArrayList<>();
        // A null or empty field list gives a template with an empty list, not null.
        if(contractToClone.getCustomFields() != null && contractToClone.getCustomFields().size() > 0) {
            for(Contract.CustomFields oldCustomFields : contractToClone.getCustomFields()) {
                ContractTemplate.CustomFields customFields1 = new ContractTemplate.CustomFields(oldCustomFields.getId(), oldCustomFields.getLabel(), oldCustomFields.getValue(), oldCustomFields.getType());
                // For single- and multi-selection fields with a non-null value, the value is cast
                // to ArrayList and also set as the selectable items.
                if(oldCustomFields.getValue() != null && (oldCustomFields.getType().equals(IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION) || oldCustomFields.getType().equals((IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION)))) {
                    customFields1.setSelectItems((ArrayList) oldCustomFields.getValue());
                }
                customFields.add(customFields1);
            }
        }
        contractTemplate.setCustomFields(customFields);
        return contractTemplate;
    }

    /**
     * The termination title and message are the defaults and are swapped for the delete texts when
     * isForDelete is true; both messages take the group's full name.
     */
    private void showEnterPasswordDialog(boolean isForDelete) {
        String title = ca.getResourceString(R.string.dialog_title_contract_termination);
        String message = String.format(ca.getResourceString(com.belralor.lormetra.R.string.dialog_message_contract_termination), groupObject.Profile.getFullName());

        if (isForDelete) {
            title = ca.getResourceString(R.string.dialog_title_contract_delete);
            message = String.format(ca.getResourceString(com.belralor.lormetra.R.string.dialog_message_contract_delete), groupObject.Profile.getFullName());
        }
        EditSingleFieldDialogFragment dialog = EditSingleFieldDialogFragment.newInstance
                (this,
                        "",
                        title,
                        message,
                        "Password",
                        ca.getResourceString(R.string.dialog_btn_positive_confirm),
                        InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        0);
        // The dialog passes back the entered text and its own waiting dialog, so the verify call
        // can close it once verification succeeds.
        dialog.setEditFieldListener((str, waitingDialog) -> callVerifyPasswordWithDialogApi(str, waitingDialog, isForDelete));
        dialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Only the positive button posts a status, ACCEPTED or REJECTED by isAccept; either button
     * dismisses the dialog.
     */
    private void showAcceptRejectConfirmationDialog(boolean isAccept) {
        String title = isAccept ? "Accept Contract?" : "Reject Contract?";

        ca.showMaterialErrorDialog(title, "",
                ca.getResourceString(R.string.dialog_btn_positive_confirm),
                ca.getResourceString(R.string.dialog_btn_negative_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            if (isAccept) {
                                callPostContractStatusApi(IdenediEnums.CONTRACT_STATUS_ACCEPTED);
                            } else {
                                callPostContractStatusApi(IdenediEnums.CONTRACT_STATUS_REJECTED);
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Verifies the password on the server first. On error the message is shown and the password
     * dialog stays open; on success the status posts as DELETED or TERMINATED, depending on
     * isForDelete, and the dialog is dismissed.
     */
    private void callVerifyPasswordWithDialogApi(String password, Dialog waitingDialog, boolean isForDelete) {
        showProgress();
        AuthenticationManager.getInstance().verifyIdenediPasswordFromServer(password, (requestId, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                callPostContractStatusApi(isForDelete ? IdenediEnums.CONTRACT_STATUS_DELETED : IdenediEnums.CONTRACT_STATUS_TERMINATED);
                waitingDialog.dismiss();
            }
        });
    }


    /**
     * The callback only handles the progress indicator and errors; the updated contract comes
     * through the LiveData passed to the manager, observed below for as long as this activity's
     * lifecycle is active.
     */
    private void callPostContractStatusApi(String newStatus) {
        showProgress();
        MutableLiveData<Contract> data = new MutableLiveData<>();
        SmartContractsManager.getInstance().postAcceptRejectContractStatusToServer
                (groupObject.Idenedi,
                        contract.getInstanceId(), newStatus, data,
                        (requestId, error, response) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            }
                        });

        // Each call creates a new LiveData and observer, so one status post triggers one refresh.
        data.observe(this, new Observer<Contract>() {
            @Override
            public void onChanged(Contract result) {
                // A non-null result becomes the current contract, the screen is rebuilt from it,
                // and RESULT_OK is set with the new contract so the caller can update its copy.
                if (result != null) {
                    contract = result;
                    initObjects();
                    Intent data = new Intent();
                    data.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_DATA, contract);
                    setResult(Activity.RESULT_OK, data);
                }
            }
        });
    }

    /**
     * Asks the server for a share key for this contract in the current group.
     */
    private void callPostContractShareExternalApi() {
        PostContractShareNetworkRequest request = new PostContractShareNetworkRequest(114, groupObject.Idenedi, contract.getInstanceId());
        showProgress();
        NetworkManager.getInstance().execute(request, (requestId, error, response) -> {
            hideProgress();
            if (error != null) {
                if(!CommonObjects.testEmpty(error.getMessage())) {
                    // These two server messages mean the contract can no longer be shared; an
                    // information dialog is shown, and pressing OK sets RESULT_OK and leaves the
                    // screen.
                    if(error.getMessage().contains("Share key can only be fetch for pending external user contracts.") || error.getMessage().contains("Only pending contract will be shared.")) {

                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information)
                                , ca.getResourceString(R.string.error_contract_already_accepted)
                                , ca.getResourceString(R.string.dialog_btn_positive_ok)
                                , "", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        setResult(Activity.RESULT_OK);
                                        onBackPressed();
                                    }
                                });
                    }
                }
                else {
                    ToastUtils.showToast(getApplicationContext(), ca.getResourceString(R.string.error_message_failure_server));
                }
            } else {
                if (response != null) {
                    // On success the response is a DefaultStringResponseBean; its str is built
                    // into a direct share link, together with the group id, issued-to name and
                    // group name, and sent out as shared text.
                    DefaultStringResponseBean responseBean = (DefaultStringResponseBean) response;
                    startActivity(IntentUtils.shareText("Join " + groupObject.Profile.getFullName(), ca.getFormattedDirectShareContractLink(responseBean.str, contract.getGroupIdenedi(), contract.getIssuedToName(), groupObject.Profile.getFullName())));
                }
            }
        });
    }


    /**
     * Accept posts the new status at once, while reject first asks for confirmation.
     */
    @OnClick({R.id.ibToolbarRight, R.id.btnReject, R.id.btnAccept})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.ibToolbarRight:
                showOptionsSheet();
                break;
            case R.id.btnAccept:
                callPostContractStatusApi(IdenediEnums.CONTRACT_STATUS_ACCEPTED);
                break;
            case R.id.btnReject:
                showAcceptRejectConfirmationDialog(false);
                break;
        }
    }


    /**
     * Only a successful result for request 1169, from the clone flow, is handled: this screen
     * finishes with RESULT_OK and a ContractIssuedViaClone flag so its own caller knows a new
     * contract was issued.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1169) {
                Intent intent = new Intent();
                intent.putExtra("ContractIssuedViaClone", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * The attachment list stays hidden unless the contract has at least one file; the adapter and
     * list setup happen only the first time.
     */
    private void showFilesView() {
        rvAttachedFiles.setVisibility(View.GONE);
        if (contract != null) {
            if (contract.getAttachedFiles() != null && contract.getAttachedFiles().size() > 0) {
                rvAttachedFiles.setVisibility(View.VISIBLE);
                if (adapterFiles == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rvAttachedFiles.setLayoutManager(layoutManager);
                    rvAttachedFiles.setHasFixedSize(true);
                    rvAttachedFiles.setNestedScrollingEnabled(false);
                    ((SimpleItemAnimator)rvAttachedFiles.getItemAnimator()).setSupportsChangeAnimations(false);
                    adapterFiles = new ContractFilesDownloadRecyclerAdapter();
                    adapterFiles.setHideRemoveFileOption(true);
                    adapterFiles.setContractId(contract.getInstanceId());
                    rvAttachedFiles.setAdapter(adapterFiles);
                    adapterFiles.setRefreshList(contract.getAttachedFiles());
                }

                // Downloads are grouped by the hash of the contract's instance id, the same key
                // onBackPressedSupport uses to pause them. Sorted oldest first, each download is
                // matched to attachments: an attachment without a download takes the first one
                // whose URL matches, and one that already has a download is only refreshed by the
                // same id. Example: downloads A (created 100) and B (created 200) with the same
                // URL leave the attachment holding A, since B's id differs.
                FetchManager.getInstance().getmFetch().getDownloadsInGroup(contract.getInstanceId().hashCode(), t -> {
                    ArrayList<Download> downloadArrayList = new ArrayList<>(t);
                    Collections.sort(downloadArrayList, (download, download2) -> Long.compare(download.getCreated(), download2.getCreated()));

                    for (Download download : downloadArrayList) {
                        if (contract.getAttachedFiles() != null && contract.getAttachedFiles().size() > 0) {
                            ArrayList<Attachment> attachments = contract.getAttachedFiles();
                            for (int j = 0; j < attachments.size(); j++) {
                                if (contract.getAttachedFiles().get(j).download == null) {
                                    if (contract.getAttachedFiles().get(j).getDownloadUrl().equals(download.getUrl()))
                                        contract.getAttachedFiles().get(j).download = download;
                                } else {
                                    if (attachments.get(j).download.getId() == (download.getId())) {
                                        contract.getAttachedFiles().get(j).download = download;
                                    }
                                }
                            }
                        }
                    }
                }).removeListener(fetchListener).addListener(fetchListener);
            }
        }
    }

    /**
     * Every download event is forwarded to refreshAttachmentUi, which sends it to the file
     * adapter.
     */
    final FetchListener fetchListener = new AbstractFetchListener() {

        public void onAdded(Download download) {
            super.onAdded(download);
            refreshAttachmentUi(download);
        }

        public void onCompleted(Download download) {
            super.onCompleted(download);
            refreshAttachmentUi(download);
        }

        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            refreshAttachmentUi(download);
        }

        public void onPaused(Download download) {
            super.onPaused(download);
            refreshAttachmentUi(download);
        }

        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            refreshAttachmentUi(download);
        }

        public void onQueued(Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            refreshAttachmentUi(download);
        }

        public void onResumed(Download download) {
            super.onResumed(download);
            refreshAttachmentUi(download);
        }

        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            refreshAttachmentUi(download);
        }

        public void onWaitingNetwork(Download download) {
            super.onWaitingNetwork(download);
            refreshAttachmentUi(download);
        }
    };

    /**
     * Events for deleted or removed downloads are ignored; all other statuses go to the adapter,
     * but only once it exists and the contract still has attachments.
     */
    private void refreshAttachmentUi(Download download) {
        if (download == null) {
            return;
        }
        switch (download.getStatus()) {
            case DELETED:
            case REMOVED:
                break;

            default:
                if (contract.getAttachedFiles() != null && contract.getAttachedFiles().size() > 0) {
                    if (adapterFiles != null) {
                        adapterFiles.updateDownload(download);
                    }
                }
                break;
        }
    }

    /**
     * Unregisters the listener so Fetch no longer calls into this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        FetchManager.getInstance().getmFetch().removeListener(fetchListener);
        super.onDestroy();
    }

    /**
     * When the contract has attachments, each download in its group is paused, oldest first. The
     * pauses run in the asynchronous query callback, while the back navigation itself happens
     * straight away.
     */
    @Override
    public void onBackPressedSupport() {
        if (contract != null) {
            if (contract.getAttachedFiles() != null && contract.getAttachedFiles().size() != 0) {
                FetchManager.getInstance().getmFetch().getDownloadsInGroup(contract.getInstanceId().hashCode(), t -> {

                    ArrayList<Download> downloadArrayList = new ArrayList<>(t);
                    Collections.sort(downloadArrayList, (download, download2) -> Long.compare(download.getCreated(), download2.getCreated()));

                    for (Download download : downloadArrayList) {
                        FetchManager.getInstance().pause(download.getId());
                    }
                });
                super.onBackPressedSupport();
            } else {
                super.onBackPressedSupport();
            }
        } else {
            super.onBackPressedSupport();
        }
    }
}
