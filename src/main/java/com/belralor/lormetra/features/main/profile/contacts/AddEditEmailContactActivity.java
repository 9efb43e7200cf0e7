/*
 * Adds a new email contact record or edits an existing one, choosing the mode by whether an
 * existing record arrives in the launching intent. onCreate reads the intent to set the mode, the
 * visible cards and the group id, then fills the toolbar and the form. Each edit to the label or
 * email field re-runs toggleViewsEnable, which enables Save only while online and with both fields
 * filled. Save checks the email format, checks for duplicates when creating, then calls the create
 * or update API and finishes with RESULT_OK on success.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class AddEditEmailContactActivity extends BaseActivity {

    /**
     * Record type sent to both the duplicate check and the create call.
     */
    private static String RECORD_TYPE = "Email";

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    //Toolbar views
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    private UserRecord userRecordToEdit;
    private ArrayList<UserRecord> originalUserRecordArrayList;

    private boolean isGroupContact = false;
    private String groupId;

    //From Intent Variables
    private boolean isCreateMode;
    /**
     * Card ids the record is visible to: the existing record's cards when editing, otherwise a
     * single id from the remote group settings.
     */
    private ArrayList<String> visibleToList;

    //Remaining Views
    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;
    @BindView(R.id.iplEmail)
    TextInputLayout iplEmail;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        originalUserRecordArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);
        userRecordToEdit = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);
        isGroupContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);

        // An existing record switches the screen to edit mode; without one, it creates a new
        // record.
        if (userRecordToEdit != null) {
            isCreateMode = false;
            visibleToList = userRecordToEdit.getPartOfCards();
        } else {
            isCreateMode = true;
            visibleToList = new ArrayList<>();
            visibleToList.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        if (isGroupContact) {
            groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        }

        // A sub-group launch overrides the group id set above with the passed member's id, but
        // only when that object is present; otherwise the earlier value stays.
        if (getIntent().getBooleanExtra("isCameForSubGroup", false)) {
            Member groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
            if (groupObject != null) {
                groupId = groupObject.getIdenedi();
            }
        }

        initViews();

        initObjects();
    }

    private void initViews() {

        if (isCreateMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_add_email));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_edit_email));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        btnSave.setEnabled(false);
    }

    private void initObjects() {

        if (!isCreateMode) {
            actLabel.setText(userRecordToEdit.Label);
            etEmail.setText(userRecordToEdit.Value);
            // Runs after the setText calls, so in edit mode Save starts disabled whatever the
            // text-change handling set, and it enables only once the user edits a field.
            toggleViewsEnable(false);
        }

        // Attached after prefilling, so the label text set above does not fire this watcher.
        setupLabelDropDown();
    }

    private void setupLabelDropDown() {

        LabelAutoCompleteAdapter adapter = new LabelAutoCompleteAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.SuggestionListEmail))));
        // Suggestions from the email suggestion array start filtering after one typed character;
        // an empty field shows the full list on focus.
        actLabel.setThreshold(1);
        actLabel.setAdapter(adapter);
        actLabel.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) actLabel.showDropDown();
            }
        });

        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    // Clearing the label reopens the suggestion list, posted 50 ms later rather
                    // than shown inside the watcher callback.
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });
    }

    /**
     * Checks only that the label and email are non-empty; the email format is checked on Save.
     */
    private boolean performFormValidation() {

        String emailAddress = CommonObjects.getEditTextValue(etEmail);

        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(actLabel)) && !CommonObjects.testEmpty(emailAddress);
    }

    /**
     * Always resets Save to disabled and gray first, then enables it with the green background
     * only if status is true and validation passes. For example, the label "Work" with an empty
     * email leaves Save gray, and being offline leaves it gray however the fields are filled.
     */
    private void toggleViewsEnable(boolean status) {

        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (!status) {
            return;
        }

        if (performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @OnTextChanged(R.id.etEmail)
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected);
        // Editing the email hides any earlier invalid-email error.
        iplEmail.setErrorEnabled(false);
    }

    @OnClick({R.id.btnSave})
    protected void onClickListener(final View v) {

        switch (v.getId()) {
            case R.id.btnSave:
                // Order matters. A format error shows on the input layout and stops here. The
                // duplicate check runs only when creating, so an edited record is never compared
                // against the list. Only after both checks does the API call start.
                if (!CommonObjects.isEmailValid(CommonObjects.getEditTextValue(etEmail))) {
                    iplEmail.setErrorEnabled(true);
                    iplEmail.setError(ca.getResourceString(R.string.validation_error_contacts_invalid_email));
                    return;
                }

                if (isCreateMode && UserRecordsAndCardsManager.getInstance().isDuplicateRecord(originalUserRecordArrayList, RECORD_TYPE, CommonObjects.getEditTextValue(etEmail))) {
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                            ca.getResourceString(R.string.validation_error_contacts_email_already_in_use), ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                    return;
                }

                if (isCreateMode) {
                    callCreateUserRecordApi();
                } else {
                    callUpdateUserRecordApi();
                }
                break;
        }
    }

    private void callCreateUserRecordApi() {
        showProgress();
        UserRecordsAndCardsManager.getInstance().createUserRecordApi(RECORD_TYPE, CommonObjects.getEditTextValue(actLabel), CommonObjects.getEditTextValue(etEmail), visibleToList, groupId, (statusCode, errorBody, responseBean) -> {
            hideProgress();
            // A non-null errorBody keeps the screen open and shows the error; success returns an
            // intent that flags a newly added record.
            if (errorBody != null) {
                showError(errorBody);
            } else {
                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void callUpdateUserRecordApi() {
        showProgress();
        // Updates by the record's InstanceId and keeps the card visibility the record already had.
        UserRecordsAndCardsManager.getInstance().updateUserRecordApi(userRecordToEdit.InstanceId, CommonObjects.getEditTextValue(actLabel), CommonObjects.getEditTextValue(etEmail), visibleToList, groupId, (statusCode, errorBody, responseBean) -> {
            hideProgress();
            if (errorBody != null) {
                showError(errorBody);
            } else {
                // Update returns RESULT_OK with no extras, so a caller can tell it apart from
                // create by the missing new-record flag.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping outside the focused text field clears its focus and hides the keyboard; the
        // event is still passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_email;
    }

}
