/*
 * Lets a user pick a password at the end of sign-up, or a new one at the end of a password reset,
 * and then drives the chain of network calls that follows. Each password edit and each
 * connectivity update runs toggleViewsEnable, which enables Done only when the device is online
 * and the password has at least six characters, and which redraws a three-bar strength meter. Done
 * sends either a reset request or a register request, and onNetworkResponse routes each reply by
 * its integer request type. A register reply stores the token and asks for the user; the user
 * reply stores the profile and creates a phone record, whose reply creates an SMS record and then
 * navigates on. Name, phone, country and verification code come from the shared UserConfig
 * singleton, which also receives the validated password.
 */
package com.belralor.lormetra.features.auth.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.PasswordStrength;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.authentication.RegisterNetworkRequest;
import com.belralor.lormetra.core.ion.requests.authentication.ResetPasswordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.records.CreateUserRecordNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginRegisterBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.CreateUserRecordResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseBackFragment;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.forgotpassword.ForgotPasswordFragment;
import com.belralor.lormetra.features.auth.forgotpassword.PasswordChangedFragment;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import javax.inject.Inject;

import static com.belralor.lormetra.core.helper.utils.CommonObjects.getEditTextValue;
import static com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty;

/**
 * Passes itself as the callback to every request it executes, so all replies, including chained
 * ones, come back to onNetworkResponse.
 */
public class CreatePasswordFragment extends BaseBackFragment implements INetworkResponseCallBack {

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.lormetra.stemexe.R.id.tvHeading)
    TextView tvHeading;
    @BindView(com.lormetra.stemexe.R.id.etPassword)
    EditText etPassword;
    @BindView(com.lormetra.stemexe.R.id.ibShowPassword)
    ImageButton ibShowPassword;
    @BindView(com.belralor.lormetra.R.id.tvDesc)
    TextView tvDesc;
    @BindView(com.belralor.lormetra.R.id.tvPasswordStrength)
    TextView tvPasswordStrength;
    @BindView(R.id.passwordStrength1)
    View passwordStrength1;
    @BindView(R.id.passwordStrength2)
    View passwordStrength2;
    @BindView(R.id.passwordStrength3)
    View passwordStrength3;
    @BindView(R.id.llPrivacyPolicyAndTerms)
    LinearLayout llPrivacyPolicyAndTerms;
    @BindView(R.id.llPasswordStrengthMeter)
    LinearLayout llPasswordStrengthMeter;
    @BindView(com.lormetra.stemexe.R.id.btnDone)
    Button btnDone;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @Inject
    Navigator navigator;
    @Inject
    PreferencesHelper preferencesHelper;

    /**
     * Starts false and is flipped by each tap on the show-password button.
     */
    private boolean isPasswordVisible;
    /**
     * Set once in initObjects; it chooses between reset mode and register mode for the screen
     * texts and for the request that Done sends.
     */
    private boolean isFromForgotPassword;

    /***** Override Methods *****/
    @Override
    public int layoutId() {
        return R.layout.fragment_create_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills navigator and preferencesHelper here in onCreate, so both are set before
        // onViewCreated and before any network reply can use them.
        getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initObjects();
    }

    /***** Views Initialization *****/
    private void initViews() {
        initToolbarNav(toolbar);
        mBaseActivity.setupKeyboardHideListener(llParent);

        // Sets the starting state of Done and of the strength meter once the views are bound,
        // before the user types anything.
        toggleViewsEnable(isNetworkConnected());
    }

    /***** Objects Initilization *****/
    private void initObjects() {
        if (getArguments() != null) {
            // Only the presence of the key matters; its value is never read, so any value turns on
            // reset mode.
            isFromForgotPassword = getArguments().containsKey(IdenediEnums.KEY_IS_FROM_FORGOT_PASSWORD);
        }
        if (isFromForgotPassword) {
            tvHeading.setText(commonActions.getResourceString(R.string.title_forgot_password_create_a_new_password));
            // INVISIBLE keeps the space these views take, so the rest of the layout does not shift
            // in reset mode.
            tvDesc.setVisibility(View.INVISIBLE);
            llPrivacyPolicyAndTerms.setVisibility(View.INVISIBLE);
            btnDone.setText(commonActions.getResourceString(R.string.btn_forgot_password_save_password));
        }
    }

    /***** Form Validation *****/
    private boolean requiredFormValidation() {
        boolean isValid = true;
        // The password must be non-empty and at least six characters long: "abc12" (5) fails,
        // while "abc123" (6) passes and is copied into UserConfig.
        if (testEmpty(getEditTextValue(etPassword)) || getEditTextValue(etPassword).length() < 6) {
            isValid = false;
        } else {
            // This copy is the password the register request reads later through getPassword, so a
            // stale or missing value here would register the wrong password.
            UserConfig.getInstance().setPassword(getEditTextValue(etPassword));
        }
        return isValid;
    }

    /***** Validate Button Actions *****/
    @OnClick({com.lormetra.stemexe.R.id.ibShowPassword, com.lormetra.stemexe.R.id.btnPrivacyPolicyAndTerms, com.lormetra.stemexe.R.id.btnDone})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case com.lormetra.stemexe.R.id.ibShowPassword:
                // The assignment flips the flag first, and the branch then tests the new value, so
                // each tap toggles between showing and masking the text.
                if (isPasswordVisible = !isPasswordVisible) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case com.lormetra.stemexe.R.id.btnPrivacyPolicyAndTerms:
                PrivacyAndTermsBottomSheetDialogFragment fragment = new PrivacyAndTermsBottomSheetDialogFragment();
                fragment.show(getChildFragmentManager(), "Custom");
                break;
            case com.lormetra.stemexe.R.id.btnDone:
                // Progress stays shown across the whole chain of requests and is hidden only at
                // the end of the chain, on an error, or inside the catch.
                showProgress();
                if (isFromForgotPassword) {
                    ResetPasswordNetworkRequest request =
                            new ResetPasswordNetworkRequest(
                                    10,
                                    UserConfig.getInstance().getRegion(),
                                    UserConfig.getInstance().getPhoneNumber(),
                                    getEditTextValue(etPassword),
                                    UserConfig.getInstance().getVerificationCode()
                            );
                    NetworkManager.getInstance().execute(request, this);
                } else {
                    RegisterNetworkRequest request =
                            new RegisterNetworkRequest(
                                    3,
                                    UserConfig.getInstance().getFirstName(),
                                    UserConfig.getInstance().getLastName(),
                                    UserConfig.getInstance().getUserCountry().getCountryShortName(),
                                    UserConfig.getInstance().getUserCountry().getCountryShortName(),
                                    UserConfig.getInstance().getPhoneNumber(),
                                    UserConfig.getInstance().getUserCountry().getCountryCode(),
                                    UserConfig.getInstance().getPassword(),
                                    UserConfig.getInstance().getVerificationCode()
                            );
                    NetworkManager.getInstance().execute(request, this);
                }
                break;
        }
    }

    @OnTextChanged(com.lormetra.stemexe.R.id.etPassword)
    void onTextChanged(CharSequence text) {
        // Re-checks the form on every keystroke, so Done and the strength meter follow the current
        // text.
        toggleViewsEnable(isNetworkConnected());
    }

    /**
     * An empty password hides the meter and its label. Otherwise every bar is first reset to the
     * dim colour, and then bars are lit from the left: one for WEAK, two for MEDIUM, three for
     * STRONG or VERY_STRONG.
     */
    private void calculatePasswordStrength(String password) {
        if (testEmpty(password)) {
            llPasswordStrengthMeter.setVisibility(View.GONE);
            tvPasswordStrength.setVisibility(View.GONE);
        } else {
            llPasswordStrengthMeter.setVisibility(View.VISIBLE);
            tvPasswordStrength.setVisibility(View.VISIBLE);
            PasswordStrength passwordStrength = PasswordStrength.calculate(password);
            AppLogger.INSTANCE.d("PasswordStrength", passwordStrength.name());

            tvPasswordStrength.setText(passwordStrength.msg);
            passwordStrength1.setBackgroundColor(commonActions.getResourceColor(R.color.colorWhite40));
            passwordStrength2.setBackgroundColor(commonActions.getResourceColor(R.color.colorWhite40));
            passwordStrength3.setBackgroundColor(commonActions.getResourceColor(R.color.colorWhite40));
            switch (passwordStrength) {
                case WEAK:
                    passwordStrength1.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    break;
                case MEDIUM:
                    passwordStrength1.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    passwordStrength2.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    break;
                case STRONG:
                case VERY_STRONG:
                    passwordStrength1.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    passwordStrength2.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    passwordStrength3.setBackgroundColor(commonActions.getResourceColor(R.color.white));
                    break;
            }
        }
    }

    private void toggleViewsEnable(boolean isEnable) {
        // Done is disabled first and enabled again only when both checks pass, so any failed check
        // leaves it disabled at half opacity.
        btnDone.setEnabled(false);
        btnDone.setAlpha(0.5f);
        // Because of short-circuit evaluation, validation runs only while online, so an offline
        // edit does not copy the password into UserConfig.
        if (isEnable && requiredFormValidation()) {
            btnDone.setEnabled(true);
            btnDone.setAlpha(1f);
        }
        // The meter is redrawn whatever the result of validation, so it still responds to typing
        // while Done is disabled.
        calculatePasswordStrength(getEditTextValue(etPassword));
    }

    /***** Overridden method for network connection, listener for observers *****/
    @Override
    public void update(Observable observable, Object data) {
        // Runs on connectivity changes that the base class observes, so Done turns on or off as
        // the network comes and goes.
        super.update(observable, data);
        toggleViewsEnable(isNetworkConnected());
    }

    /**
     * Builds a record request carrying the full phone number and the authorized country code. The
     * label is "Call" only for request type 13; any other type, such as 133, gets "SMS".
     */
    private CreateUserRecordNetworkRequest getCreateUserRecordRequestWithType(final int requestType, final String type) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("PhoneNumber", UserConfig.getInstance().getFullPhoneNumber());
        fields.put("CountryISOCode", UserConfig.getInstance().getAuthorizedCountryCode());
        CreateUserRecordNetworkRequest createVerifiedRecordRequest = new CreateUserRecordNetworkRequest(requestType, type, requestType == 13 ? "Call" : "SMS", fields, null);
        return createVerifiedRecordRequest;
    }

    @Override
    public void onNetworkResponse(int requestType, Exception e, BaseNetworkResponseBean response) {
        // Any failure ends the chain: progress is hidden and an error dialog is shown. The dialog
        // defaults to the generic server-failure text.
        if (e != null) {
            hideProgress();

            String message = commonActions.getResourceString(R.string.error_message_failure_server);
            // getClass().equals matches only IdenediApiException itself, not subclasses. Its own
            // message is used, unless its type is PHONE_ALREADY_EXISTS, which gets the localized
            // "already exists" text.
            if (e.getClass().equals(IdenediApiException.class)) {
                IdenediApiException ex = (IdenediApiException) e;
                message = ex.Message;
                if (ex.IdenediExceptionType.equals(IdenediApiException.PHONE_ALREADY_EXISTS)) {
                    message = commonActions.getResourceString(R.string.error_message_sign_up_phone_number_already_exist);
                }
            } else {
                // Only non-API exceptions re-run toggleViewsEnable, and they pass true without
                // checking the current connection.
                toggleViewsEnable(true);
            }
            // Skips the dialog when the fragment is no longer attached, because by then the reply
            // has arrived after the screen is gone.
            if (isAdded()) {
                commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), message, commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
            }
            return;
        }
        try {
            switch (requestType) {
                case 3:
                    LoginRegisterBean responseBean = (LoginRegisterBean) response;
                    // The chain goes on only when the register reply carries a non-empty token.
                    // That token is saved first, so the user request that follows is sent after it
                    // is stored.
                    if (!testEmpty(responseBean.Token)) {
                        preferencesHelper.setIdenediAccessToken(responseBean.Token);
                        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                            // For the StemeXe flavor the user request of type 5 goes out at once.
                            // Other flavors first wait for fetchAddOnsAndSetupConfigs to succeed.
                            UserNetworkRequest userRequest = new UserNetworkRequest(5, "");
                            NetworkManager.getInstance().execute(userRequest, this);
                        } else {
                            GroupsManager.getInstance().fetchAddOnsAndSetupConfigs((apiType, exception, response1) -> {
                                if (exception == null) {
                                    UserNetworkRequest userRequest = new UserNetworkRequest(5, "");
                                    NetworkManager.getInstance().execute(userRequest, this);

                                    // If new account is created, this code gets executed.
                                    preferencesHelper.setStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER(), "");
                                    // The stored device-token preference is cleared just before
                                    // GroupsManager checks and registers the token for group
                                    // notifications.
                                    GroupsManager.getInstance().checkAndRegisterDeviceTokenForGroupNotifications(false);
                                } else {
                                    // A failed add-on fetch ends the chain here with the generic
                                    // server error, and the user request is never sent.
                                    hideProgress();
                                    if (isAdded()) {
                                        commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), commonActions.getResourceString(R.string.error_message_failure_server), commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 5:
                    // The phone record request of type 13 is sent before the user data below is
                    // stored. Its reply continues the chain in case 13.
                    CreateUserRecordNetworkRequest createVerifiedRecordRequest = getCreateUserRecordRequestWithType(13, IdenediEnums.CONTACT_TYPE_PHONE);
                    NetworkManager.getInstance().execute(createVerifiedRecordRequest, this);

                    UserBean userBean = (UserBean) response;
                    UserConfig.getInstance().setUserBean(userBean);
                    // The access token saved in case 3 is copied into UserConfig, and the whole
                    // UserConfig is then persisted together with the user identifier.
                    UserConfig.getInstance().setAccessToken(preferencesHelper.getIdenediAccessToken());
                    preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                    preferencesHelper.setUserIdenedi(userBean.UserIdenedi);
                    // Registration event for FireBase Analytics
                    FirebaseAnalytics.getInstance(mBaseActivity).logEvent("sign_up", null);
                    FirebaseAnalytics.getInstance(mBaseActivity).setUserId(userBean.UserIdenedi);
                    FirebaseAnalytics.getInstance(mBaseActivity).setUserProperty("idenedi", userBean.UserIdenedi);
                    // Registration event for FireBase Analytics End
                    break;
                case 13:
                    CreateUserRecordResponseBean billingRecordResponse = (CreateUserRecordResponseBean) response;
                    // An empty str in the reply stops the chain here, so the SMS record request
                    // and the navigation never happen.
                    if (!testEmpty(billingRecordResponse.str)) {
                        UserRecord userRecord = new UserRecord();
                        userRecord.Type = IdenediEnums.CONTACT_TYPE_PHONE;
                        userRecord.Label = "Call";
                        userRecord.Value = UserConfig.getInstance().getFullPhoneNumber();
                        userRecord.CountryISOCode = UserConfig.getInstance().getAuthorizedCountryCode();
                        userRecord.InstanceId = billingRecordResponse.str;
                        userRecord.UserIdenedi = UserConfig.getInstance().getIdentity();
                        AppLogger.INSTANCE.d("Response", "insertRecord Call");
                        // Type 133 routes the next reply to the final case and gives the record
                        // the "SMS" label through getCreateUserRecordRequestWithType.
                        CreateUserRecordNetworkRequest smsRequest = getCreateUserRecordRequestWithType(133, IdenediEnums.CONTACT_TYPE_SMS);
                        NetworkManager.getInstance().execute(smsRequest, this);
                    }
                    break;
                case 133:
                    billingRecordResponse = (CreateUserRecordResponseBean) response;
                    // This is the last step of the sign-up chain; progress is hidden here once a
                    // non-null reply with a non-empty str arrives.
                    if (billingRecordResponse != null && !testEmpty(billingRecordResponse.str)) {
                        UserRecord userRecord = new UserRecord();
                        userRecord.Type = IdenediEnums.CONTACT_TYPE_SMS;
                        userRecord.Label = "For SMS";
                        userRecord.Value = UserConfig.getInstance().getFullPhoneNumber();
                        userRecord.CountryISOCode = UserConfig.getInstance().getAuthorizedCountryCode();
                        userRecord.InstanceId = billingRecordResponse.str;
                        userRecord.UserIdenedi = UserConfig.getInstance().getIdentity();
                        AppLogger.INSTANCE.d("Response", "insertRecord SMS");

                        hideProgress();
                        // A pending action, saved when a guest was asked to log in, takes
                        // priority: it is posted on the bus and this activity finishes instead of
                        // opening the main screens.
                        if (AuthenticatorActivity.Companion.getRequiresLoginAction() != null) {
                            BusProvider.bus().post(new UserLoggedInFromGuestEvent(AuthenticatorActivity.Companion.getRequiresLoginAction()));
                            mBaseActivity.finish();
                        } else {
                            if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                                if (("stemeXe".toLowerCase().equals("ebuild")) || ("stemeXe".toLowerCase().equals("aswaq")) || ("stemeXe".toLowerCase().equals("alberwaz"))) {
                                    navigator.showMainTabsForEBuildAfterLoginOrCreateAccountAnd(mBaseActivity);
                                } else {
                                    // Clears the cached groups list before opening group
                                    // selection, and the extra tells that screen it was reached
                                    // from registration.
                                    GroupsManager.getInstance().setLoggedInUserCacheGroupsList(null);
                                    Intent intent = ChooseGroupActivity.callingIntent(mBaseActivity, true);
                                    intent.putExtra(IdenediEnums.KEY_CHOOSE_GROUP_IS_CAME_FROM_REGISTRATION, true);
                                    startActivity(intent);
                                    mBaseActivity.finish();
                                }
                            } else {
                                navigator.showMainTabs(mBaseActivity);
                            }
                        }
                    }
                    break;
                case 10:
                    // A successful reset shows a toast, then starts PasswordChangedFragment while
                    // popping the stack back to ForgotPasswordFragment.
                    hideProgress();
                    ToastUtils.showToast(getContext(), commonActions.getResourceString(R.string.toast_message_forgot_password_reset_password));
                    PasswordChangedFragment passwordChangedFragment = new PasswordChangedFragment();
                    startWithPopTo(passwordChangedFragment, ForgotPasswordFragment.class, true);
                    break;
            }
        } catch (Exception ex) {
            // Any exception thrown while handling a reply, such as a failed cast when a response
            // is not of the expected bean type, hides progress and shows the exception message as
            // a toast.
            hideProgress();
            ToastUtils.showToast(mBaseActivity, ex.getMessage());
        }
    }
}
