/*
 * Collects the phone number during sign-up, requests an SMS verification code for it, and opens
 * the code verification step on success. Three inputs work together: etPickCountry shows a country
 * name, etCountry holds its dialing code, and etMobileNumber holds the number formatted by a mask.
 * Defaults come from UserConfig's SIM country, then the user country, then the first list entry.
 * After that, the picker dialog or a typed code keeps name and code in step via
 * getSelectedCodeIndex. Every change reruns toggleViewsEnable, whose validation also stores the
 * dash-free number and the matched Country into UserConfig, which the Next request then reads.
 */
package com.belralor.lormetra.features.auth.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.maskformatter.MaskFormatter;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.authentication.SendSMSVerificationCodeNetworkRequest;
import com.belralor.lormetra.core.platform.BaseBackFragment;
import com.belralor.lormetra.features.others.countrypicker.Country;
import com.belralor.lormetra.features.others.countrypicker.CountryPicker;
import com.belralor.lormetra.features.others.countrypicker.CountryPickerListener;

import java.util.ArrayList;
import java.util.Observable;

public class EnterYourNumberFragment extends BaseBackFragment {

    //region Variables
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.belralor.lormetra.R.id.etPickCountry)
    EditText etPickCountry;
    @BindView(com.lormetra.stemexe.R.id.etCountry)
    EditText etCountry;
    @BindView(com.lormetra.stemexe.R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(com.lormetra.stemexe.R.id.btnNext)
    Button btnNext;
    //endregion

    //region Constants
    private static final String IBAN_MASK = "dddd-dd-ddddddddd";
    //endregion

    //region Variables
    private ArrayList<Object> arrayListCountries;
    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before initObjects, so the first button check happens before the mask,
        // the country list and the defaults are in place.
        initViews();
        initObjects();
    }

    private void initViews() {

        initToolbarNav(toolbar);

        // Under Keyboard hide handle
        mBaseActivity.setupKeyboardHideListener(llParent);

        toggleViewsEnable(isNetworkConnected());
        // For Arabic, the picker's trailing icon is swapped to a left-pointing arrow.
        if (LocaleManager.getLocale(getResources()).getLanguage().equals("ar")) {
            setupArabicViews();
        }
    }

    private void setupArabicViews() {
        // Relative positions (start, top, end, bottom) are used, so the icon sits at the end for
        // the current layout direction.
        etPickCountry.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.belralor.lormetra.R.drawable.ic_arrow_left_white_24dp, 0);
    }

    private void initObjects() {
        //region Generate mobile number field mask
        MaskFormatter fourDigitTwoDigitFiveDigitFormatIBAN = new MaskFormatter(IBAN_MASK, etMobileNumber, '-');
        // The formatter is itself a TextWatcher on the number field, so it sees every edit
        // alongside the onTextChanged handler bound for this field.
        etMobileNumber.addTextChangedListener(fourDigitTwoDigitFiveDigitFormatIBAN);
        //endregion

        arrayListCountries = commonActions.getCountryCodesList();

        //region Default Country Pick - based on following precedence rules
        if (UserConfig.getInstance().getSimCountry() != null) {

            etPickCountry.setText(UserConfig.getInstance().getSimCountry().getCountryName());
            etCountry.setText(UserConfig.getInstance().getSimCountry().getCountryCode());

        } else if (UserConfig.getInstance().getUserCountry() != null) {

            etPickCountry.setText(UserConfig.getInstance().getUserCountry().getCountryName());
            etCountry.setText(UserConfig.getInstance().getUserCountry().getCountryCode());

        } else if (arrayListCountries != null && arrayListCountries.size() > 0) {

            Country defaultCountry = (Country) arrayListCountries.get(0);
            etPickCountry.setText(defaultCountry.getCountryName());
            etCountry.setText(defaultCountry.getCountryCode());
        }
        //endregion

        etCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty code leaves the name as it is; otherwise the name is resynced from the
                // code.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etCountry))) {
                    if (getSelectedCodeIndex() < 0) {
                        // A code with no match clears the name, so the next getSelectedCodeIndex
                        // call matches on the code alone.
                        etPickCountry.setText("");
                    } else {
                        Country country = (Country) arrayListCountries.get(getSelectedCodeIndex());
                        etPickCountry.setText(country.getCountryName());
                    }
                }
                // Runs whether or not the code is empty, so erasing the code disables Next.
                toggleViewsEnable(isNetworkConnected());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({
            com.belralor.lormetra.R.id.etPickCountry,
            com.lormetra.stemexe.R.id.btnNext
    })
    protected void onClickListener(View v) {
        switch (v.getId()) {
            case com.belralor.lormetra.R.id.etPickCountry:
                //region Open countries picker dialog
                CountryPicker countryPicker = CountryPicker.newInstance("Select Country");
                // Called on the class itself after creating the instance, passing an empty list.
                CountryPicker.setAddedCountries(new ArrayList<>());
                countryPicker.setListener(new CountryPickerListener() {
                    @Override
                    public void onSelectCountry(Country country) {
                        // Setting etCountry here fires its watcher, which re-resolves the country
                        // by code and name and rechecks Next.
                        etPickCountry.setText(country.getCountryName());
                        etCountry.setText(country.getCountryCode());
                    }
                });
                countryPicker.show(mBaseActivity.getSupportFragmentManager(), "COUNTRY_PICKER");
                //endregion
                break;
            case com.lormetra.stemexe.R.id.btnNext:
                showProgress();
                // Reads the country short name and full phone number from UserConfig, where
                // requiredFormValidation last stored them; the blank string and 1 are passed as
                // given.
                SendSMSVerificationCodeNetworkRequest sendSMSVerificationCodeNetworkRequest = new SendSMSVerificationCodeNetworkRequest(UserConfig.getInstance().getUserCountry().getCountryShortName(), UserConfig.getInstance().getFullPhoneNumber(), "", 1);
                NetworkManager.getInstance().execute(sendSMSVerificationCodeNetworkRequest, new INetworkResponseCallBack() {
                    @Override
                    public void onNetworkResponse(int serviceType, Exception response, BaseNetworkResponseBean networkResponse) {
                        // Progress is hidden on every response before branching.
                        hideProgress();
                        if (response != null) {
                            // Default message for any failure; replaced below for API errors.
                            String errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_failure_server);
                            // An exact class match, so only IdenediApiException itself, not a
                            // subclass, takes the API-specific message path.
                            if (response.getClass().equals(IdenediApiException.class)) {
                                IdenediApiException apiException = (IdenediApiException) response;
                                // Starts from the server-supplied message; the two known types
                                // below replace it with local strings.
                                errorMessage = apiException.Message;
                                if (apiException.IdenediExceptionType.equals(IdenediApiException.PHONE_ALREADY_EXISTS)) {
                                    errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_sign_up_phone_number_already_exist);
                                } else if (apiException.IdenediExceptionType.equals(IdenediApiException.INVALID_USER)) {
                                    errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_sign_up_invalid_user);
                                }
                            } else {
                                // Only non-API failures re-run the button check here, with the
                                // network flag forced to true.
                                toggleViewsEnable(true);
                            }
                            // Dialogs and navigation are skipped when the fragment is no longer
                            // attached, since the response can arrive after it has left.
                            if (isAdded()) {
                                commonActions.showMaterialErrorDialog(
                                        commonActions.getResourceString(com.belralor.lormetra.R.string.dialog_title_error),
                                        errorMessage,
                                        commonActions.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_ok),
                                        "");
                            }
                        } else if (isAdded()) {
                            //region Code sent successfully then move to code verification screen
                            ToastUtils.showToast(getContext(), commonActions.getResourceString(com.belralor.lormetra.R.string.toast_message_sign_up_code_sent));
                            // Success path: a toast, then CodeVerificationFragment is pushed.
                            start(new CodeVerificationFragment());
                            //endregion
                        }
                    }
                });
                break;
        }
    }

    private boolean requiredFormValidation() {
        boolean result = false;
        // The length check counts the masked text including its dashes, while the number stored
        // below has them removed; for example, "1234-56" is stored as "123456".
        if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etCountry)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etPickCountry)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etMobileNumber)) && CommonObjects.getEditTextValue(etMobileNumber).length() >= 5) {
            result = true;
            String phoneNumber = CommonObjects.getEditTextValue(etMobileNumber).replace("-", "");
            UserConfig.getInstance().setPhoneNumber(phoneNumber);
            // The Country stored is the list entry matched by the current code and name.
            UserConfig.getInstance().setUserCountry((Country) arrayListCountries.get(getSelectedCodeIndex()));
        }
        return result;
    }

    @OnTextChanged({
            com.lormetra.stemexe.R.id.etMobileNumber
    })
    void onTextChanged(CharSequence s) {
        // Only the mobile number is bound here; code edits reach toggleViewsEnable through the
        // watcher added in initObjects.
        toggleViewsEnable(isNetworkConnected());
    }

    private void toggleViewsEnable(boolean flag) {
        // Disabled at half opacity by default; enabled at full opacity only with network and a
        // valid form.
        btnNext.setEnabled(false);
        btnNext.setAlpha((float) 0.5);

        // Skipping validation when offline also means UserConfig is not updated.
        if (flag) {
            if (requiredFormValidation()) {
                btnNext.setEnabled(true);
                btnNext.setAlpha((float) 1);
            }
        }
    }

    @Override
    public void update(Observable o, Object data) {
        super.update(o, data);
        // Rechecks Next with the current isNetworkConnected value whenever the observed source
        // notifies.
        toggleViewsEnable(isNetworkConnected());
    }

    private int getSelectedCodeIndex() {
        for (int index = 0; index < arrayListCountries.size(); index++) {
            Country country = (Country) arrayListCountries.get(index);
            // Code and name are re-read on each iteration; the result is the first list index that
            // matches.
            String countryCode = CommonObjects.getEditTextValue(etCountry);
            String countryName = CommonObjects.getEditTextValue(etPickCountry);

            // A code typed without "+" is compared with a "+" prefix; for example, "12" is matched
            // as "+12".
            if (!countryCode.contains("+")) {
                countryCode = "+" + countryCode;
            }

            // With no name shown, the first entry with the same code wins; with a name, both code
            // and name must be equal.
            if (CommonObjects.testEmpty(countryName)) {
                if (country.getCountryCode().equals(countryCode)) {
                    return index;
                }
            } else {
                if (country.getCountryCode().equals(countryCode) && country.getCountryName().equals(countryName)) {
                    return index;
                }
            }
        }
        // Returned when no entry matches.
        return -1;
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_enter_your_number;
    }
}
