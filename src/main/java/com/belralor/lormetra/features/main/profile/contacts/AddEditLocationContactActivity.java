/*
 * Creates or edits a single postal-address contact record. onCreate reads the intent extras to
 * pick create or edit mode, the card ids the record is visible to and an optional group id, then
 * initViews and initObjects fill the form. Every edit to the label or the address fields runs
 * toggleViewsEnable, which turns Save on only when the network flag is set and the required fields
 * are filled. Save builds a value map and calls the create or update API, finishing with RESULT_OK
 * on success. The location button asks for fine-location permission, opens MapActivity, and
 * onActivityResult copies the returned Address into the fields and geoLocationPoint.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AddEditLocationContactActivity extends BaseActivity {


    /**
     * Request code for the map pick, matched in onActivityResult to find that activity's result.
     */
    private static final int MAP_LOCATION_REQUEST_CODE = 101;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;
    @BindView(R.id.iplCountry)
    TextInputLayout iplCountry;
    @BindView(com.lormetra.stemexe.R.id.etCountry)
    TextInputEditText etCountry;

    @BindView(R.id.iplCity)
    TextInputLayout iplCity;
    @BindView(R.id.etCity)
    TextInputEditText etCity;

    @BindView(R.id.iplAddress)
    TextInputLayout iplAddress;
    @BindView(R.id.etAddress)
    TextInputEditText etAddress;

    @BindView(R.id.iplPostalCode)
    TextInputLayout iplPostalCode;
    @BindView(R.id.etPostalCode)
    TextInputEditText etPostalCode;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnSelectLocation)
    Button btnSelectLocation;


    ArrayList<String> countriesNamesList;
    private static String RECORD_TYPE = "PostalAddress";
    /**
     * The user's existing records passed in by the caller. It may be null, and it is only read by
     * isDuplicateValue.
     */
    private ArrayList<UserRecord> originalUserRecordArrayList;
    private boolean isGroupContact = false;
    private boolean isCreateMode;
    private UserRecord userRecordToEdit;
    /**
     * Country objects from ca, in the same order as countriesNamesList, so an index means the same
     * country in both lists.
     */
    private ArrayList<Object> arrayListCountries;
    /**
     * Card ids sent with create and update. In edit mode this is the record's own list. In create
     * mode it holds only the group id from remote config.
     */
    private ArrayList<String> visibleToList;
    /**
     * Stays null unless the caller marked this as a group or sub-group contact.
     */
    private String groupId;
    private Address mapAddress;
    /**
     * Holds "0.0" until a record is loaded or a map location is picked. After a pick it holds
     * "lat,lng". It is sent to MapActivity and saved with the record.
     */
    private String geoLocationPoint = "0.0";

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        originalUserRecordArrayList = this.getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);
        this.userRecordToEdit = this.getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);
        isGroupContact = this.getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);
        // Whether a record object was passed decides the mode. Create mode starts visibility with
        // the single group id.
        if (this.userRecordToEdit != null) {
            isCreateMode=false;
            visibleToList = userRecordToEdit.getPartOfCards();
        }else{
            isCreateMode=true;
            visibleToList = new ArrayList<>();
            visibleToList.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        if(isGroupContact) {
            groupId=RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        }

        // Runs after the group check, so a selected sub-group's id replaces the group id set just
        // above.
        if(getIntent().getBooleanExtra("isCameForSubGroup",false)){
            Member selectedGroup=getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
            if(selectedGroup !=null){
                groupId=selectedGroup.getIdenedi();
            }
        }

        // initViews must run first because it disables Save. The text that initObjects fills in
        // then goes through the change listeners before validation.
        initViews();
        initObjects();
    }

    private void initViews() {

        if (isCreateMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_add_location));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_edit_location));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        // Save stays off until a text change passes toggleViewsEnable.
        btnSave.setEnabled(false);

    }

    private void initObjects() {
        arrayListCountries = ca.getCountryCodesList();
        countriesNamesList = new ArrayList<>();
        // Builds the name list in the same order as arrayListCountries. The cast expects every
        // element to be a Country.
        for (int i = 0; i < arrayListCountries.size(); i++)
            countriesNamesList.add(((Country) arrayListCountries.get(i)).getCountryName());

        // Fills in the SIM country as the default. In edit mode the record's own country
        // overwrites it below.
        if(UserConfig.getInstance().getSimCountry() !=null){
            etCountry.setText(UserConfig.getInstance().getSimCountry().getCountryName());
        }

        if (!isCreateMode) {
            actLabel.setText(userRecordToEdit.Label);
            etCountry.setText(userRecordToEdit.Country);
            etCity.setText(userRecordToEdit.City);
            etAddress.setText(userRecordToEdit.Value);
            etPostalCode.setText(userRecordToEdit.PostalCode);
            geoLocationPoint =userRecordToEdit.GeoLocationPoint;
            // The setText calls above may already have turned Save on through the text listeners.
            // This turns it off again so an unchanged record cannot be saved until the user edits
            // a field.
            toggleViewsEnable(false);
        }
        setupLabelDropDown();
    }

    private void setupLabelDropDown() {

        LabelAutoCompleteAdapter mAdapter = new LabelAutoCompleteAdapter (this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.SuggestionListLocation))));

        // With a threshold of 1, suggestions filter from the first typed character. The focus and
        // clear handlers below show the full list when the label is empty.
        actLabel.setThreshold(1);
        actLabel.setAdapter(mAdapter);
        actLabel.setOnFocusChangeListener((view, b) -> {
            if (b && CommonObjects.testEmpty(actLabel.getText().toString())) {
                actLabel.showDropDown();
            }
        });

        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Label edits re-run validation in the same way as the address fields.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    // When the label is cleared, the full suggestion list reopens after a 50 ms
                    // post on the view.
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });

    }


    /**
     * The postal code is read but not required. For example, label "Home", country "France", city
     * "Paris", address "1 Rue" and an empty postal code gives true, while an empty city gives
     * false.
     */
    private boolean performFormValidation() {
        String labelText = CommonObjects.getEditTextValue(actLabel);
        String countryText = CommonObjects.getEditTextValue(etCountry);
        String cityText = CommonObjects.getEditTextValue(etCity);
        String addressText = CommonObjects.getEditTextValue(etAddress);
        String postalCodeText = CommonObjects.getEditTextValue(etPostalCode);

        if (CommonObjects.testEmpty(labelText) || CommonObjects.testEmpty(countryText) || CommonObjects.testEmpty(cityText) ||
                CommonObjects.testEmpty(addressText)) {
            return false;
        } else {
            return true;
        }
    }


    private void toggleViewsEnable(boolean status) {
        // Save is first reset to disabled and gray, and turns green only when both checks pass, so
        // any failing case leaves it gray.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (status && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }


    @OnClick({R.id.btnSave,
            R.id.btnSelectLocation,
            com.lormetra.stemexe.R.id.etCountry})
    protected void onClickListener(final View v) {
        switch (v.getId()) {

            case R.id.btnSave:
                // Only new records are checked for duplicates. Edits of an existing record skip
                // this check.
                if (isCreateMode && isDuplicateValue()) {
                    ca.showMaterialErrorDialog( ca.getResourceString(R.string.dialog_title_alert),
                            ca.getResourceString(R.string.validation_error_contacts_location_already_in_use),
                            ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                    return;
                }

                // The label is not part of the map. Both API calls pass it as a separate argument.
                Map<String, Object> dynamicValuesMap = new HashMap<>();
                // Stores the country text as shown, which is the picker's display name when one
                // was picked. isDuplicateValue compares stored records against the same text.
                dynamicValuesMap.put("Country", CommonObjects.getEditTextValue(etCountry));
                dynamicValuesMap.put("City", CommonObjects.getEditTextValue(etCity));
                dynamicValuesMap.put("Address", CommonObjects.getEditTextValue(etAddress));
                dynamicValuesMap.put("PostalCode", CommonObjects.getEditTextValue(etPostalCode));
                dynamicValuesMap.put("GeoLocationPoint", geoLocationPoint);

                if (isCreateMode) {
                    callCreateUserRecordApi(dynamicValuesMap);
                } else {
                    callUpdateUserRecordApi(dynamicValuesMap);
                }
                break;

            case R.id.btnSelectLocation:


                // The map opens only after the fine-location permission is granted.
                Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent ii = new Intent();
                        ii.setClass(getApplicationContext(), MapActivity.class);
                        // Passes the current point, "0.0" when none is set, under the "latLng"
                        // extra.
                        ii.putExtra("latLng",geoLocationPoint);
                        startActivityForResult(ii, MAP_LOCATION_REQUEST_CODE);
                    }


                    @Override
                    public void onPermissionDenied(final PermissionDeniedResponse response) {
                        // A plain denial does nothing. A permanent denial shows a dialog whose OK
                        // button opens this app's system settings page.
                        if (response.isPermanentlyDenied()) {
                            new MaterialDialog.Builder(AddEditLocationContactActivity.this).
                                    title(ca.getResourceString(R.string.permission_on_never_asked_checked_settings_dialog_title)).
                                    content(ca.getResourceString(R.string.location_permission_denied_feedback)).
                                    autoDismiss(true).
                                    positiveText(ca.getResourceString(R.string.dialog_btn_positive_ok)).
                                    onPositive((dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }).show();
                        }


                    }


                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request without showing any rationale text.
                        token.continuePermissionRequest();
                    }
                }).check();


                break;


            // Tapping the country field opens the picker. The chosen name is written into the
            // field, which goes through onTextChanged and re-validates.
            case com.lormetra.stemexe.R.id.etCountry:
                CountryPicker picker = CountryPicker.newInstance("Select Country");
                // Passes an empty list to the static setAddedCountries before the picker is shown.
                CountryPicker.setAddedCountries(new ArrayList<>());
                picker.setListener(country -> etCountry.setText(country.getCountryName()));
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                break;


        }
    }

    /**
     * Returns the index of the first name equal to the country field's text, or -1 when none
     * matches. For example, "Paris" typed into the country field gives -1.
     */
    private int getSelectedCountryIndex() {
        for (int i = 0; i < countriesNamesList.size(); i++) {
            String countryName = CommonObjects.getEditTextValue(etCountry);
            if (countriesNamesList.get(i).equals(countryName)) {
                return i;
            }
        }
        return -1;
    }


    @OnTextChanged({
            com.lormetra.stemexe.R.id.etCountry,
            R.id.etCity,
            R.id.etAddress,
            R.id.etPostalCode})
    void onTextChanged(CharSequence text) {
        // Any change to the country, city, address or postal field re-validates and clears the
        // country error.
        toggleViewsEnable(isNetworkConnected);
        iplCountry.setErrorEnabled(false);
    }

    private boolean isDuplicateValue() {

        // With no list from the caller, no duplicate can be found.
        if (originalUserRecordArrayList == null) {
            return false;
        }
        boolean isDuplicate = false;

        for (int i = 0; i < originalUserRecordArrayList.size(); i++) {
            UserRecord userRecord = originalUserRecordArrayList.get(i);
            // Only records of the same PostalAddress type are compared. Records of other types
            // never count as duplicates.
            if (userRecord.Type.equals(RECORD_TYPE)) {
                // Compares the saved Country with the country text, the same value written on
                // save. Every field must match exactly, including the
                // "lat,lng" point, for the entry to count as a duplicate. A null field on a saved
                // record throws here.
                if (userRecord.Country.equals(CommonObjects.getEditTextValue(etCountry)) &&
                        userRecord.City.equals(CommonObjects.getEditTextValue(etCity)) &&
                        userRecord.Value.equals(CommonObjects.getEditTextValue(etAddress)) &&
                        userRecord.PostalCode.equals(CommonObjects.getEditTextValue(etPostalCode)) &&
                        userRecord.GeoLocationPoint.equals(geoLocationPoint)) {
                    isDuplicate = true;
                    break;
                }
            }
        }
        return isDuplicate;
    }


    private void callCreateUserRecordApi(Map<String, Object> dynamicValuesMap) {
        showProgress();

        // On success the result extra tells the caller a new record was added. On error the screen
        // stays open and shows the error.
        UserRecordsAndCardsManager.getInstance().createUserRecordApi(RECORD_TYPE,
                CommonObjects.getEditTextValue(actLabel),
                dynamicValuesMap,
                visibleToList,
                groupId,
                (serviceURL, errorObject, baseResponse) -> {
                    hideProgress();
                    if (errorObject != null)
                        showError(errorObject);
                    else {
                        // Sets KEY_EXTRA_IS_NEW_RECORD_ADDED to true so the caller can tell a
                        // create from an update, which returns RESULT_OK with no data.
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                });
    }

    private void callUpdateUserRecordApi(Map<String, Object> dynamicValuesMap) {
        showProgress();
        // The record is found by its InstanceId and gets the same label, value map, visibility
        // list and group id as the create path.
        UserRecordsAndCardsManager.getInstance().updateUserRecordApi(userRecordToEdit.InstanceId,
                CommonObjects.getEditTextValue(actLabel),
                dynamicValuesMap,
                visibleToList,
                groupId,
                (serviceURL, errorObject, baseResponse) -> {
                    hideProgress();
                    if (errorObject != null)
                        showError(errorObject);
                    else {
                        setResult(RESULT_OK);
                        this.finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen leaves the form as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MAP_LOCATION_REQUEST_CODE:
                    if (data != null) {
                        // The picked Address is read from the "returnData" extra. A null Address
                        // changes nothing.
                        mapAddress = (Address) data.getExtras().get("returnData");
                        if (mapAddress != null) {
                            // Each setText goes through the text listeners, so filling these
                            // fields re-runs validation for Save.
                            etCountry.setText(mapAddress.getCountryName());
                            etCity.setText(mapAddress.getLocality());
                            etPostalCode.setText(mapAddress.getPostalCode());
                            // Joins the first address line and the sub-locality with ", ". An
                            // empty part is left blank, so the result can be ", Sub" or "Line, ".
                            // The first line is used whenever getMaxAddressLineIndex() >= 0, so an
                            // address with no lines (index -1) gets an empty first part.
                            String address=String.format("%s, %s",(mapAddress.getMaxAddressLineIndex()>=0)?mapAddress.getAddressLine(0):"",!CommonObjects.testEmpty(mapAddress.getSubLocality())?mapAddress.getSubLocality():"");
                            etAddress.setText(address);
                            // Stored as "latitude,longitude" using Java's default double-to-string
                            // conversion. For example, 48.85 and 2.35 give "48.85,2.35", which
                            // isDuplicateValue and the next map launch then use.
                            geoLocationPoint = mapAddress.getLatitude()+","+mapAddress.getLongitude();
                        }
                    }
                    break;

            }
        }
    }


    // Clears focus and hides the keyboard when touching outside the focused field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Acts only on finger-down and only while an EditText has focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (v instanceof EditText) {

                Rect outRect = new Rect();

                v.getGlobalVisibleRect(outRect);

                // A tap outside the focused field's visible rectangle clears its focus and hides
                // the keyboard. A tap inside the field leaves both as they are.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }

            }

        }

        // The event is always passed on, so the tapped view still receives its touch after focus
        // is cleared.
        return super.dispatchTouchEvent(ev);

    }

}
