/*
 * Lets the user pick a country and enter a mobile number, then asks the server to send a
 * verification code for resetting the password. Typing and base-class updates both run
 * toggleViewsEnable, which enables the reset button only when the device is connected and the form
 * passes. On success the phone number and country are stored in UserConfig and
 * CodeVerificationFragment opens, flagged as the forgot-password flow; on failure an error dialog
 * is shown.
 */
package com.belralor.lormetra.features.auth.forgotpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.maskformatter.MaskFormatter;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.authentication.SendSMSVerificationCodeNetworkRequest;
import com.belralor.lormetra.core.platform.BaseBackFragment;
import com.belralor.lormetra.features.auth.signup.CodeVerificationFragment;
import com.belralor.lormetra.features.others.countrypicker.Country;
import com.belralor.lormetra.features.others.countrypicker.CountryPicker;

import java.util.ArrayList;
import java.util.Observable;

public class ForgotPasswordFragment extends BaseBackFragment {

    /**
     * Pattern handed to MaskFormatter with '-' as its separator; any dashes that end up in the
     * text are stripped again before the number is sent.
     */
    private static final String IBAN_MASK = "dddd-dd-ddddddddd";

    //View
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.etCountry)
    EditText etCode;
    @BindView(com.lormetra.stemexe.R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(com.belralor.lormetra.R.id.btnResetMyPassword)
    Button btnResetMyPassword;

    //Object
    private ArrayList<Object> arrayListCountries;
    /**
     * Country whose short name goes into the SMS request and which is saved to UserConfig on
     * success; it is set in initObjects and replaced by each picker choice.
     */
    private Country selectedCountry;

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_forgot_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs the first button check before initObjects fills in the country code, and
        // that later setText does not run the check again, since only the mobile field has a text
        // listener; the button next updates on the first keystroke.
        initViews();
        initObjects();
    }

    /**
     * Method to initialise Views
     */
    private void initViews() {
        initToolbarNav(toolbar);
        mBaseActivity.setupKeyboardHideListener(llParent);
        toggleViewsEnable(isNetworkConnected());
    }//end of initViews()

    /**
     * Method to initialise objects
     */
    private void initObjects() {
        MaskFormatter maskFormatter = new MaskFormatter(IBAN_MASK, etMobileNumber, '-');
        etMobileNumber.addTextChangedListener(maskFormatter);
        arrayListCountries = commonActions.getCountryCodesList();
        // The default country comes from the device's telephony region, then from the region saved
        // in UserConfig, then from the first entry of the country list, each fallback used only
        // when the previous value is empty.
        String simCountryCode = CommonObjects.getDeviceFromTelephonyManagerRegion(requireContext());
        if (CommonObjects.testEmpty(simCountryCode)) {
            simCountryCode = UserConfig.getInstance().getRegion();
            if (CommonObjects.testEmpty(simCountryCode)) {
                simCountryCode = ((Country) arrayListCountries.get(0)).getCountryShortName();
            }
        }
        if (!CommonObjects.testEmpty(simCountryCode)) {
            // If no Country matches the code, etCode keeps its current text and selectedCountry
            // becomes null, unless the stored SIM country below sets it.
            selectedCountry = commonActions.getCountryObject(simCountryCode);
            if (selectedCountry != null) {
                etCode.setText(selectedCountry.getCountryCode());
            }
        }

        // A stored SIM country overrides both the code shown and selectedCountry.
        if (UserConfig.getInstance().getSimCountry() != null) {
            selectedCountry = UserConfig.getInstance().getSimCountry();
            etCode.setText(UserConfig.getInstance().getSimCountry().getCountryCode());
        }
    }//end of initObjects()

    /**
     * Method to validate required fields
     *
     * @return boolean value indicating required fields validation(false: if  not valid, true: otherwise)
     */
    private boolean requiredFormValidation() {
        // Passes when the country field is not empty and the number field, as displayed and
        // including any dashes, has at least 5 characters; for example "12-34" passes on its 5
        // characters even though only 4 digits are sent.
        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etCode)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etMobileNumber)) && CommonObjects.getEditTextValue(etMobileNumber).length() >= 5;
    }//end of requiredFormValidation()

    @OnTextChanged(com.lormetra.stemexe.R.id.etMobileNumber)
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected());
    }//end of onTextChanged()

    /**
     * Method to toggle views enable/disable state
     *
     * @param state boolean value identifying whether enabled or disabled views
     */
    private void toggleViewsEnable(boolean state) {
        // The button is first reset to disabled and half transparent, so it ends up enabled only
        // when both the state flag and the form check pass; a false state disables it whatever the
        // form holds.
        btnResetMyPassword.setEnabled(false);
        btnResetMyPassword.setAlpha(0.5f);
        if (state) {
            if (requiredFormValidation()) {
                btnResetMyPassword.setEnabled(true);
                btnResetMyPassword.setAlpha(1.0f);
            }
        }
    }//end of toggleViewsEnable()

    @Override
    public void update(Observable o, Object arg) {
        // Runs when the base class receives a java.util.Observable notification, so the button
        // follows isNetworkConnected even when the user is not typing.
        super.update(o, arg);
        toggleViewsEnable(isNetworkConnected());
    }//end of update()

    @OnClick({com.lormetra.stemexe.R.id.etCountry, com.belralor.lormetra.R.id.btnResetMyPassword})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case com.belralor.lormetra.R.id.btnResetMyPassword:
                // Progress is shown before the asynchronous request and hidden first thing in the
                // callback, whatever the outcome.
                showProgress();
                // Mask dashes are removed, so "1234-56-789" is sent as "123456789"; the country
                // that is sent comes from selectedCountry, not from the text in etCode.
                String pMobileNumber = CommonObjects.getEditTextValue(etMobileNumber).replace("-", "");
                CommonObjects.getEditTextValue(etCode);
                SendSMSVerificationCodeNetworkRequest sendSMSVerificationCodeNetworkRequest = new SendSMSVerificationCodeNetworkRequest(selectedCountry.getCountryShortName(), "", pMobileNumber, 1);
                NetworkManager.getInstance().execute(sendSMSVerificationCodeNetworkRequest, new INetworkResponseCallBack() {
                    @Override
                    public void onNetworkResponse(int subServiceType, Exception userException, BaseNetworkResponseBean responseBean) {

                        hideProgress();
                        if (userException != null) {
                            // The generic server message is the fallback; an IdenediApiException
                            // replaces it with its own Message, and two known exception types
                            // replace that in turn with local strings.
                            String errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_failure_server);

                            // An exact class comparison, so a subclass of IdenediApiException
                            // takes the else branch like any other exception.
                            if (userException.getClass().equals(IdenediApiException.class)) {
                                IdenediApiException exception = (IdenediApiException) userException;
                                errorMessage = exception.Message;

                                // check if the exception is due to phone number is already exist
                                if (exception.IdenediExceptionType.equals(IdenediApiException.PHONE_ALREADY_EXISTS)) {
                                    errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_sign_up_phone_number_already_exist);
                                } else if (exception.IdenediExceptionType.equals(IdenediApiException.INVALID_USER)) { // check it the exception is due to invalid user ( not register )
                                    errorMessage = commonActions.getResourceString(com.belralor.lormetra.R.string.error_message_sign_up_invalid_user);
                                }
                            } else {
                                // Only non-API failures run the check again, and they pass true,
                                // which enables the button whenever the form is valid without
                                // consulting connectivity.
                                toggleViewsEnable(true);
                            }

                            // The dialog is shown only while the fragment is still attached, since
                            // the response can arrive after the fragment has been removed.
                            if (isAdded()) {
                                commonActions.showMaterialErrorDialog(commonActions.getResourceString(com.belralor.lormetra.R.string.dialog_title_error), errorMessage, commonActions.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_ok), "");
                            }
                        } else if (isAdded()) {
                            // This branch runs only on success with the fragment still attached; a
                            // detached fragment gets no toast, no stored data and no navigation.
                            ToastUtils.showToast(getContext(), commonActions.getResourceString(com.belralor.lormetra.R.string.toast_message_sign_up_code_sent));
                            // Phone, country and region are stored before navigation so the
                            // verification and new-password screens can read them.
                            UserConfig.getInstance().setPhoneNumber(pMobileNumber);
                            UserConfig.getInstance().setUserCountry(selectedCountry);
                            UserConfig.getInstance().setRegion(selectedCountry.getCountryShortName());
                            CodeVerificationFragment codeVerificationFragment = new CodeVerificationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(IdenediEnums.KEY_IS_FROM_FORGOT_PASSWORD, true);
                            codeVerificationFragment.setArguments(bundle);

                            start(codeVerificationFragment);
                        }
                    }
                });
                break;
            case com.lormetra.stemexe.R.id.etCountry:
                CountryPicker picker = CountryPicker.newInstance("Select Country");
                CountryPicker.setAddedCountries(new ArrayList<Country>());
                // A chosen country updates both the code field and selectedCountry, but does not
                // check the reset button again.
                picker.setListener(country -> {
                    etCode.setText(country.getCountryCode());
                    selectedCountry = country;
                });
                picker.show(mBaseActivity.getSupportFragmentManager(), "COUNTRY_PICKER");
                break;
        }
    }//end of onClickListener()
}//end of ForgotPasswordFragment{}
