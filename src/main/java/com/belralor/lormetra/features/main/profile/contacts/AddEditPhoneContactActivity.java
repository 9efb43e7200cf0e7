/*
 * Creates or edits one phone-style contact record (phone, SMS, WhatsApp or VEGA) and sends it
 * through UserRecordsAndCardsManager. onCreate reads the intent extras to choose create or edit
 * mode and the contact kind. initViews then sets the title, and initObjects fills the label,
 * country, code and number fields. Every text change leads to toggleViewsEnable, which enables
 * Save only when the device is online and all four fields hold text. On Save, onClickListener
 * checks the number length and looks for duplicates, builds either a URL-style string or a map of
 * ISO code and full number, and calls the create or update API, finishing with RESULT_OK on
 * success. RECORD_TYPE, valueForWhatsAppOrVega, visibleToList and groupId are set early and read
 * at save time.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Context;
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
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.countrypicker.Country;
import com.belralor.lormetra.features.others.countrypicker.CountryPicker;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AddEditPhoneContactActivity extends BaseActivity {

    /**
     * The view fields below are assigned by AddEditPhoneContactActivity_ViewBinding, which looks
     * each one up by id, and they are null again after its unbind.
     */
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;
    @BindView(com.lormetra.stemexe.R.id.etCountry)
    TextInputEditText etCountry;
    @BindView(R.id.etCode)
    TextInputEditText etCode;
    @BindView(R.id.etNumber)
    TextInputEditText etNumber;
    @BindView(R.id.btnSave)
    Button btnSave;

    private static final int MAP_LOCATION_REQUEST_CODE = 101;
    /**
     * Country names in the same order as arrayListCountries, so an index found by name in
     * getSelectedCountryIndex also indexes arrayListCountries.
     */
    ArrayList<String> countriesNamesList;

    /**
     * Records passed in by the caller and read only by isDuplicateValue; when it is null, no
     * duplicate check is made.
     */
    private ArrayList<UserRecord> originalUserRecordArrayList;
    /**
     * Non-null exactly in edit mode, and its InstanceId picks the record to update.
     */
    private UserRecord userRecordToEdit;
    private boolean isCreateMode;
    /**
     * This field is static and reassigned on each screen: initViews sets it to Phone or Sms, then
     * initObjects replaces it with Social for WhatsApp and VEGA. The final value is sent as the
     * type on create and compared in isDuplicateValue.
     */
    private static String RECORD_TYPE = "Phone";
    private boolean isPhoneContact, isSmsContact, isWhatsAppContact, isGroupContact = false, isVegaContact = false;
    /**
     * Stays null unless the screen was opened for a group or a sub-group, and it is passed
     * unchanged to the create and update calls.
     */
    private String groupId;
    /**
     * Card ids the record is visible on: the edited record's existing cards, or in create mode a
     * single id from the remote group settings.
     */
    private ArrayList<String> visibleToList;
    /**
     * Full stored value for WhatsApp or VEGA: the URL prefix, the code without its plus, an
     * ampersand and the number. It is built on Save before isDuplicateValue reads it.
     */
    private String valueForWhatsAppOrVega;
    /**
     * Country objects from the shared country code list, held as Object and cast to Country
     * wherever they are read.
     */
    private ArrayList<Object> arrayListCountries;

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // All extras are optional: missing booleans default to false, and a missing record object
        // selects create mode below.
        originalUserRecordArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);
        userRecordToEdit = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);
        isPhoneContact = getIntent().getBooleanExtra(IdenediEnums.CONTACT_TYPE_PHONE, false);
        isSmsContact = getIntent().getBooleanExtra(IdenediEnums.CONTACT_TYPE_SMS, false);
        isWhatsAppContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_WHATS_APP_CONTACT, false);
        isVegaContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_VEGA_CONTACT, false);
        isGroupContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);

        if (userRecordToEdit != null) {
            isCreateMode = false;
            visibleToList = userRecordToEdit.getPartOfCards();
        } else {
            isCreateMode = true;
            visibleToList = new ArrayList<>();
            // A new record starts out visible only on the id from the remote group settings.
            visibleToList.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        if (isGroupContact) {
            groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        }
        // This check runs after the group check, so a sub-group's id replaces the group id; if the
        // sub-group object is absent, the earlier value stays.
        if (getIntent().getBooleanExtra("isCameForSubGroup", false)) {
            Member subGroup = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
            if (subGroup != null) {
                groupId = subGroup.getIdenedi();
            }
        }
        // Order matters: initViews sets RECORD_TYPE to Phone or Sms, and initObjects may then
        // replace it with Social.
        initViews();
        initObjects();
    }

    /**
     * Sets the toolbar title and back button and starts with Save disabled. Example: an SMS
     * contact in edit mode sends Sms as the type and shows the edit title with the SMS display
     * string, while a WhatsApp contact keeps Phone here but shows WhatsApp.
     */
    private void initViews() {
        // The record type sent to the API differs from the type used for the display string
        String displayType = "Phone";
        // Reset on every call because the static field can still hold a value from an earlier
        // screen.
        RECORD_TYPE = "Phone";
        if (isSmsContact) {
            RECORD_TYPE = "Sms";
            displayType = "SMS";
        }
        // WhatsApp and VEGA change only the display type here; initObjects sets their API type
        // later.
        if (isWhatsAppContact) {
            displayType = "WhatsApp";
        }
        if (isVegaContact) {
            displayType = "VEGA";
        }
        String displayRecordText = UserRecordsAndCardsManager.getInstance().getRecordDisplayStringByType(displayType, ca);
        if (isCreateMode) {
            tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_contacts_add_phone), displayRecordText));
        } else {
            tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_contacts_edit_phone), displayRecordText));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Stays disabled until toggleViewsEnable finds the form complete.
        btnSave.setEnabled(false);
    }

    /**
     * Fills the form in order: a preset label for WhatsApp or VEGA, the country name list, the SIM
     * country defaults, then in edit mode the stored values, which win because they are written
     * last. Finally it wires up the label drop-down and the code watcher.
     */
    private void initObjects() {
        if (isWhatsAppContact || isVegaContact) {
            RECORD_TYPE = "Social";
            String label = ca.getResourceString(R.string.label_contact_whats_app);
            if (isVegaContact) {
                label = ca.getResourceString(R.string.label_contact_vega);
            }
            actLabel.setText(label);
        }

        arrayListCountries = ca.getCountryCodesList();
        countriesNamesList = new ArrayList<>();
        for (int i = 0; i < arrayListCountries.size(); i++) {
            Country country = (Country) arrayListCountries.get(i);
            countriesNamesList.add(country.getCountryName());
        }

        // The SIM country gives the default country and code for a new record; edit mode
        // overwrites them below.
        if (UserConfig.getInstance().getSimCountry() != null) {
            etCountry.setText(UserConfig.getInstance().getSimCountry().getCountryName());
            etCode.setText(UserConfig.getInstance().getSimCountry().getCountryCode());
        }

        if (!isCreateMode) {
            actLabel.setText(userRecordToEdit.Label);
            // Removes the country code from the stored value to get the local number; for example,
            // a stored +4412345 with code +44 gives 12345.
            if (!CommonObjects.testEmpty(userRecordToEdit.CountryISOCode)) {
                Country country = ca.getCountryObject(userRecordToEdit.CountryISOCode);
                etCountry.setText(country.getCountryName());
                etCode.setText(country.getCountryCode());
                String valueWithoutCode = userRecordToEdit.Value.replace(country.getCountryCode(), "");
                etNumber.setText(valueWithoutCode);
            }

            if (isWhatsAppContact || isVegaContact) {
                // Stored value is the contact URL followed by "<code>&<number>"
                String valueText = userRecordToEdit.Value;
                if (isWhatsAppContact)
                    valueText = valueText.replace(IdenediEnums.URL_WHATS_APP_CONTACT, "");
                else
                    valueText = valueText.replace(IdenediEnums.URL_VEGA_CONTACT, "");
                // Example: once the URL is removed, 44&12345 splits into code 44 and number 12345,
                // and a plus is added so the code matches the list format +44.
                String[] valueSlicer = valueText.split("&");
                String code = valueSlicer[0];
                String number = valueSlicer[1];
                if (!code.startsWith("+")) {
                    code = "+" + code;
                }

                Country country = ca.getCountryObjectByCountryCode(code);
                etCountry.setText(country.getCountryName());
                etCode.setText(country.getCountryCode());
                etNumber.setText(number);
            }
            // Called with false, so Save stays disabled until the user changes a field and a
            // watcher runs the check again with the network state.
            toggleViewsEnable(false);
        }
        setupLabelDropDown();

        // Keeps the country name in step with the code: a code with no match clears the name, and
        // a match writes that country's name. It is added after the edit values are filled, so
        // loading those values does not run it.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etCode))) {
                    // Example: with France shown and the code changed to +44, no entry has both
                    // that name and that code, so the name is cleared. The next change to the code
                    // then matches on the code alone.
                    if (getSelectedCodeIndex() < 0) {
                        etCountry.setText("");
                    } else {
                        Country country = (Country) arrayListCountries.get(getSelectedCodeIndex());
                        etCountry.setText(country.getCountryName());
                    }
                }
                // Checks Save again, since the country name may have just changed.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Fills the label suggestions from the phone suggestion array and shows them after one typed
     * character. The list also opens when the field gains focus empty or becomes empty.
     */
    private void setupLabelDropDown() {
        ArrayList<String> arrayListLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.SuggestionListPhone)));
        LabelAutoCompleteAdapter labAdapter = new LabelAutoCompleteAdapter(AddEditPhoneContactActivity.this, arrayListLabels);
        actLabel.setThreshold(1);
        actLabel.setAdapter(labAdapter);
        actLabel.setOnFocusChangeListener((view, b) -> {
            if (b && CommonObjects.testEmpty(actLabel.getText().toString())) {
                actLabel.showDropDown();
            }
        });
        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });
    }

    /**
     * True only when label, country, code and number all hold text; the minimum number length is
     * checked separately on Save.
     */
    private boolean performFormValidation() {
        String labelEntered = CommonObjects.getEditTextValue(actLabel);
        String countryEntered = CommonObjects.getEditTextValue(etCountry);
        String codeEntered = CommonObjects.getEditTextValue(etCode);
        String phoneNumberEntered = CommonObjects.getEditTextValue(etNumber);
        return !CommonObjects.testEmpty(labelEntered) && !CommonObjects.testEmpty(countryEntered)
                && !CommonObjects.testEmpty(codeEntered) && !CommonObjects.testEmpty(phoneNumberEntered);
    }

    /**
     * Save is first reset to disabled and gray, so any failed check leaves it that way; it turns
     * green and enabled only when online and the form is complete.
     */
    private void toggleViewsEnable(boolean networkConnected) {
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (networkConnected) {
            if (performFormValidation()) {
                btnSave.setEnabled(true);
                btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound to the country, code and number fields through the view binding class; the label field
     * has its own watcher in setupLabelDropDown.
     */
    @OnTextChanged({com.lormetra.stemexe.R.id.etCountry, R.id.etCode, R.id.etNumber,})
    void onTextChanged(CharSequence s) {
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Handles both Save and taps on the country field, which open a country picker.
     */
    @OnClick({R.id.btnSave, com.lormetra.stemexe.R.id.etCountry})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                String value = "";
                // Rejects numbers shorter than five characters, such as 1234, before any value is
                // built.
                if (CommonObjects.getEditTextValue(etNumber).length() < 5) {
                    etNumber.setError(ca.getResourceString(R.string.validation_error_contacts_invalid_phone));
                    return;
                }
                // Example: code +44 and number 12345 give 44&12345, which is appended to the
                // WhatsApp or VEGA URL. This must happen before isDuplicateValue, which reads
                // valueForWhatsAppOrVega.
                if (isWhatsAppContact || isVegaContact) {
                    value = CommonObjects.getEditTextValue(etCode).replace("+", "")
                            + "&" + CommonObjects.getEditTextValue(etNumber);
                    valueForWhatsAppOrVega = IdenediEnums.URL_WHATS_APP_CONTACT;
                    if (isVegaContact) {
                        valueForWhatsAppOrVega = IdenediEnums.URL_VEGA_CONTACT;
                    }
                    valueForWhatsAppOrVega += value;
                }

                // Duplicates are checked only when creating, so an edited record is never compared
                // against the list.
                if (isCreateMode) {
                    if (isDuplicateValue()) {
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert),
                                ca.getResourceString(R.string.validation_error_contacts_phone_already_in_use),
                                ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                        return;
                    }
                }

                // The map is sent only for Phone and SMS; WhatsApp and VEGA send the URL string
                // instead. The ISO code comes from the country whose name matches the country
                // field, and PhoneNumber joins code and number, so +44 and 12345 give +4412345.
                Map<String, Object> dynamicValues = new HashMap<>();
                dynamicValues.put("CountryISOCode", ((Country) arrayListCountries.get(getSelectedCountryIndex())).getCountryShortName());
                dynamicValues.put("PhoneNumber", CommonObjects.getEditTextValue(etCode)
                        + CommonObjects.getEditTextValue(etNumber));

                if (isCreateMode) {
                    callCreateUserRecordApi(dynamicValues);
                } else {
                    callUpdateUserRecordApi(dynamicValues);
                }
                break;

            case com.lormetra.stemexe.R.id.etCountry:
                final CountryPicker picker = CountryPicker.newInstance("Select Country");
                CountryPicker.setAddedCountries(new ArrayList<>());
                // A picked country fills both fields, and those text changes run the Save check
                // again.
                picker.setListener(country -> {
                    etCountry.setText(country.getCountryName());
                    etCode.setText(country.getCountryCode());
                });
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                break;
        }
    }

    /**
     * WhatsApp and VEGA use a substring test of the full URL value against every record of any
     * type. Other kinds need the same record type and an exact code-plus-number match, such as
     * +4412345. A null or empty list means no duplicate.
     */
    private boolean isDuplicateValue() {
        boolean isDuplicate = false;
        if (originalUserRecordArrayList == null) {
            return isDuplicate;
        }
        if (originalUserRecordArrayList.size() > 0) {
            for (int i = 0; i < originalUserRecordArrayList.size(); i++) {
                UserRecord record = originalUserRecordArrayList.get(i);
                if (isWhatsAppContact || isVegaContact) {
                    if (record.Value.contains(valueForWhatsAppOrVega)) {
                        isDuplicate = true;
                        break;
                    }
                } else {
                    if (record.Type.equals(RECORD_TYPE) &&
                            record.Value.equals(CommonObjects.getEditTextValue(etCode)
                                    + CommonObjects.getEditTextValue(etNumber))) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
        }
        return isDuplicate;
    }

    /**
     * Returns the index of the first country whose name equals the country field exactly, or -1
     * when none matches, for example after the field was cleared.
     */
    private int getSelectedCountryIndex() {
        for (int i = 0; i < countriesNamesList.size(); i++) {
            String name = CommonObjects.getEditTextValue(etCountry);
            if (countriesNamesList.get(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a leading plus to the code if it has none, so 44 matches +44. When a country name is
     * present, both name and code must match; when it is empty, the first entry with that code
     * wins. Returns -1 if nothing matches.
     */
    private int getSelectedCodeIndex() {
        for (int i = 0; i < arrayListCountries.size(); i++) {
            Country country = (Country) arrayListCountries.get(i);
            String code = CommonObjects.getEditTextValue(etCode);
            String countryName = CommonObjects.getEditTextValue(etCountry);
            if (!code.contains("+")) {
                code = "+" + code;
            }
            if (CommonObjects.testEmpty(countryName)) {
                if (country.getCountryCode().equals(code)) {
                    return i;
                }
            } else {
                if (country.getCountryCode().equals(code) && country.getCountryName().equals(countryName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    ///////////////////////////////////////////////
    // Calling Update UserRecord API
    ///////////////////////////////////////////////
    private void callUpdateUserRecordApi(Map<String, Object> dynamicValues) {
        // Progress is hidden on both outcomes. Only success sets RESULT_OK and closes the screen;
        // an error leaves the form open.
        showProgress();
        // Sends the label, either the URL string or the map, the visible cards and the group id
        // for the edited record's InstanceId; no record type is sent on update.
        UserRecordsAndCardsManager.getInstance().updateUserRecordApi(userRecordToEdit.InstanceId,
                CommonObjects.getEditTextValue(actLabel), (isWhatsAppContact || isVegaContact ? valueForWhatsAppOrVega : dynamicValues),
                visibleToList, groupId, (requestCount, exception, _bean) -> {
                    hideProgress();
                    if (exception != null) {
                        showError(exception);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    ///////////////////////////////////////////////
    // Calling Create UserRecord API
    ///////////////////////////////////////////////
    private void callCreateUserRecordApi(Map<String, Object> dynamicValues) {
        // Same flow as the update call, but success also returns KEY_EXTRA_IS_NEW_RECORD_ADDED set
        // to true so the caller can tell that a record was added.
        showProgress();
        UserRecordsAndCardsManager.getInstance().createUserRecordApi(RECORD_TYPE, CommonObjects.getEditTextValue(actLabel),
                (isWhatsAppContact || isVegaContact ? valueForWhatsAppOrVega : dynamicValues), visibleToList, groupId, (requestCount, exception, _bean) -> {
                    hideProgress();
                    if (exception != null) {
                        showError(exception);
                    } else {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
    }

    /**
     * On each touch-down outside the focused text field's on-screen bounds, this clears its focus
     * and hides the soft keyboard. The event is still passed on, so the touched view receives it
     * as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
