/*
 * Lets a user create a new website contact record or edit an existing one, with the mode chosen by
 * whether a record object arrives in the launching intent. onCreate reads the intent extras into
 * fields that fix the mode, the visibility list and an optional group id, then initViews and
 * initObjects fill the toolbar and the form. Each edit to the label or URL field re-runs
 * toggleViewsEnable, which enables the save button only when both fields are non-empty and
 * isNetworkConnected is true. Save checks the URL format and, in create mode, duplicates among the
 * passed-in records, then calls the create or update API through UserRecordsAndCardsManager and
 * finishes with RESULT_OK on success.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.app.Activity;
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

public class AddEditWebsiteContactActivity extends BaseActivity {

    /**
     * Record type sent to the create API and used as the type in the duplicate check; the update
     * call does not send it.
     */
    private static String RECORD_TYPE = "Website";
    @BindView(R.id.iplWebsite)
    TextInputLayout iplWebsite;
    @BindView(R.id.etWebsite)
    TextInputEditText etWebsite;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * True when no record object was passed in; it picks the toolbar title, whether fields are
     * prefilled, whether the duplicate check runs and which API is called.
     */
    private boolean isCreateMode;
    /**
     * Null in create mode, so it is only read on edit paths: initObjects under !isCreateMode and
     * callUpdateUserRecordApi.
     */
    private UserRecord userRecordToEdit;
    /**
     * Card ids the record is part of: in edit mode the record's own getPartOfCards, in create mode
     * a single group-settings id. It is passed unchanged to both APIs.
     */
    private ArrayList<String> visibleToList;
    /**
     * Stays null unless the group-contact flag or the sub-group flag sets it below.
     */
    private String groupId;
    private boolean isGroupContact = false;
    /**
     * Existing records handed in by the caller, read only by the create-mode duplicate check.
     */
    private ArrayList<UserRecord> originalUserRecordArrayList;
    Member groupObject;
    boolean isCameForSubGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(true);

        originalUserRecordArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);
        userRecordToEdit = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);
        isGroupContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);

        if (userRecordToEdit != null) {
            isCreateMode = false;
            visibleToList = userRecordToEdit.getPartOfCards();
        } else {
            isCreateMode = true;
            visibleToList = new ArrayList<>();
            visibleToList.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        // Uses the same group-settings id that create mode adds to visibleToList.
        if (isGroupContact) {
            groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        }

        isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);
        // Runs after the group-contact branch, so when both flags are set the sub-group object's
        // id wins. If that object is absent, groupId keeps its earlier value or stays null.
        if (isCameForSubGroup) {
            groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
            if (groupObject != null) {
                groupId = groupObject.getIdenedi();
            }
        }

        initViews();
        initObjects();
    }


    private void initViews() {
        if (isCreateMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_add_website));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_edit_website));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        btnSave.setEnabled(false);
    }

    private void initObjects() {
        if (!isCreateMode) {
            actLabel.setText(userRecordToEdit.Label);
            etWebsite.setText(userRecordToEdit.Value);
            // Runs after both setText calls, so the save button ends up disabled and gray even if
            // a text listener enabled it. An unchanged record therefore can't be saved until the
            // user edits a field.
            toggleViewsEnable(false);
        }
        // Called after the label is prefilled, so the label TextWatcher added here does not fire
        // for that initial text.
        setupLabelDropDown();
    }

    private void setupLabelDropDown() {
        LabelAutoCompleteAdapter adapter =
                new LabelAutoCompleteAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.SuggestionListWeb))));
        actLabel.setThreshold(1);//will start working from first character
        actLabel.setAdapter(adapter);
        // Opens the full suggestion list when the label field gains focus while empty, since the
        // threshold of 1 would otherwise show nothing.
        actLabel.setOnFocusChangeListener((view, b) -> {
            if (b && CommonObjects.testEmpty(actLabel.getText().toString())) {
                actLabel.showDropDown();
            }
        });
        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Label edits re-validate the form the same way website edits do.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    // Reopens the suggestions after the label is cleared, posted on the view with
                    // a 50 ms delay rather than shown from inside the watcher.
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });
    }

    /**
     * Only checks that label and URL are non-empty; the URL format is checked later, on save.
     * Example: label "Work" with URL "abc" passes here, enabling the button, and is rejected in
     * onClickListener.
     */
    private boolean performFormValidation() {
        String url = CommonObjects.getEditTextValue(etWebsite);
        boolean basicValidation = !CommonObjects.testEmpty(CommonObjects.getEditTextValue(actLabel)) &&
                !CommonObjects.testEmpty(url);
        return basicValidation;
    }

    /**
     * Always resets to disabled and gray first, then re-enables only when status is true and the
     * form passes. With status false the button stays disabled whatever the fields hold.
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

    @OnTextChanged(R.id.etWebsite)
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected);
        // Clears any invalid-URL error set by a previous save as soon as the website text changes.
        iplWebsite.setErrorEnabled(false);
    }

    /**
     * Checks run in this order: URL format, then duplicates (create mode only), then the API call.
     * Each failure returns before any network call. Edit mode skips the duplicate check.
     */
    @OnClick(R.id.btnSave)
    protected void onClickListener(final View v) {
        if (v.getId() == R.id.btnSave) {
            String url = CommonObjects.getEditTextValue(etWebsite);
            if (!CommonObjects.isValidUrl(url)) {
                iplWebsite.setErrorEnabled(true);
                iplWebsite.setError(ca.getResourceString(R.string.validation_error_contacts_invalid_url));
                return;
            }

            if (isCreateMode && UserRecordsAndCardsManager.getInstance().
                    isDuplicateRecord(originalUserRecordArrayList, RECORD_TYPE, CommonObjects.getEditTextValue(etWebsite))) {
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                        ca.getResourceString(R.string.validation_error_contacts_web_already_in_use),
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                return;
            }

            if (isCreateMode) {
                callCreateUserRecordApi();
            } else {
                callUpdateUserRecordApi();
            }
        }
    }

    //calling API related stuff
    private void callCreateUserRecordApi() {
        // The progress indicator is hidden first in the callback, on both the error and the
        // success path.
        showProgress();
        UserRecordsAndCardsManager.getInstance().
                createUserRecordApi(RECORD_TYPE, CommonObjects.getEditTextValue(actLabel), CommonObjects.getEditTextValue(etWebsite),
                        visibleToList, groupId, (pos, error, response) -> {
                            hideProgress();

                            if (error != null) {
                                showError(error);
                            } else {
                                Intent intent = new Intent();
                                // Create success returns this flag to the caller. Update success
                                // returns RESULT_OK with no data.
                                intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
    }

    private void callUpdateUserRecordApi() {
        showProgress();
        UserRecordsAndCardsManager.getInstance().
                updateUserRecordApi(userRecordToEdit.InstanceId, CommonObjects.getEditTextValue(actLabel), CommonObjects.getEditTextValue(etWebsite),
                        visibleToList, groupId, (pos, error, response) -> {
                            hideProgress();

                            if (error != null) {
                                showError(error);
                            } else {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText, clears its focus and hides the keyboard.
        // Touches inside it, or with no EditText focused, change nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect r = new Rect();
                view.getGlobalVisibleRect(r);
                int rawX = (int) ev.getRawX();
                int rawY = (int) ev.getRawY();
                // Compares the raw touch point with the view's global visible rectangle.
                if (!r.contains(rawX, rawY)) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is dismissed.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_website;
    }
}
