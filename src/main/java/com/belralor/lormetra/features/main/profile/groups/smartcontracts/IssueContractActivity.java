/*
 * Screen that fills in a contract from a template and issues it either to a known member or, as a
 * direct share, to a person named in the form. onCreate reads the template, an optional member and
 * an optional contract to clone from the intent; a clone prefills the dates, its non-empty custom
 * fields, its attachments and the recipient. Field rows live in
 * IssueContractFieldsRecyclerAdapter, and date picks, editor results and clone data all flow into
 * contractTemplateTemp, which validation reads and the issue request sends. Issuing first uploads
 * newly picked files one at a time on an AsyncTask, then posts the contract; a direct share then
 * hands a share link to the system chooser and locks the form. Progress of cloned attachment
 * downloads arrives through a Fetch listener that is removed in onDestroy.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.requests.files.PostFileNetworkRequest;
import com.belralor.lormetra.core.ion.requests.groups.smartcontracts.PostContractNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.IssueContactResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.utils.MimeUtils;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the callback for both the file picker and the camera picker, so onFilesChosen,
 * onImagesChosen and onError below are reached from either picker after onActivityResult submits
 * its result.
 */
public class IssueContractActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    /**
     * Request code for the share chooser launched by shareContractToNonMember; a RESULT_OK for it
     * makes onActivityResult finish this screen with RESULT_OK.
     */
    static final int REQUEST_CODE_MY_PICK = 11101;

    @BindView(R.id.btnIssue)
    Button btnSave;
    @BindView(R.id.et_member_title)
    TextInputEditText etMemberTitle;
    @BindView(R.id.et_full_name)
    TextInputEditText etFullName;
    @BindView(R.id.et_input_layout_title)
    TextInputLayout iLetMemberTitle;
    @BindView(R.id.et_input_layout_name)
    TextInputLayout iLetFullName;
    @BindView(R.id.cvUploadAnAttachment)
    CardView cvUploadAnAttachment;
    @BindView(R.id.tv_contract_id)
    TextView tvContractId;
    @BindView(R.id.tv_name)
    TextView tvFullName;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rv_attachments)
    RecyclerView rvFiles;
    @BindView(R.id.rv_clone_attachments)
    RecyclerView rvCloneAttachedFiles;
    @BindView(R.id.rv_issue_contract_fields)
    RecyclerView recyclerView;
    @BindView(R.id.etGroupId)
    TextInputEditText etGroupId;
    @BindView(R.id.etMemberId)
    TextInputEditText etMemberId;
    @BindView(R.id.ll_non_member_top_view)
    LinearLayout llNonMemberTopVew;
    @BindView(R.id.ll_member_top_view)
    LinearLayout llMemberTopVew;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    /**
     * Created lazily by showAttachedFiles on the first picked file, so it stays null until then;
     * onClickListener and disableDirectShareForm check for null before using it.
     */
    FilesAttachmentRecyclerAdapter adapterFiles;
    /**
     * Only created when a cloned contract has attachments, and it then holds their download rows;
     * null in every other case.
     */
    ContractFilesDownloadRecyclerAdapter adapterCloneFiles;

    /**
     * Holds the field rows; after each editor result its list becomes the template's custom
     * fields, keeping adapter and template in step.
     */
    IssueContractFieldsRecyclerAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private BottomSheetDialog mAttachmentBottomSheetDialog;
    private FilePicker filePicker;
    Member groupData;
    /**
     * contractTemplateTemp is the template that the date picker, the field editor results and the
     * clone data all write into; validation, the editor intents and the issue request all read it.
     */
    ContractTemplate contractTemplate, contractTemplateTemp;
    /**
     * Non-null means member mode (issue to memberIdenedi); null means direct share to the name and
     * title typed into the form.
     */
    Contract.MemberDetails memberDetails;
    String memberIdenedi;
    /**
     * Set after a successful issue call; once set, pressing the issue button only reshares the
     * link and never posts the contract a second time.
     */
    IssueContactResponseBean directShareResponseBean;
    Contract contractToClone;
    boolean isDirectShare;
    private CameraImagePicker cameraPicker;
    /**
     * Path returned by pickImage, kept so a camera picker rebuilt in onActivityResult can be
     * reinitialized to the same output file.
     */
    private String pickerPath;
    /**
     * Replaced with a new list on each confirmed issue, then filled with uploaded file URLs
     * followed by the cloned attachments' URLs before the request is built.
     */
    private ArrayList<String> attachedFilesUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);
        // Both template fields are read from the same extra; the rest of the screen works on
        // contractTemplateTemp.
        contractTemplate = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);
        contractTemplateTemp = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);
        groupData = GroupsManager.getInstance().getLormetraGroupObject();
        // This local Member shadows the memberDetails field; when a member extra is present it
        // wins over the clone's recipient.
        Member memberDetails = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_MEMBER_DATA);
        this.contractToClone = getIntent().getParcelableExtra(IdenediEnums.KEY_TO_CLONE_CONTRACT);

        if (memberDetails != null || contractToClone != null) {
            this.memberDetails = new Contract.MemberDetails();
            if (memberDetails != null) {
                this.memberDetails.setFirstName(memberDetails.Profile.FirstName);
                this.memberDetails.setLastName(memberDetails.Profile.LastName);
                this.memberDetails.setProfileImageUrl(memberDetails.Profile.ProfileImageUrl);
                this.memberDetails.setCountryISOCode(memberDetails.Profile.CountryISOCode);
                this.memberIdenedi = memberDetails.Idenedi;
            } else {
                // Details taken from the clone may be null, in which case initObjects falls back
                // to direct-share mode and prefills the name and title from the clone.
                this.memberDetails = contractToClone.getMemberIdenedi_Details();
                this.memberIdenedi = contractToClone.getMemberIdenedi();
            }
        }

        // initViews runs before initObjects because initObjects may swap the button label to the
        // send text in direct-share mode.
        initViews();
        initObjects();
        // Runs last because requiredFormValidation reads contractTemplateTemp, whose start date
        // setupAdapter may overwrite from a clone.
        toggleViewsEnable(isNetworkConnected);
    }

    private void initViews() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> {
            onBackPressed();
        });

        String title = contractTemplateTemp.getName();
        tvToolbarTitle.setText(title);
        // Default label; overwritten in initObjects when there is no member.
        btnSave.setText(ca.getResourceString(R.string.btn_text_issue));
    }

    private void initObjects() {
        if (memberDetails != null) {
            llMemberTopVew.setVisibility(View.VISIBLE);
            llNonMemberTopVew.setVisibility(View.GONE);
            // Member mode: the top card shows the member and the contract id instead of the name
            // and title inputs.
            isDirectShare = false;

            // Initials drawable shown while the profile image loads or if it has no image.
            TextDrawable textDrawable = ca.getTextDrawable(memberDetails.getNameInitials());

            GlideApp.with(this.getApplicationContext())
                    .load(memberDetails.getProfileImageUrl())
                    .placeholder(textDrawable)
                    .into(ivMember);

            tvFullName.setText(memberDetails.getFullName());
            tvGroupName.setText(groupData.Profile.getFullName());
            // The prefix "Contract ID " is exactly 12 characters, so the span from index 12 to the
            // end greys only the instance id; for instance id "A7", characters 12 and 13 are
            // coloured.
            String text = "Contract ID " + contractTemplateTemp.getInstanceId();
            Spannable spannable = new SpannableString(text);

            int color = ca.getResourceColor(R.color.gray);

            spannable.setSpan(new ForegroundColorSpan(color), 12, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContractId.setText(spannable);

            // Shows the recipient's id in read-only form next to the group id set below for both
            // modes.
            etMemberId.setText(CommonObjects.getFormatedIdenedi(memberIdenedi));
        } else {
            btnSave.setText(ca.getResourceString(R.string.btn_send));
            llMemberTopVew.setVisibility(View.GONE);
            llNonMemberTopVew.setVisibility(View.VISIBLE);
            // Direct share: the name and title inputs replace the member card and become required
            // in requiredOnClickValidation.
            isDirectShare = true;

            if (this.contractToClone != null) {
                this.etFullName.setText(contractToClone.getIssuedToName());
                this.etMemberTitle.setText(contractToClone.getIssuedToTitle());
            }
        }

        // Runs in both modes; the three setup calls follow because they need the views and
        // groupData already set.
        etGroupId.setText(CommonObjects.getFormatedIdenedi(groupData.Idenedi));
        setupAdapter();
        setupAttachmentBottomSheetDialog();
        showCloneAttachments();
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list sits inside a NestedScrollView, so disabling nested scrolling lets the outer
        // view scroll the whole form as one.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new IssueContractFieldsRecyclerAdapter();
        recyclerView.setAdapter(adapter);

        // Cloning overwrites the template's default dates and replaces its custom fields with the
        // clone's, so the rows built below show the cloned values.
        if (contractToClone != null) {
            contractTemplateTemp.setDefaultStartDate(contractToClone.getStartDate());
            contractTemplateTemp.setDefaultEndDate(contractToClone.getEndDate());

            ArrayList<ContractTemplate.CustomFields> list = new ArrayList<>();

            // Only fields whose value is a non-empty String or a non-empty List are carried over;
            // for example a null value, an empty list or a value of any other type such as an
            // Integer is dropped.
            if (contractToClone.getCustomFields() != null && contractToClone.getCustomFields().size() > 0) {
                for (Contract.CustomFields customLoopFields : contractToClone.getCustomFields()) {
                    if (customLoopFields.getValue() != null) {
                        if ((customLoopFields.getValue() instanceof String && !CommonObjects.testEmpty((String) customLoopFields.getValue())) ||
                                (customLoopFields.getValue() instanceof List && ((List) customLoopFields.getValue()).size() > 0)) {
                            ContractTemplate.CustomFields customFields = new ContractTemplate.CustomFields(customLoopFields.getId(),
                                    customLoopFields.getLabel(),
                                    customLoopFields.getValue(),
                                    customLoopFields.getType());

                            // Selection fields keep their chosen items as the select list, so the
                            // editor opens with them; the cast assumes a List value for these
                            // types.
                            if (customLoopFields.getType().equals(IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION) ||
                                    customLoopFields.getType().equals(IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION)) {
                                customFields.setSelectItems((ArrayList) customLoopFields.getValue());
                            }
                            list.add(customFields);
                        }
                    }
                }
            }
            // Reached even when the clone has no custom fields, so the template's own custom
            // fields are then replaced by an empty list.
            contractTemplateTemp.setCustomFields(list);
        }

        // The start date row is always the first row; its id lets openDatePicker route picks back
        // into the template's default start date.
        ContractTemplate.CustomFields defaultStartDateCustomFields = new ContractTemplate.CustomFields(IdenediEnums.DEFAULT_START_DATE_ID,
                ca.getResourceString(R.string.label_start_date),
                contractTemplateTemp.getDefaultStartDate(),
                IdenediEnums.CONTRACT_TYPE_DATE);

        adapter.addCustomFieldToList(defaultStartDateCustomFields);

        ContractTemplate.CustomFields defaultEndDateCustomFields = new ContractTemplate.CustomFields(IdenediEnums.DEFAULT_END_DATE_ID,
                ca.getResourceString(R.string.label_end_date),
                contractTemplateTemp.getDefaultEndDate(),
                IdenediEnums.CONTRACT_TYPE_DATE);

        // The ownership template gets no end date row, so it shows only the start date before its
        // custom fields.
        if (!contractTemplateTemp.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)) {
            adapter.addCustomFieldToList(defaultEndDateCustomFields);
        }

        // Template custom fields follow the one or two date rows.
        adapter.addOnCustomFieldsToList(contractTemplateTemp.getCustomFields());

        adapter.setAdapterListener(new IssueContractFieldsRecyclerAdapter.AdapterListener() {
            @Override
            public void onAddSingleMultiFieldClicked(int pos, ContractTemplate.CustomFields viewModel) {
                Intent intent = new Intent(getApplicationContext(), AddEditAdditionalFieldsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplateTemp);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD, viewModel);
                intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_ISSUE_CONTRACT, true);
                // Request 1166 returns the added, edited or deleted field to onActivityResult; the
                // template is passed so the editor sees the current fields.
                startActivityForResult(intent, 1166);
            }

            @Override
            public void onValueChanged() {
                // Rechecks the issue button whenever a row's value changes inside the adapter.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void onRowClicked(int pos, ContractTemplate.CustomFields customField) {
                // Date rows open the picker; selection rows open the same editor as the add
                // action; rows of any other type do nothing here.
                if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_DATE)) {
                    openDatePicker(customField, pos);
                } else if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION) ||
                        customField.getType().equals(IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION)) {
                    Intent intent = new Intent(getApplicationContext(), AddEditAdditionalFieldsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplateTemp);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD, customField);
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_ISSUE_CONTRACT, true);

                    startActivityForResult(intent, 1166);
                }
            }
        });
    }

    /**
     * The dialog always opens on today's date, not on the field's current value; the chosen date
     * or a clear is written into the field, its row and, for the two default date rows, the
     * template.
     */
    private void openDatePicker(final ContractTemplate.CustomFields customField, final int pos) {
        Calendar dateTime = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is formatted with CONTRACT_DATE_FORMAT in Locale.ENGLISH so the
                // digits and month names do not depend on the device language, then passed through
                // SmartContractsManager to produce the stored value.
                SimpleDateFormat sdf = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT, Locale.ENGLISH);
                dateTime.set(year, monthOfYear, dayOfMonth);
                customField.setDefaultValue(SmartContractsManager.getInstance().getContractFormattedDateStringForApi(sdf.format(dateTime.getTime())));

                // Refreshes only this row so the new date shows without rebuilding the list.
                adapter.updateObjectByPos(customField, pos);

                // Only the two default date rows are mirrored into the template; custom date
                // fields keep their value on the field object alone.
                if (customField.getId().equals(IdenediEnums.DEFAULT_START_DATE_ID)) {
                    contractTemplateTemp.setDefaultStartDate(customField.getDefaultValue().toString());
                } else if (customField.getId().equals(IdenediEnums.DEFAULT_END_DATE_ID)) {
                    contractTemplateTemp.setDefaultEndDate(customField.getDefaultValue().toString());
                }
            }
        }, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH));

        // The negative button is relabelled as a clear action that stores an empty string instead
        // of a date.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ca.getResourceString(R.string.label_clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customField.setDefaultValue("");
                adapter.updateObjectByPos(customField, pos);

                if (customField.getId().equals(IdenediEnums.DEFAULT_START_DATE_ID)) {
                    contractTemplateTemp.setDefaultStartDate(customField.getDefaultValue().toString());
                } else if (customField.getId().equals(IdenediEnums.DEFAULT_END_DATE_ID)) {
                    contractTemplateTemp.setDefaultEndDate(customField.getDefaultValue().toString());
                }
            }
        });
        datePickerDialog.show();
    }

    /**
     * Drives the button's enabled state; it fails only when the template's default start date is
     * empty, and the end date is not checked here but on click.
     */
    private boolean requiredFormValidation() {
        boolean isValidate = true;

        if (CommonObjects.testEmpty(contractTemplateTemp.getDefaultStartDate())) {
            isValidate = false;
        }

        if (contractTemplateTemp.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)
                && !CommonObjects.testEmpty(contractTemplateTemp.getDefaultStartDate())) {
            isValidate = true;
        }

        return isValidate;
    }

    /**
     * The button is enabled at full opacity only when online and a start date exists; otherwise it
     * is disabled and drawn at half opacity.
     */
    private void toggleViewsEnable(boolean isNetworkConnected) {
        if (isNetworkConnected && requiredFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setAlpha(1.0f);
        } else {
            btnSave.setEnabled(false);
            btnSave.setAlpha(0.5f);
        }
    }

    /**
     * Both the issue button and the attachment card are routed here by ButterKnife.
     */
    @OnClick({R.id.btnIssue, R.id.cvUploadAnAttachment})
    void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btnIssue:

                // Shows its own dialog or input error on failure, so nothing more is needed before
                // returning.
                if (!requiredOnClickValidation()) return;

                // After a successful direct share the contract already exists, so the button only
                // reopens the share chooser.
                if (directShareResponseBean != null) {
                    shareContractToNonMember();
                } else {
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_issue_contract),
                            ca.getResourceString(R.string.dialog_msg_issue_contract),
                            ca.getResourceString(R.string.dialog_btn_positive_issue),
                            ca.getResourceString(R.string.dialog_btn_negative_cancel), (dialog, which) -> {

                                // Only the positive button starts the upload and issue; any button
                                // dismisses the dialog.
                                switch (which) {
                                    case POSITIVE:

                                        // Fresh list for every attempt, so URLs from an earlier
                                        // failed attempt are not sent again; callIssueContractApi
                                        // appends to it and needs it non-null.
                                        attachedFilesUrls = new ArrayList<>();
                                        // New files must be uploaded first to get URLs; without
                                        // any, the contract is issued directly.
                                        if (adapterFiles != null && adapterFiles.getItemCount() > 0) {
                                            uploadFilesAndIssueContract();
                                        } else {
                                            issueContract();
                                        }
                                        break;
                                }

                                dialog.dismiss();
                            });
                }

                break;
            case R.id.cvUploadAnAttachment:
                mAttachmentBottomSheetDialog.show();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows: start
     * date, end date, end date after today, the share field for the ownership template, then name
     * before title for a direct share.
     */
    private boolean requiredOnClickValidation() {
        boolean isValid = true;
        if (!contractTemplateTemp.isDefaultStartDateAcceptable()) {
            isValid = false;
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                    ca.getResourceString(R.string.dialog_msg_start_date_should_lesser),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    "");
        } else if (!contractTemplateTemp.isDefaultEndDateAcceptable()) {
            isValid = false;
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                    ca.getResourceString(R.string.dialog_msg_end_date_should_greater),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    "");
        } else if (!contractTemplateTemp.isDefaultEndDateGreaterThenCurrentDate()) {
            isValid = false;
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                    ca.getResourceString(R.string.dialog_msg_end_date_should_greater_then_current),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    "");
        } else if (contractTemplateTemp.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID) && adapter.isShareFieldIsEmpty()) {
            isValid = false;
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                    ca.getResourceString(R.string.dialog_msg_share_filed_is_required),
                    ca.getResourceString(R.string.dialog_btn_positive_ok),
                    "");
        } else {
            // In direct-share mode the name is checked first; when it is empty the title error is
            // not set until the name is filled.
            if (isDirectShare) {
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etFullName))) {
                    iLetFullName.setError(ca.getResourceString(R.string.validation_required));
                    isValid = false;
                } else if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etMemberTitle))) {
                    iLetMemberTitle.setError(ca.getResourceString(R.string.validation_required));
                    isValid = false;
                }
            }
        }

        return isValid;
    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) return;

        // The share chooser returned, so the whole flow ends and the caller is told it succeeded.
        if (requestCode == REQUEST_CODE_MY_PICK) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK);
            finish();
        }

        // Result of the field editor: the returned field is deleted from the adapter when
        // deleteField is true, otherwise added or updated.
        if (requestCode == 1166) {
            if (intent != null && adapter != null) {
                boolean isDeleteField = intent.getBooleanExtra("deleteField", false);
                if (isDeleteField) {
                    adapter.deleteObjectByData((ContractTemplate.CustomFields) intent.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT));
                } else {
                    adapter.addUpdateObjectByData((ContractTemplate.CustomFields) intent.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT));
                }

                // The editor may send back an updated template, which replaces the current one
                // before its custom fields are taken from the adapter.
                if (intent.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE)) {
                    contractTemplateTemp = intent.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE);
                }

                // Keeps the template's custom fields equal to the adapter rows, so the request
                // sends what the list shows.
                contractTemplateTemp.setCustomFields(adapter.getContractCustomFieldsList());
                toggleViewsEnable(isNetworkConnected);
            }
        }

        // Camera result; if the picker was lost, for example after the activity was recreated, it
        // is rebuilt with pickerPath so it can find the captured image.
        if (requestCode == 4222) {
            if (cameraPicker == null) {
                cameraPicker = new CameraImagePicker(this);
                cameraPicker.setImagePickerCallback(this);
                cameraPicker.reinitialize(pickerPath);
            }
            // The picker processes the result and then calls onImagesChosen or onError.
            cameraPicker.submit(intent);
        } else if (requestCode == 7555) {
            // filePicker can be null here when the activity was recreated while the picker was
            // open, so it is rebuilt before the result is submitted.
            if (filePicker == null) {
                filePicker = getFilePicker();
            }
            filePicker.submit(intent);
        }
    }

    /**
     * Shows the cloned contract's attachments with their download state; nothing is shown, and no
     * download listener is added, when there is no clone or it has no attachments.
     */
    private void showCloneAttachments() {
        rvCloneAttachedFiles.setVisibility(View.GONE);
        if (contractToClone != null && contractToClone.getAttachedFiles() != null && contractToClone.getAttachedFiles().size() > 0) {
            rvCloneAttachedFiles.setVisibility(View.VISIBLE);
            // Removes the new-files list padding so the two lists sit flush when both are shown.
            rvFiles.setPadding(0, 0, 0, 0);

            if (adapterCloneFiles == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

                rvCloneAttachedFiles.setLayoutManager(linearLayoutManager);
                rvCloneAttachedFiles.setHasFixedSize(true);
                rvCloneAttachedFiles.setNestedScrollingEnabled(false);

                // Change animations are turned off so frequent progress updates redraw rows
                // without a cross-fade flicker.
                SimpleItemAnimator animator = (SimpleItemAnimator) rvCloneAttachedFiles.getItemAnimator();
                animator.setSupportsChangeAnimations(false);

                adapterCloneFiles = new ContractFilesDownloadRecyclerAdapter();
                // Cloned attachments start removable; disableDirectShareForm later hides the
                // option.
                adapterCloneFiles.setHideRemoveFileOption(false);
                adapterCloneFiles.setContractId(contractToClone.getInstanceId());
                rvCloneAttachedFiles.setAdapter(adapterCloneFiles);

                adapterCloneFiles.setRefreshList(contractToClone.getAttachedFiles());

                // offers a delete option for a cloned attachment
                adapterCloneFiles.setAdapterListener((pos, viewModel) -> {

                    // The only menu entry is delete, tagged "delete", which drops that attachment
                    // so its URL is not sent.
                    ArrayList<AppManager.DynamicBottomSheetMenuItem> adaptersMenuList = new ArrayList<>();
                    adaptersMenuList.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.btn_delete), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));

                    AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, adaptersMenuList, object -> {
                        String menuType = object.getTag();
                        switch (menuType) {
                            case "delete":
                                adapterCloneFiles.removeAttachment(pos);
                                break;
                        }
                    });
                });
            }

            // Downloads for this contract are grouped by the hash of its instance id; the same
            // group id is used when pausing them in onBackPressedSupport.
            FetchManager.getInstance().getmFetch()
                    .getDownloadsInGroup(contractToClone.getInstanceId().hashCode(), downloads -> {
                        ArrayList<Download> list = new ArrayList<>(downloads);
                        // Sorted oldest first, so when several downloads match one attachment the
                        // newest created one is assigned last and kept.
                        Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));

                        for (Download download : list) {
                            if (contractToClone.getAttachedFiles() != null && contractToClone.getAttachedFiles().size() > 0) {
                                ArrayList<Attachment> attachments = contractToClone.getAttachedFiles();

                                // An attachment without a download is matched by URL; one that
                                // already has a download is only replaced by the download with the
                                // same id.
                                for (int i = 0; i < attachments.size(); i++) {
                                    if (contractToClone.getAttachedFiles().get(i).download == null) {
                                        if (contractToClone.getAttachedFiles().get(i).getDownloadUrl().equals(download.getUrl())) {
                                            contractToClone.getAttachedFiles().get(i).download = download;
                                        }
                                    } else if (attachments.get(i).download.getId() == download.getId()) {
                                        contractToClone.getAttachedFiles().get(i).download = download;
                                    }
                                }
                            }
                        }
                    }).addListener(fetchListener);
        }
    }

    /**
     * Forwards each download event to the clone list except removed and deleted downloads; the
     * listener is added only after contractToClone is known to exist.
     */
    private void refreshAttachmentUi(final Download download) {
        if (download == null) return;
        switch (download.getStatus()) {
            case REMOVED:
            case DELETED:
                break;
            default:
                if (contractToClone.getAttachedFiles() != null && contractToClone.getAttachedFiles().size() > 0) {
                    if (adapterCloneFiles != null)
                        adapterCloneFiles.updateDownload(download);
                }

                break;
        }
    }

    /**
     * Every callback reports through refreshAttachmentUi, so each state change such as progress,
     * pause, error or completion redraws the matching row.
     */
    final FetchListener fetchListener = new AbstractFetchListener() {
        @Override
        public void onAdded(@NotNull Download download) {
            super.onAdded(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onCompleted(@NotNull Download download) {
            super.onCompleted(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onError(@NotNull Download download, @Nullable com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            super.onError(download, error, throwable);
            refreshAttachmentUi(download);
        }

        @Override
        public void onPaused(@NotNull Download download) {
            super.onPaused(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            refreshAttachmentUi(download);
        }

        @Override
        public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            super.onQueued(download, waitingOnNetwork);
            refreshAttachmentUi(download);
        }

        @Override
        public void onResumed(@NotNull Download download) {
            super.onResumed(download);
            refreshAttachmentUi(download);
        }

        @Override
        public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
            refreshAttachmentUi(download);
        }

        @Override
        public void onWaitingNetwork(@NotNull Download download) {
            super.onWaitingNetwork(download);
            refreshAttachmentUi(download);
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches the listener from the shared Fetch instance so it no longer reaches this
        // activity or its adapters once destroyed.
        FetchManager.getInstance().getmFetch().removeListener(fetchListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        //pause If any download is running
        if (contractToClone != null && contractToClone.getAttachedFiles() != null && contractToClone.getAttachedFiles().size() != 0) {
            // Looks up every download of this contract's group and pauses each one, so cloned
            // files stop downloading when the screen is left.
            FetchManager.getInstance().getmFetch()
                    .getDownloadsInGroup(contractToClone.getInstanceId().hashCode(), downloads -> {
                        ArrayList<Download> list = new ArrayList<>(downloads);
                        Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));

                        for (Download download : list) {
                            FetchManager.getInstance().pause(download.getId());
                        }
                    });
            // The lookup is asynchronous, so the screen closes without waiting for the downloads
            // to pause.
            super.onBackPressedSupport();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Bottom sheet with three sources: document picker, camera and photo library; each closes the
     * sheet after starting its picker.
     */
    private void setupAttachmentBottomSheetDialog() {
        mAttachmentBottomSheetDialog = new BottomSheetDialog(this);
        View mAttachmentBottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_dialog_contract_file_attachments, null);

        mAttachmentBottomSheetDialog.setContentView(mAttachmentBottomSheetView);
        // Makes the sheet's container transparent so the inflated layout's own background shows.
        Objects.requireNonNull(mAttachmentBottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        mAttachmentBottomSheetView.findViewById(R.id.btn_upload_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFiles(MimeUtils.SUPPORTED_FILE_MIME_TYPES_FOR_CONTRACTS, "file/*");

                mAttachmentBottomSheetDialog.dismiss();
            }
        });

        mAttachmentBottomSheetView.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera only after the permission check in takePicture.
                takePicture();

                mAttachmentBottomSheetDialog.dismiss();
            }
        });

        mAttachmentBottomSheetView.findViewById(R.id.btn_photo_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo library uses the file picker restricted to images.
                pickFiles(new String[]{"image/*"}, "image/*");
                mAttachmentBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Adds a picked file after checks in order: size over 20 MB, a MIME type that cannot be found,
     * a name already among cloned attachments, then the same file already picked; each failure
     * shows a dialog and adds nothing.
     */
    private void showAttachedFiles(ChosenFile chosenFile) {

        // The adapter is built on the first call, even if that first file is then rejected.
        if (adapterFiles == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvFiles.setLayoutManager(linearLayoutManager);
            rvFiles.setHasFixedSize(true);
            rvFiles.setNestedScrollingEnabled(false);

            adapterFiles = new FilesAttachmentRecyclerAdapter();
            rvFiles.setAdapter(adapterFiles);


            adapterFiles.setAdapterListener(new FilesAttachmentRecyclerAdapter.AdapterListener() {
                @Override
                public void onOptionsClicked(int pos, ChosenFile viewModel) {
                    ArrayList<AppManager.DynamicBottomSheetMenuItem> adaptersMenuList = new ArrayList<>();
                    adaptersMenuList.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.btn_delete), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));

                    AppManager.getInstance().showDynamicBottomSheetOptionMenu(IssueContractActivity.this, adaptersMenuList, object -> {
                        String menuType = object.getTag();
                        switch (menuType) {
                            case "delete":
                                adapterFiles.removeAttachment(pos);
                                toggleViewsEnable(isNetworkConnected);
                                break;
                        }
                    });
                }

                @Override
                public void onRowClicked(int pos, ChosenFile viewModel) {

                    // Images with a query URI open in the image viewer; anything else is opened
                    // from its original path on disk.
                    if (viewModel.getMimeType().toLowerCase().contains("image/")
                            && !CommonObjects.testEmpty(viewModel.getQueryUri())) {
                        Intent imageIntent = new Intent(getApplicationContext(), ImageViewActivity.class);
                        imageIntent.putExtra(IdenediEnums.KEY_IMAGE_URL, viewModel.getQueryUri());
                        startActivity(imageIntent);
                    } else {
                        File fileToOpen = new File(viewModel.getOriginalPath());
                        CommonObjects.openFile(getApplicationContext(), fileToOpen);
                    }
                }
            });
        }

        // reject files larger than 20 MB
        if (isFileExceedingLimit20MB(chosenFile.getSize())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_exceeding_limit_20mb),
                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // The MIME type is read from the URI, falling back to a guess from the display name when
        // that comes back empty; an empty result means unsupported.
        String mimeType = com.belralor.lormetra.core.helper.utils.MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
        chosenFile.setMimeType(CommonObjects.testEmpty(mimeType) ? com.belralor.lormetra.core.helper.utils.MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()) : mimeType);

        if (CommonObjects.testEmpty(chosenFile.getMimeType())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_not_supported),
                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // Duplicates against cloned attachments are detected by display name only.
        if (adapterCloneFiles != null && adapterCloneFiles.getItemCount() > 0 && adapterCloneFiles.isFileExist(chosenFile.getDisplayName())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_already_exist),
                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        if (adapterFiles.isFileExist(chosenFile)) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                    ca.getResourceString(R.string.dialog_message_file_already_exist),
                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // After adding, the button state is rechecked and the view scrolls to the attachment card.
        adapterFiles.addFile(chosenFile);

        toggleViewsEnable(isNetworkConnected);

        // Delayed 500 ms so the new row is laid out before scrolling, otherwise the card position
        // would be stale.
        nestedScrollView.postDelayed(() -> {
            ca.scrollToView(nestedScrollView, cvUploadAnAttachment);
        }, 500);
    }

    /**
     * Whole kilobytes first, then megabytes as a float: 20,971,520 bytes is 20480 KB, exactly 20.0
     * MB and accepted; 21,000,000 bytes is 20507 KB, about 20.03 MB and rejected.
     */
    private boolean isFileExceedingLimit20MB(long fileSize) {

        long fileSizeInKB = fileSize / 1024;
        float fileSizeInMB = fileSizeInKB / 1024.0f;

        if (fileSizeInMB > 20.0f) {
            return true;
        }

        return false;
    }


    /**
     * Requests the camera permission; on grant a new picker is built and started, and a permanent
     * denial sends the user to settings, while a plain denial does nothing.
     */
    public void takePicture() {
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(IssueContractActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(IssueContractActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        // The returned path is stored because onActivityResult may need it to
                        // rebuild the picker.
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                }).check();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {

        // Only the first chosen image is used.
        showAttachedFiles(images.get(0));
    }

    /**
     * Requests storage permission; on grant a fresh picker is built with the single base type and
     * the allowed MIME list before opening.
     */
    private void pickFiles(String[] FILE_EXTRA_MIME_TYPES, String mimeType) {
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(FILE_EXTRA_MIME_TYPES);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing media, please allow it!");
                    }
                }).check();
    }

    /**
     * Sets the field as well as returning it, so onActivityResult and pickFiles share the same
     * picker, using the same cache location value as the camera picker.
     */
    private FilePicker getFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onFilesChosen(List<ChosenFile> files) {
        // Only the first chosen file is used.
        showAttachedFiles(files.get(0));
    }

    @Override
    public void onError(String message) {
        // Picker errors are shown as a toast with the picker's own message.
        ToastUtils.showToast(this, message);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_issue_contract;
    }

    /**
     * Builds the share text from the share key, group id, recipient name and group name in the
     * stored response, then opens the chooser; a RESULT_OK return finishes the screen through
     * onActivityResult.
     */
    private void shareContractToNonMember() {

        String shareTitle = "Join " + groupData.Profile.getFullName();
        String shareText =
                ca.getFormattedDirectShareContractLink(directShareResponseBean.getShareKey(),
                        directShareResponseBean.getContract().getGroupIdenedi(),
                        directShareResponseBean.getContract().getIssuedToName(),
                        groupData.Profile.getFullName());

        Intent sendIntent = IntentUtils.shareText(shareTitle, shareText);

        startActivityForResult(sendIntent, REQUEST_CODE_MY_PICK);
    }

    /**
     * Locks the form after a direct share: fields read-only, remove options hidden and the
     * attachment card gone; the clone list is redrawn at once so its remove buttons disappear.
     */
    private void disableDirectShareForm() {
        adapter.setShouldDisableAllFields(true);

        if (adapterCloneFiles != null) {
            adapterCloneFiles.setHideRemoveFileOption(true);
            adapterCloneFiles.notifyDataSetChanged();
        }
        if (adapterFiles != null) {
            adapterFiles.setHideRemoveFileOption(true);
        }

        etMemberTitle.setEnabled(false);
        etFullName.setEnabled(false);
        cvUploadAnAttachment.setVisibility(View.GONE);
    }

    /**
     * Issues with the current mode; both the direct path and the upload task end here.
     */
    private void issueContract() {
        callIssueContractApi(isDirectShare);
    }

    /**
     * Uploads each new file one after another off the main thread, then issues the contract only
     * if every upload succeeded.
     */
    private void uploadFilesAndIssueContract() {

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Progress stays up through the uploads; on success callIssueContractApi hides it
                // when the request ends.
                showProgress();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                // Files are uploaded in list order; URLs are appended in the same order.
                ArrayList<ChosenFile> list = adapterFiles.getArrayList();
                AtomicBoolean isFileUploadingFailed = new AtomicBoolean(false);

                for (ChosenFile chosenFile : list) {
                    File fileToUpload = new File(chosenFile.getOriginalPath());
                    // Each file goes as its own request with the display name and MIME type found
                    // in showAttachedFiles.
                    PostFileNetworkRequest request = new PostFileNetworkRequest(176, fileToUpload);
                    request.mFileName = chosenFile.getDisplayName();
                    request.mFileContentType = chosenFile.getMimeType();

                    // The call is synchronous, so the flag is set before the check below runs.
                    NetworkManager.getInstance().executeSynchronizeCall(request, (requestId, e, baseNetworkResponseBean) -> {
                        if (e != null) {
                            isFileUploadingFailed.set(true);
                        } else if (baseNetworkResponseBean != null) {
                            DefaultStringResponseBean defaultStringBean = (DefaultStringResponseBean) baseNetworkResponseBean;
                            // Quote characters are stripped from the returned string; for example
                            // a body of "\"abc\"" becomes "abc".
                            defaultStringBean.str = defaultStringBean.str.replace("\"", "");
                            attachedFilesUrls.add(defaultStringBean.str);
                        }
                    });

                    // The first failed upload stops the loop, so later files are not tried.
                    if (isFileUploadingFailed.get()) {
                        break;
                    }
                }

                return isFileUploadingFailed.get();
            }

            @Override
            protected void onPostExecute(Boolean isFileUploadingFailed) {
                super.onPostExecute(isFileUploadingFailed);
                // On failure the dialog is shown and nothing is issued; URLs of files already
                // uploaded stay in the list until the next attempt replaces it.
                if (isFileUploadingFailed) {
                    hideProgress();
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                            ca.getResourceString(R.string.error_message_failed_to_attachment_image),
                            ca.getResourceString(R.string.dialog_btn_positive_ok),
                            "");
                } else
                    issueContract();
            }
        }.execute();
    }

    /**
     * Posts the contract with the group id, member id, template, URLs and, for a direct share
     * only, the typed name and title; in member mode both are sent as empty strings.
     */
    private void callIssueContractApi(boolean isDirectShare) {
        String fullName = "", memberTitle = "";

        if (isDirectShare) {
            fullName = CommonObjects.getEditTextValue(etFullName);
            memberTitle = CommonObjects.getEditTextValue(etMemberTitle);
        }

        // Remaining cloned attachment URLs follow the uploaded ones; attachments deleted from the
        // clone list are not included.
        if (contractToClone != null && adapterCloneFiles != null && adapterCloneFiles.getItemCount() > 0) {
            attachedFilesUrls.addAll(adapterCloneFiles.getAllAttachmentsUrls());
        }

        PostContractNetworkRequest request = new PostContractNetworkRequest(97,
                groupData.Idenedi,
                this.memberIdenedi,
                contractTemplateTemp,
                attachedFilesUrls,
                fullName,
                memberTitle);

        // Progress is hidden as soon as the response arrives, before any error or success
        // handling.
        showProgress();
        NetworkManager.getInstance().execute(request, (requestId, e, baseNetworkResponseBean) -> {
            hideProgress();
            if (e != null) {
                ToastUtils.showToast(getApplicationContext(), ca.getResourceString(R.string.error_message_failure_server));
            } else if (baseNetworkResponseBean != null) {
                // Stored for both modes; in direct-share mode it lets a later button press reshare
                // without issuing again.
                directShareResponseBean = (IssueContactResponseBean) baseNetworkResponseBean;

                // Direct share keeps the screen open for the chooser and locks the form; member
                // mode finishes right away.
                if (isDirectShare) {
                    shareContractToNonMember();
                    disableDirectShareForm();
                    // RESULT_OK is set now so leaving without sharing still reports that the
                    // contract was issued.
                    setResult(RESULT_OK);
                } else {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * A touch-down outside the focused text field clears its focus and hides the keyboard; both
     * rectangle and raw coordinates are screen coordinates, so they compare directly.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentView = getCurrentFocus();
            if (currentView instanceof EditText) {
                Rect outRect = new Rect();
                currentView.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    currentView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event);
    }
}
