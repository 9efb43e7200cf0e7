/*
 * Adds or edits a calendar contact record that is tied to a linked Microsoft account. onCreate
 * chooses create or edit mode depending on whether a record object was passed. In create mode it
 * looks up any existing linked account; in edit mode it takes the account id from the record.
 * Tapping import fetches the provider's client id and starts a web sign-in screen. The code that
 * screen returns is sent to addUpdateLinkedAccount, which stores the new linked account id. Save
 * stays disabled until performFormValidation passes. Save then creates or updates the record,
 * returns RESULT_OK to the caller and finishes.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.accounts.AccountProviderResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.accounts.LinkedAccountResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.managers.AccountManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.microsoftLogin.MicrosoftAuth2WebActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AddEditCalendarContactActivity extends BaseActivity {

    /**
     * Record type sent to createUserRecordApi. The update path does not send a type.
     */
    private static String RECORD_TYPE = "Calendar";

    /**
     * Static, but assigned in onCreate from a string resource. Every later use (the sign-in intent
     * and the link call) runs after that assignment.
     */
    private static String  REDIRECT_URI;

    private static final String SCOPES = "offline_access%20Calendars.Read%20openid%20email";
    private static final String PROVIDER = "microsoft";

    /**
     * Request code used to recognise the sign-in screen's result in onActivityResult.
     */
    private static final int MS_SDK_AUTH_REQUEST_CODE = 3673;

    private boolean isCreateMode;
    /**
     * Set when the sign-in screen returns data, before the link call has finished. In create mode
     * Save stays disabled until this is true.
     */
    private boolean isNewAccountLinked;

    /**
     * Holds the record's Value in edit mode, the first existing linked account in create mode, or
     * the id returned by the link call.
     */
    private String linkedAccountId;

    /**
     * In edit mode this is the record's card list. In create mode it holds one entry: the value
     * from getGroupSettings().getIdenedi().
     */
    ArrayList<String> visibleToList;

    private UserRecord userRecordToEdit;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.ivAccountLinkedStatusMs)
    ImageView ivAccountLinkedStatusMs;

    @BindView(R.id.tvAccountLinkedStatusMs)
    TextView tvAccountLinkedStatusMs;

    @BindView(R.id.btnImportCalendarMs)
    LinearLayout btnImportCalendarMs;

    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;

    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        REDIRECT_URI = ca.getResourceString(R.string.url_ms_redirect);

        userRecordToEdit = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);

        if (userRecordToEdit != null) {
            isCreateMode = false;
            linkedAccountId = userRecordToEdit.Value;
            visibleToList = userRecordToEdit.getPartOfCards();
        }
        else {
            isCreateMode = true;
            visibleToList = new ArrayList<>();
            visibleToList.add(
                    RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        initViews();
        initObjects();
    }

    private void initViews() {
        if (isCreateMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_add_calendar));
        }
        else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_edit_calendar));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> {
            onBackPressed();
        });

        btnSave.setEnabled(false);
    }

    private void initObjects() {
        if (!isCreateMode) {
            // The label is set before setupLabelDropDown attaches the TextWatcher, so this setText
            // does not trigger validation. toggleViewsEnable(false) then leaves Save disabled
            // until the label is edited.
            actLabel.setText(userRecordToEdit.Label);
            toggleViewsEnable(false);
        }

        setupLabelDropDown();

        if (isCreateMode) {
            // Create mode starts with no account id, so it asks the server for one. Edit mode
            // already has the id and only draws the status.
            callGetLinkedAccountApi();
        }

        else {
            onAccountLinkedStatusChanged();
        }
    }

    private void setupLabelDropDown() {
        String[] labelSuggestionArray =
                getResources().getStringArray(R.array.SuggestionListCalendar);

        ArrayList<String> labelSuggestionList = new ArrayList<>(Arrays.asList(labelSuggestionArray));
        LabelAutoCompleteAdapter arrayAdapter = new LabelAutoCompleteAdapter(this, labelSuggestionList);

        // A threshold of 1 shows suggestions after the first typed character.
        actLabel.setThreshold(1);
        actLabel.setAdapter(arrayAdapter);
        actLabel.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing an empty field opens the full suggestion list without any typing.
            if (hasFocus && CommonObjects.testEmpty(actLabel.getText().toString())) {
                actLabel.showDropDown();
            }
        });

        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-runs validation. Save is enabled only when the network flag is
                // true and the form is valid.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    // When the field is cleared, the suggestion list reopens after a 50 ms delay.
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });
    }

    private boolean performFormValidation() {
        // The operator || binds tighter than ?:, so this is true only if the label is non-empty,
        // linkedAccountId is non-empty, and it is either edit mode or a new account was linked.
        // Example: in create mode with label "Work" and an id from an existing account but no new
        // sign-in, the result is false.
        return CommonObjects.testEmpty(CommonObjects.getEditTextValue(actLabel)) ||
                CommonObjects.testEmpty(linkedAccountId) ||
                (isCreateMode && !isNewAccountLinked) ? false: true;
    }

    private void toggleViewsEnable(boolean isFromNetworkChange) {
        // Save is reset to disabled gray first, so the only way to enable it is the branch below.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (isFromNetworkChange && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @OnClick({R.id.btnImportCalendarMs, R.id.btnSave})
    protected void onClickListener(final View view) {
        switch (view.getId()) {
            case R.id.btnImportCalendarMs:
                showProgress();

                // Each tap creates a fresh LiveData and observer, and the observer launches
                // sign-in once a provider bean arrives.
                MutableLiveData<AccountProviderResponseBean> accountProviderResponseBeanMLD =
                        new MutableLiveData<>();

                // The callback only ends the progress indicator and shows errors. Success is
                // handled by the observer below.
                AccountManager.getInstance().getAccountProvider(
                        PROVIDER, accountProviderResponseBeanMLD,
                        ((status, error, bean) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            }
                        }));

                accountProviderResponseBeanMLD.observe(this, accountProviderResponseBean -> {
                    if (accountProviderResponseBean != null) {
                        Intent intent = new Intent(getApplicationContext(),
                                MicrosoftAuth2WebActivity.class);
                        intent.putExtra("clientId",
                                accountProviderResponseBean.getClientId());
                        intent.putExtra("redirectUri",
                                REDIRECT_URI);
                        intent.putExtra("scopes",
                                SCOPES);
                        // The result is handled in onActivityResult under
                        // MS_SDK_AUTH_REQUEST_CODE.
                        startActivityForResult(intent, MS_SDK_AUTH_REQUEST_CODE);
                    }
                });

                break;

            case R.id.btnSave:
                // The save button runs create or update according to the mode fixed in onCreate.
                if (isCreateMode) {
                    callCreateUserRecordApi();
                }
                else {
                    callUpdateUserRecordApi();
                }
                break;
        }
    }

    private void onAccountLinkedStatusChanged() {
        tvAccountLinkedStatusMs.setVisibility(View.VISIBLE);
        ivAccountLinkedStatusMs.setVisibility(View.VISIBLE);

        // Defaults to the failure text, error icon and red colour, and switches to success only
        // when an account id is present.
        tvAccountLinkedStatusMs.setText(
                ca.getResourceString(R.string.label_contact_linked_failed));

        ivAccountLinkedStatusMs.setImageDrawable(
                ca.getResourceDrawable(R.drawable.ic_other_error));

        int color = ContextCompat.getColor(this, R.color.colorLipstickRed);

        if (!CommonObjects.testEmpty(linkedAccountId)) {
            tvAccountLinkedStatusMs.setText(
                            ca.getResourceString(R.string.label_contact_linked_success));

            ivAccountLinkedStatusMs.setImageDrawable(
                                ca.getResourceDrawable(R.drawable.ic_icon_other_success));

                        color = ca.getResourceColorByAttr(R.attr.colorPrimaryDark);
        }

        tvAccountLinkedStatusMs.setTextColor(color);
        ivAccountLinkedStatusMs.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Tints the import button's background with the same colour as the status text and icon.
        btnImportCalendarMs.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }


    private void callGetLinkedAccountApi() {
        showProgress();

        MutableLiveData<LinkedAccountResponseBean> linkedAccountResponseBeanMLD =
                new MutableLiveData<>();

        AccountManager.getInstance().getLinkedAccount("",
                linkedAccountResponseBeanMLD,
                ((status, error, bean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    }

                }));

        linkedAccountResponseBeanMLD.observe(this, linkedAccountResponseBean -> {
            // Guards against a null bean, a null list or an empty list. If none applies, only the
            // first linked account's instance id is used.
            if (linkedAccountResponseBean != null &&
                    linkedAccountResponseBean.getLinkedAccountDataArrayList() != null &&
                    linkedAccountResponseBean.getLinkedAccountDataArrayList().size() > 0) {
                linkedAccountId =
                        linkedAccountResponseBean.getLinkedAccountDataArrayList().get(0).getInstanceId();
            }

            if (!isCreateMode) {
                onAccountLinkedStatusChanged();
            }
        });
    }


    private void callPostPutLinkedAccountApi(String accessToken) {
        showProgress();

        // Sends the sign-in code with the current linkedAccountId, which may still be empty in
        // create mode.
        AccountManager.getInstance().addUpdateLinkedAccount(
                PROVIDER, accessToken, REDIRECT_URI, SCOPES, linkedAccountId, "",
                ((status, error, bean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    }
                    else {
                        // The response string becomes the account id used by save.
                        linkedAccountId = bean.responseString;
                        // Setting the label fires the TextWatcher, which re-validates the form and
                        // can enable Save right after linking.
                        actLabel.setText("Calendar");
                        onAccountLinkedStatusChanged();
                    }

                }));

    }

    private void callCreateUserRecordApi() {
        showProgress();
        // The label comes from the field and the value is the linked account id.
        UserRecordsAndCardsManager.getInstance().
                createUserRecordApi(
                        RECORD_TYPE,
                        CommonObjects.getEditTextValue(actLabel),
                        linkedAccountId, visibleToList, "",
                        ((status, error, bean) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            }
                            else {
                                // User Record Created, Return to Caller
                                Intent intent = new Intent();
                                // This flag is carried back through AddContactMethodActivity,
                                // which forwards the data unchanged.
                                intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }));
    }


    private void callUpdateUserRecordApi() {
        showProgress();
        UserRecordsAndCardsManager.getInstance().
                updateUserRecordApi(
                        userRecordToEdit.InstanceId,
                        CommonObjects.getEditTextValue(actLabel),
                        linkedAccountId,
                        visibleToList, "",
                        ((status, error, bean) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            }
                            else {
                                // User Record Updated, Return to Caller
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful sign-in results with data continue. The sign-in screen's "code" extra is
        // passed to the link call.
        if (resultCode == Activity.RESULT_OK && requestCode == MS_SDK_AUTH_REQUEST_CODE) {
            if (data != null) {
                isNewAccountLinked = true;
                callPostPutLinkedAccountApi(data.getStringExtra("code"));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch down outside the focused EditText, focus is cleared and the soft keyboard
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText ) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so taps still reach their targets after the keyboard is
        // hidden.
        return super.dispatchTouchEvent( event );
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_calendar;
    }
}
