/*
 * Lets the user add, edit or delete one custom field of a contract template. The intent supplies
 * the template, an optional existing field (its presence turns on edit mode) and a flag saying the
 * screen was opened while issuing a contract. Picking a type in the dropdown rebuilds the form as
 * either one default-value input (text or date) or a list of choice values. Every text change and
 * list action re-runs toggleViewsEnable, which enables Add/Update only when the form validates and
 * the inherited network flag is true. On save, the form is copied into customField and then either
 * handed straight back as the activity result or sent to the server through SmartContractsManager;
 * a successful path sets RESULT_OK with the field and finishes.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the form state in customField and keeps the screen's mode in the three boolean flags
 * declared below.
 */
public class AddEditAdditionalFieldsActivity extends BaseActivity {

    /**
     * Toolbar views are bound from a separate R class than the form views below.
     */
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.etFieldName)
    TextInputEditText etFieldName;
    @BindView(R.id.iplFieldName)
    TextInputLayout iplFieldName;
    @BindView(R.id.actType)
    AppCompatAutoCompleteTextView actType;
    /**
     * Serves as the default-value input for both text and date types; setupTextViews and
     * setupDateViews switch its focus, click and input behaviour.
     */
    @BindView(R.id.etDefaultValueTextDate)
    TextInputEditText etDefaultValueTextDate;
    @BindView(R.id.iplDefaultValueTextDate)
    TextInputLayout iplDefaultValueTextDate;

    /**
     * Shown only for single- and multi-selection types, where it holds the choice list instead of
     * the single default-value input.
     */
    @BindView(R.id.clSingleMultiFieldsCont)
    ConstraintLayout clSingleMultiFieldsCont;
    @BindView(R.id.rvAdditionalFields)
    RecyclerView rvAdditionalFields;
    @BindView(R.id.btnAddMoreValues)
    TextView btnAddMoreValues;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.btnAddUpdate)
    Button btnAddUpdate;

    AddEditAdditionalFieldTypeDropDownSelectionAdapter fieldTypeDropDownSelectionAdapter;
    /**
     * Stays null until a selection type is set up, which is why performFormValidation and the
     * add-more-values click check it for null.
     */
    SingleMultiFieldsRecyclerAdapter singleMultiFieldsRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * True exactly when a custom field came in through the intent; it is never changed afterwards.
     */
    private boolean isEditMode;
    /**
     * Set only in the date branch of setupViewOnTypeSelection when the field id is one of the
     * default start or end date ids; once true it is not reset.
     */
    private boolean isEditStartOrEndDate;
    private boolean isFromIssueContract;
    private Member groupObject;
    private ContractTemplate contractTemplate;
    /**
     * Working copy of the field that the form writes into and that every result intent carries;
     * after onCreate it is never null.
     */
    private ContractTemplate.CustomFields customField;

    /**
     * Passed to the date error dialogs in handleEditStartAndEndDate: OK reopens the picker so the
     * user can choose another date, and the dialog is dismissed for any button.
     */
    private MaterialDialog.SingleButtonCallback dialogCallbackToOpenDatePicker = (dialog, which) -> {
        if (which == DialogAction.POSITIVE) {
            openDatePicker();
        }
        dialog.dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        // The group's Idenedi value is sent with every server call made from this screen.
        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        contractTemplate = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);
        customField = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD);
        isFromIssueContract = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FROM_ISSUE_CONTRACT, false);

        // A field extra means edit mode; otherwise an empty field is created so later code can
        // read and set its type, label and values without null checks on the object.
        if (customField != null) {
            isEditMode = true;
        } else {
            customField = new ContractTemplate.CustomFields();
        }

        // initViews runs before initObjects, and initObjects finishes by forcing the Add/Update
        // button into its disabled state.
        initViews();
        initObjects();
    }

    private void initViews() {
        // The add title is set first and then replaced in edit mode, so exactly one of the two
        // titles shows.
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_add_additional_field));
        if (isEditMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_edit_additional_field));
            btnAddUpdate.setText(ca.getResourceString(R.string.btn_update));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * In edit mode the type is locked and Delete appears, except in the issue-contract flow, where
     * Delete stays hidden and the name cannot be edited.
     */
    private void initObjects() {
        setupTypeDropDown();
        if (isEditMode) {
            btnDelete.setVisibility(View.VISIBLE);
            if (isFromIssueContract) {
                btnDelete.setVisibility(View.GONE);
                etFieldName.setEnabled(false);
            }
            actType.setEnabled(false);
            // Clearing all compound drawables removes the dropdown arrow, so the locked type field
            // no longer looks selectable.
            actType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        setupViewOnTypeSelection();
        // Passing false leaves the button disabled and grey no matter how valid the form is; the
        // next text change or list action evaluates it again.
        toggleViewsEnable(false);
    }

    private void setupTypeDropDown() {
        // Dropdown entries are display names taken from a string array resource, not the stored
        // type codes.
        fieldTypeDropDownSelectionAdapter = new AddEditAdditionalFieldTypeDropDownSelectionAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.additionalFieldTypes))));
        actType.setAdapter(fieldTypeDropDownSelectionAdapter);

        if (isEditMode) {
            // Edit mode maps the stored type code to its display name so the dropdown and its
            // adapter show the current type as selected.
            String cfTypeName = SmartContractsManager.getInstance().getCustomFieldTypeName(customField.getType());
            actType.setText(cfTypeName);
            fieldTypeDropDownSelectionAdapter.setSelectedFieldType(cfTypeName);
        }

        actType.setOnClickListener(v -> {
            actType.showDropDown();
        });
        // A chosen display name is mapped back to a type code and stored on customField before the
        // form is rebuilt for that type.
        actType.setOnItemClickListener((parent, view, position, id) -> {
            String cfTypeName = fieldTypeDropDownSelectionAdapter.getItem(position);
            fieldTypeDropDownSelectionAdapter.setSelectedFieldType(cfTypeName);
            actType.setText(cfTypeName);
            customField.setType(SmartContractsManager.getInstance().getCustomFieldTypeByDisplayName(cfTypeName));
            setupViewOnTypeSelection();
        });
    }

    /**
     * With a type set, the default-value input is unlocked and the layout depends on the type:
     * text and date use the single input, any other type uses the choice list. With no type, the
     * single input stays visible but disabled with a lock icon.
     */
    private void setupViewOnTypeSelection() {

        if (!CommonObjects.testEmpty(customField.getType())) {
            etDefaultValueTextDate.setEnabled(true);
            etDefaultValueTextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            if (!CommonObjects.testEmpty(customField.getLabel())) {
                // Clearing and then appending the label leaves the cursor after the text instead
                // of at its start.
                etFieldName.setText("");
                etFieldName.append(customField.getLabel());
            }
            // For a new field, each type change wipes the choices and the default so values from
            // the previous type are not carried over; in edit mode the type cannot change, so
            // stored values are kept.
            if (!isEditMode) {
                customField.setSelectItems(null);
                customField.setDefaultValue(null);
            }
            if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_TEXT) || customField.getType().equals(IdenediEnums.CONTRACT_TYPE_DATE)) {
                clSingleMultiFieldsCont.setVisibility(View.GONE);
                iplDefaultValueTextDate.setVisibility(View.VISIBLE);
                // The input is emptied before setupTextViews or setupDateViews refills it from the
                // stored default, so text left from an earlier type does not remain.
                etDefaultValueTextDate.setText("");
                if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_TEXT)) {
                    setupTextViews();
                } else if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_DATE)) {
                    etDefaultValueTextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_inputs_calendar_black, 0);
                    if (customField.getId().equals(IdenediEnums.DEFAULT_START_DATE_ID)
                            || customField.getId().equals(IdenediEnums.DEFAULT_END_DATE_ID)) {
                        isEditStartOrEndDate = true;
                    }
                    setupDateViews();
                }
            } else {
                iplDefaultValueTextDate.setVisibility(View.GONE);
                clSingleMultiFieldsCont.setVisibility(View.VISIBLE);
                setupSingleMultiSelectionAdapter();
            }
        } else {
            clSingleMultiFieldsCont.setVisibility(View.GONE);
            iplDefaultValueTextDate.setVisibility(View.VISIBLE);
            etDefaultValueTextDate.setEnabled(false);
            etDefaultValueTextDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lock_grey, 0);
        }

    }

    /**
     * Makes the input non-focusable but clickable, so a tap opens the date picker instead of the
     * keyboard, and shows any stored default in display format.
     */
    private void setupDateViews() {
        etDefaultValueTextDate.setFocusable(false);
        etDefaultValueTextDate.setFocusableInTouchMode(false);
        etDefaultValueTextDate.setLongClickable(false);
        etDefaultValueTextDate.setClickable(true);
        if (customField.getDefaultValue() != null) {
            String formattedDate = SmartContractsManager.getInstance().getContractFormattedDateString(customField.getDefaultValue().toString());
            etDefaultValueTextDate.setText(formattedDate);
        }
        etDefaultValueTextDate.setOnClickListener(v -> {
            openDatePicker();
        });
        // The default start and end date fields of a template can be neither deleted nor renamed;
        // only their date can change.
        if (isEditMode && isEditStartOrEndDate) {
            btnDelete.setVisibility(View.GONE);
            etFieldName.setEnabled(false);
            // Hiding the keyboard is posted with a delay so it runs after the view changes above
            // have been applied.
            etFieldName.postDelayed(() -> {
                ca.hideKeyboard(this);
            }, 100);
        }
    }

    /**
     * The picker always opens on today's date, not on the date already in the field. The chosen
     * date is written into the input as display text in CONTRACT_DATE_FORMAT with an English
     * locale and is only converted to the API format on save.
     */
    private void openDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int pYear = 0, pMonth = 0, pDay = 0;

        pYear = calendar.get(Calendar.YEAR);
        pMonth = calendar.get(Calendar.MONTH);
        pDay = calendar.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(IdenediEnums.CONTRACT_DATE_FORMAT, Locale.ENGLISH);

                    // The picker reports a zero-based month, which is the form Calendar.set
                    // expects, so it is passed through unchanged.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    String formattedDate = dateFormat.format(calendar.getTime());
                    etDefaultValueTextDate.setText(formattedDate);
                }, pYear, pMonth, pDay);
        // The negative button is relabelled Clear and empties the input, which is the only way to
        // remove a date because the input cannot be typed into.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Clear",
                (dialog, which) -> {
                    etDefaultValueTextDate.setText("");
                });
        datePickerDialog.show();
        // The keyboard is hidden shortly after the dialog opens in case focus had left it showing.
        etDefaultValueTextDate.postDelayed(new Runnable() {
            @Override
            public void run() {
                ca.hideKeyboard(AddEditAdditionalFieldsActivity.this);
            }
        }, 50);
    }

    /**
     * Undoes the date-mode settings, because in add mode the same input may have been set up for a
     * date before the user switched to text.
     */
    private void setupTextViews() {
        etDefaultValueTextDate.setFocusable(true);
        etDefaultValueTextDate.setFocusableInTouchMode(true);
        etDefaultValueTextDate.setLongClickable(true);
        etDefaultValueTextDate.setClickable(false);
        etDefaultValueTextDate.setOnClickListener(null);
        if (customField.getDefaultValue() != null) {
            etDefaultValueTextDate.setText(customField.getDefaultValue().toString());
        }
        // The ownership share field is fixed: it cannot be deleted or renamed, and it takes only
        // digits on one line with at most 10 characters.
        if (customField.getId().equals(IdenediEnums.OWNERSHIP_FIELD_SHARE_ID)) {
            btnDelete.setVisibility(View.GONE);
            etFieldName.setEnabled(false);
            etDefaultValueTextDate.setSingleLine(true);
            etDefaultValueTextDate.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            etDefaultValueTextDate.setFilters(FilterArray);
            etDefaultValueTextDate.postDelayed(() -> {
                ca.hideKeyboard(this);
            }, 300);
        }
    }

    /**
     * Builds a fresh adapter each time it is called. A new field starts with two empty values and
     * an empty default list, matching the minimum of two values that validation requires.
     */
    private void setupSingleMultiSelectionAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvAdditionalFields.setLayoutManager(linearLayoutManager);
        rvAdditionalFields.setNestedScrollingEnabled(false);

        singleMultiFieldsRecyclerAdapter = new SingleMultiFieldsRecyclerAdapter();
        if (!isEditMode) {
            ArrayList<String> selectValues = new ArrayList<>();
            selectValues.add("");
            selectValues.add("");
            customField.setSelectItems(selectValues);
            customField.setDefaultValue(new ArrayList<>());
        }
        rvAdditionalFields.setAdapter(singleMultiFieldsRecyclerAdapter);
        // Each list action passes the inherited network flag to toggleViewsEnable, so the button
        // follows the list as it changes.
        singleMultiFieldsRecyclerAdapter.setAdapterListener(new SingleMultiFieldsRecyclerAdapter.AdapterListener() {

            @Override
            public void onValueChanged() {
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void onDeleteClicked(int pos) {
                singleMultiFieldsRecyclerAdapter.removeObjectByPos(pos);
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void onSingleSelectionClicked(int pos, SingleMultiFieldsRecyclerAdapter.MultiSelector holder) {
                singleMultiFieldsRecyclerAdapter.setSingleSelectedIndex(pos);
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void onMultiSelectionClicked(int pos, SingleMultiFieldsRecyclerAdapter.MultiSelector holder) {
                singleMultiFieldsRecyclerAdapter.toggleSelection(pos, holder);
                toggleViewsEnable(isNetworkConnected);
            }
        });
        // The values are loaded before any selection state is applied, because the selection is
        // looked up in or set on this list.
        singleMultiFieldsRecyclerAdapter.setRefreshList(customField.getSelectItems());
        if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION)) {
            singleMultiFieldsRecyclerAdapter.setMultiSelection(false);
            // Only the first default value counts for single selection; if it is not among the
            // values, indexOf gives -1, and on save the index check then produces an empty
            // default.
            if (customField.getDefaultValue() != null && ((ArrayList) customField.getDefaultValue()).size() > 0) {
                int index = singleMultiFieldsRecyclerAdapter.getArrayList().indexOf(((ArrayList) customField.getDefaultValue()).get(0));
                singleMultiFieldsRecyclerAdapter.setSingleSelectedIndex(index);
            }
        } else {
            singleMultiFieldsRecyclerAdapter.setMultiSelection(true);
            if (customField.getDefaultValue() != null) {
                // For multi selection, the stored default values are handed to the adapter as the
                // selected entries.
                singleMultiFieldsRecyclerAdapter.setSelectedPositions((ArrayList) customField.getDefaultValue());
            }
        }
    }

    /**
     * Requires a non-empty name and a type. Selection types also need at least two rows, at least
     * two filled values and no duplicates, as judged by the adapter. Text and date types need no
     * default value.
     */
    private boolean performFormValidation() {
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etFieldName)) || CommonObjects.testEmpty(customField.getType())) {
            return false;
        }
        if (singleMultiFieldsRecyclerAdapter != null && (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION) || customField.getType().equals(IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION))) {
            if (singleMultiFieldsRecyclerAdapter.getItemCount() < 2 || !singleMultiFieldsRecyclerAdapter.isMinTwoValuesFilledInList() || singleMultiFieldsRecyclerAdapter.isAnyValueSameInList()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The button is reset to disabled and grey first and turned green only when both the passed
     * flag and validation hold, so every caller gets the same outcome from the same inputs.
     */
    private void toggleViewsEnable(boolean isEnable) {
        btnAddUpdate.setEnabled(false);
        btnAddUpdate.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (isEnable && performFormValidation()) {
            btnAddUpdate.setEnabled(true);
            btnAddUpdate.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    /**
     * actType is included because setting the type text also counts as a change and must re-check
     * the form.
     */
    @OnTextChanged(value = {
            R.id.actType,
            R.id.etFieldName,
            R.id.etDefaultValueTextDate
    })
    void onTextChanged(CharSequence s) {
        toggleViewsEnable(isNetworkConnected);
    }

    @OnClick({
            R.id.btnAddUpdate,
            R.id.btnDelete,
            R.id.btnAddMoreValues
    })
    protected void onClickListener(final View view) {
        switch (view.getId()) {
            // Deleting asks for confirmation first. In the issue-contract flow the field is
            // returned with the delete flag and no server call; otherwise it is deleted on the
            // server.
            case R.id.btnDelete:
                String message = ca.getResourceString(R.string.dialog_message_contract_delete_confirmation);

                showAppThemeConfirmationDialog(message, "", ca.getResourceString(R.string.dialog_btn_positive_ok),
                        ca.getResourceString(R.string.dialog_btn_negative_cancel), new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                            @Override
                            public void onPositiveClicked() {
                                if (isFromIssueContract) {
                                    Intent intent = new Intent();
                                    intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                                    intent.putExtra(IdenediEnums.KEY_EXTRA_IS_DELETE_CUSTOM_FIELD, true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    callDeleteCustomFieldApi();
                                }
                            }

                            @Override
                            public void onNegativeClicked() {

                            }
                        });
                break;
            case R.id.btnAddUpdate:
                customField.setLabel(etFieldName.getText().toString());
                // Text and date defaults come from the single input. For the ownership share field
                // an empty value is stored as null rather than an empty string.
                if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_TEXT) || customField.getType().equals(IdenediEnums.CONTRACT_TYPE_DATE)) {
                    String value = etDefaultValueTextDate.getText().toString();
                    customField.setDefaultValue(value);

                    if (customField.getId().equals(IdenediEnums.OWNERSHIP_FIELD_SHARE_ID)) {
                        if (CommonObjects.testEmpty(value)) {
                            customField.setDefaultValue(null);
                        }
                    }

                    if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_DATE)) {
                        // Turns the display-format date from the picker back into the API format
                        // before saving.
                        String formattedDate = SmartContractsManager.getInstance().getContractFormattedDateStringForApi(customField.getDefaultValue().toString());
                        customField.setDefaultValue(formattedDate);
                    }
                } else {
                    // The choices are taken from the adapter, including any rows the user added.
                    customField.setSelectItems(singleMultiFieldsRecyclerAdapter.getArrayList());
                    ArrayList<String> defaultValues = new ArrayList<>();
                    if (customField.getType().equals(IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION)) {
                        int selectionIndex = singleMultiFieldsRecyclerAdapter.getSingleSelectionIndex();
                        // selectionIndex + 1 <= size is the same as index < size. With three
                        // values, index 2 adds the third value, while -1 or an index past the end
                        // leaves the default empty.
                        if (selectionIndex >= 0 && selectionIndex + 1 <= singleMultiFieldsRecyclerAdapter.getArrayList().size()) {
                            defaultValues.add(singleMultiFieldsRecyclerAdapter.getArrayList().get(selectionIndex));
                        }
                    } else {
                        defaultValues = singleMultiFieldsRecyclerAdapter.getMultiSelectedValues();
                    }
                    customField.setDefaultValue(defaultValues);
                }
                // Start and end date edits are handled first, even in the issue-contract flow.
                // Other edits are either returned locally or sent to the server, and a new field
                // is always created on the server.
                if (isEditMode) {
                    if (isEditStartOrEndDate) {
                        handleEditStartAndEndDate();
                        return;
                    } else if (isFromIssueContract) {
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        callUpdateCustomFieldApi();
                    }
                } else {
                    callCreateCustomFieldApi();
                }
                break;
            case R.id.btnAddMoreValues:
                if (singleMultiFieldsRecyclerAdapter != null) {
                    // After a row is added, the list scrolls toward its end so the new row can be
                    // seen.
                    singleMultiFieldsRecyclerAdapter.addMoreValues();
                    rvAdditionalFields.smoothScrollToPosition(singleMultiFieldsRecyclerAdapter.getItemCount());
                }
                break;
        }
    }

    /**
     * Writes the edited date into the template and checks it with the template's own start/end
     * check. If the check fails, an error dialog is shown and the screen stays open with no
     * result. If it passes, the issue-contract flow returns the field and the updated template;
     * otherwise the whole template is saved on the server.
     */
    private void handleEditStartAndEndDate() {
        if (customField.getId().equals(IdenediEnums.DEFAULT_START_DATE_ID)) {
            contractTemplate.setDefaultStartDate(customField.getDefaultValue().toString());
            if (!contractTemplate.isDefaultStartDateAcceptable()) {
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_attention), ca.getResourceString(R.string.dialog_msg_start_date_should_lesser),
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "", dialogCallbackToOpenDatePicker);
                return;
            }
        } else if (customField.getId().equals(IdenediEnums.DEFAULT_END_DATE_ID)) {
            contractTemplate.setDefaultEndDate(customField.getDefaultValue().toString());
            if (!contractTemplate.isDefaultEndDateAcceptable()) {
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_attention), ca.getResourceString(R.string.dialog_msg_end_date_should_greater),
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "", dialogCallbackToOpenDatePicker);
                return;
            }
        }

        if (isFromIssueContract) {
            Intent intent = new Intent();
            intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
            intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE, contractTemplate);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            callUpdateContractTemplate();
        }

    }

    /**
     * On success the server's responseString becomes the field's id before the field is returned,
     * so the caller gets a field it can later update or delete.
     */
    private void callCreateCustomFieldApi() {
        showProgress();
        SmartContractsManager.getInstance().postCustomFieldToServer(groupObject.Idenedi, contractTemplate.getInstanceId(), customField,
                (code, failureResponse, objectBean) -> {
                    hideProgress();
                    if (failureResponse != null) {
                        showError(failureResponse);
                    } else {
                        customField.setId(objectBean.responseString);
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    /**
     * Sends the edited field; on success the local copy is returned, and on failure the error is
     * shown and the screen stays open.
     */
    private void callUpdateCustomFieldApi() {
        showProgress();
        SmartContractsManager.getInstance().putCustomFieldToServer(groupObject.Idenedi, contractTemplate.getInstanceId(), customField,
                (code, failureResponse, objectBean) -> {
                    hideProgress();
                    if (failureResponse != null) {
                        showError(failureResponse);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    /**
     * After the server confirms the delete, the field is returned with the delete flag so the
     * caller removes it instead of updating it.
     */
    private void callDeleteCustomFieldApi() {
        showProgress();
        SmartContractsManager.getInstance().deleteCustomFieldToServer(groupObject.Idenedi, contractTemplate.getInstanceId(), customField,
                (code, failureResponse, objectBean) -> {
                    hideProgress();
                    if (failureResponse != null) {
                        showError(failureResponse);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_DELETE_CUSTOM_FIELD, true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });
    }

    /**
     * The completion callback only hides progress and reports errors. The success result comes
     * through the LiveData, which is observed with this activity as lifecycle owner.
     */
    private void callUpdateContractTemplate() {
        showProgress();
        MutableLiveData mutableLiveData = new MutableLiveData<>();
        SmartContractsManager.getInstance().postPutContractTemplateToServer(groupObject.Idenedi, contractTemplate, contractTemplate.getName(), mutableLiveData,
                (code, failureResponse, objectBean) -> {
                    hideProgress();
                    if (failureResponse != null) {
                        showError(failureResponse);
                    }

                });
        mutableLiveData.observe(this, new Observer<ContractTemplate>() {
            @Override
            public void onChanged(ContractTemplate contractTemplate) {
                // A null template is ignored, so the screen stays open without a result.
                if (contractTemplate != null) {
                    Intent intent = new Intent();
                    intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE, contractTemplate);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT, customField);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Only forwards to the base class; this screen does not handle any results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A touch-down outside the focused text input clears its focus and hides the keyboard. The
     * event is still passed to super, so the tap also reaches the view it landed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent( ev );
    }

    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_additional_fields;
    }
}
