/*
 * Lets a user edit one smart contract template passed in through the launching intent: rename it,
 * switch it between active and inactive, and open a separate screen to add, edit or delete its
 * additional fields. onCreate reads the group and the template, then initViews locks the save
 * button and initObjects fills in the title, the status and the field list. Status changes and
 * renames go to the server through SmartContractsManager. Each success, and each field edit
 * returned from the other screen, rewrites the RESULT_OK intent so the caller gets the latest
 * template. The template field is shared state that server and child-screen results replace, so
 * later requests use the newest copy.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.SmartContractsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

public class EditSmartContractTemplateActivity extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.iplContractTitle)
    TextInputLayout iplContractTitle;

    @BindView(R.id.etContractTitle)
    TextInputEditText etContractTitle;

    @BindView(R.id.switchActiveInactive)
    SwitchCompat switchActiveInactive;

    @BindView(R.id.tvActiveInactive)
    TextView tvActiveInactive;

    @BindView(R.id.rvAdditionalFields)
    RecyclerView rvAdditionalFields;

    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Group read from GroupsManager in onCreate; its Idenedi value goes with both server calls.
     */
    private Member groupObject;
    /**
     * Template being edited, read from the intent in onCreate. It is replaced after a successful
     * rename or when the field editor returns an updated template, and it must be non-null before
     * initObjects runs.
     */
    private ContractTemplate contractTemplate;
    /**
     * Holds the rows shown in rvAdditionalFields: a start date row, an end date row unless this is
     * the ownership template, then the template's own custom fields.
     */
    AdditionalFieldsRecyclerAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    @Override
    public int layoutId() {
        return R.layout.activity_edit_smart_contract_template;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        groupObject = GroupsManager.getInstance().getLormetraGroupObject();
        // No null check follows and initObjects dereferences the template at once, so callers must
        // supply this extra.
        contractTemplate = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE);

        // Views are prepared before data is bound. Setting the title in initObjects fires
        // onTextChanged, but validation fails because the text equals the stored name, so save
        // stays disabled.
        initViews();
        initObjects();
    }

    private void initViews() {

        tvToolbarTitle.setText(ca.getResourceString(R.string.title_edit_smart_contract_template));

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        toggleViewsEnable(false);
    }

    private void initObjects() {

        etContractTitle.setText(contractTemplate.getName());

        // The ownership template keeps a fixed name: its title field is disabled and shown with a
        // lock icon.
        if (contractTemplate.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)) {
            etContractTitle.setEnabled(false);
            etContractTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_lock_grey, 0);
        }

        // The label and the switch both follow isActive so they start in agreement;
        // callSetContractTemplateStatus updates both together later.
        tvActiveInactive.setText(contractTemplate.isActive() ? ca.getResourceString(R.string.label_active) : ca.getResourceString(R.string.label_inactive));
        switchActiveInactive.setChecked(contractTemplate.isActive());

        setupMainFieldsView();
        setupAdditionalAdapter();
    }

    private void setupMainFieldsView() {
    }

    private void setupAdditionalAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvAdditionalFields.setLayoutManager(linearLayoutManager);
        adapter = new AdditionalFieldsRecyclerAdapter();
        rvAdditionalFields.setAdapter(adapter);

        // The default start and end dates appear as date-type rows ahead of the template's custom
        // fields, each built with a fixed id from IdenediEnums.
        String defaultStartDate = contractTemplate.getDefaultStartDate();
        ContractTemplate.CustomFields startDateField = new ContractTemplate.CustomFields(IdenediEnums.DEFAULT_START_DATE_ID, "Start Date", defaultStartDate, IdenediEnums.CONTRACT_TYPE_DATE);

        String defaultEndDate = contractTemplate.getDefaultEndDate();
        ContractTemplate.CustomFields endDateField = new ContractTemplate.CustomFields(IdenediEnums.DEFAULT_END_DATE_ID, "End Date", defaultEndDate, IdenediEnums.CONTRACT_TYPE_DATE);

        adapter.addCustomFieldToList(startDateField);
        // Ownership templates get only the start date row; all other templates also get the end
        // date row.
        if (!contractTemplate.getInstanceId().equals(IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID)) {
            adapter.addCustomFieldToList(endDateField);
        }
        adapter.addOnCustomFieldsToList(contractTemplate.getCustomFields());

        // Tapping any row, the date rows included, opens the field editor with the same request
        // code as the add button, so onActivityResult handles both cases.
        adapter.setAdapterListener(new AdditionalFieldsRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int pos, ContractTemplate.CustomFields customField) {
                Intent intent = new Intent(getApplicationContext(), AddEditAdditionalFieldsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD, customField);
                startActivityForResult(intent, 1166);
            }
        });
    }

    /**
     * Saving is allowed only when the title is not empty by CommonObjects.testEmpty and differs
     * from the stored name ignoring case. For example, renaming "Lease" to "lease" stays invalid,
     * while "Lease 2" is valid.
     */
    private boolean performFormValidation() {
        String templateName = CommonObjects.getEditTextValue(etContractTitle);
        if (CommonObjects.testEmpty(templateName) || contractTemplate.getName().equalsIgnoreCase(templateName)) {
            return false;
        }

        return true;
    }

    /**
     * The button is first reset to disabled and gray. It turns green and enabled only when status
     * is true and validation passes, so passing false always disables it, as after a successful
     * save.
     */
    private void toggleViewsEnable(boolean status) {
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (status) {
            if (performFormValidation()) {
                btnSave.setEnabled(true);
                btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    @OnTextChanged(R.id.etContractTitle)
    void onTextChanged(CharSequence letter) {
        // While offline, isNetworkConnected is false, so save stays disabled whatever is typed;
        // any error on the input layout is cleared on every edit.
        toggleViewsEnable(isNetworkConnected);
        iplContractTitle.setErrorEnabled(false);
    }

    @OnClick({R.id.llSwitchActiveInActive, R.id.btnSave, R.id.btnAddAdditionalField})
    protected void onClickListener(final View view) {
        switch (view.getId()) {
            case R.id.llSwitchActiveInActive:
                // The switch is not flipped here. The requested value is the opposite of its
                // current state, and the switch changes only after the server call succeeds.
                callSetContractTemplateStatus(!switchActiveInactive.isChecked());
                break;

            case R.id.btnAddAdditionalField:
                Intent intent = new Intent(getApplicationContext(), AddEditAdditionalFieldsActivity.class);
                intent.putExtra(IdenediEnums.KEY_EXTRA_CONTRACT_TEMPLATE, contractTemplate);
                startActivityForResult(intent, 1166);

                break;

            case R.id.btnSave:
                callUpdateContractTemplate(CommonObjects.getEditTextValue(etContractTitle));
                break;

            default:
                //Do Nothing...
                break;
        }
    }

    private void callSetContractTemplateStatus(boolean status) {

        showProgress();
        SmartContractsManager.getInstance().putContractTemplateStatusToServer(groupObject.Idenedi, contractTemplate.getInstanceId(), status, (requestCode, error, object) -> {
            hideProgress();
            // On error the switch, the label and the template all keep their previous state.
            if(error != null){
                showError(error);
            }else{
                switchActiveInactive.setChecked(status);

                contractTemplate.setActive(status);
                tvActiveInactive.setText(contractTemplate.isActive() ? ca.getResourceString(R.string.label_active) : ca.getResourceString(R.string.label_inactive));

                // Each success replaces any earlier result intent, so the caller receives the
                // template as of the latest change.
                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE, contractTemplate);
                setResult(RESULT_OK, intent);
            }

        });
    }

    private void callUpdateContractTemplate(String templateTitle) {
        showProgress();

        // The manager reports the saved template through this LiveData, while the callback only
        // ends the progress display and shows errors; each save creates a new LiveData.
        MutableLiveData<ContractTemplate> contractTemplateMutableLiveData = new MutableLiveData<>();

        SmartContractsManager.getInstance().postPutContractTemplateToServer(groupObject.Idenedi, contractTemplate, templateTitle, contractTemplateMutableLiveData, (requestCode, error, object) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });

        // The observer's owner is this activity, so updates arrive only while it is at least
        // started. The lambda parameter shadows the field, hence the explicit this. Once the
        // server copy is stored, toggleViewsEnable(false) disables save, because the title now
        // equals the stored name.
        contractTemplateMutableLiveData.observe(this, contractTemplate -> {
            if (contractTemplate != null) {
                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE, contractTemplate);
                setResult(RESULT_OK, intent);

                this.contractTemplate = contractTemplate;
                toggleViewsEnable(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the field editor (request code 1166) that return OK with data are
        // applied.
        if (requestCode == 1166 && resultCode == RESULT_OK && data != null && adapter != null) {

            // The editor signals a deletion with a boolean flag. Otherwise the adapter adds the
            // returned field or updates its existing row.
            if (data.getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_DELETE_CUSTOM_FIELD, false)) {
                adapter.deleteObjectByData((ContractTemplate.CustomFields) data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT));
            } else {
                adapter.addUpdateObjectByData((ContractTemplate.CustomFields) data.getParcelableExtra(IdenediEnums.KEY_EXTRA_CUSTOM_FIELD_OBJECT));
            }

            // If the editor saved the template itself, that copy replaces the local one. Its
            // custom fields are then set from the adapter's list before the result intent is
            // rebuilt.
            if (data.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE)) {
                contractTemplate = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE);
            }

            contractTemplate.setCustomFields(adapter.getContractCustomFieldsList());
            Intent intent = new Intent();
            intent.putExtra(IdenediEnums.KEY_EXTRA_UPDATED_TEMPLATE, contractTemplate);
            setResult(RESULT_OK, intent);
        }
    }

    // Hide the soft keyboard when touching outside the focused EditText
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

        // The event is passed on in every case, so hiding the keyboard does not consume the tap.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Closes this screen when a FinishActivityEvent is delivered through the Otto bus.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent finishActivityEvent) {
        finish();
    }
}
