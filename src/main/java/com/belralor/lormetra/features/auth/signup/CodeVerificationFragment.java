/*
 * Screen where the user enters the SMS code, for either sign-up or forgot-password. initObjects
 * picks the flow from the arguments and swaps the heading, description and button texts for
 * forgot-password. Typing and observer updates rerun toggleViewsEnable, which enables Next only
 * when the device is online and the pin view is not empty. Next sends a verify request of type 2
 * and Resend sends a send-code request of type 1, both filled from the UserConfig singleton.
 * onNetworkResponse then shows an error dialog, a toast, or, after verification, stores the code
 * and opens CreatePasswordFragment.
 */
package com.belralor.lormetra.features.auth.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chaos.view.PinView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.IdenediApiException;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.authentication.SendSMSVerificationCodeNetworkRequest;
import com.belralor.lormetra.core.ion.requests.authentication.VerifySMSVerificationCodeNetworkRequest;
import com.belralor.lormetra.core.platform.BaseBackFragment;

import java.util.Observable;

/**
 * InnerFragment for Signup Steps
 */
@SuppressWarnings("ConstantConditions")
public class CodeVerificationFragment extends BaseBackFragment implements INetworkResponseCallBack {
    @BindView(com.lormetra.stemexe.R.id.tvHeading)
    TextView tvHeading;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.pinView)
    PinView pinView;
    @BindView(com.lormetra.stemexe.R.id.btnNext)
    Button btnNext;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set from the arguments in initObjects. It decides the texts, the request fields and whether
     * CreatePasswordFragment receives the forgot-password flag; it defaults to the sign-up flow.
     */
    boolean isFromForgotPassword = false;

    /**
     * Sets the layout id from derived CodeVerificationFragment
     */
    @Override
    public int layoutId() {
        return R.layout.fragment_code_verification;
    }

    /**
     * Initialize the UI
     *
     * @param view               mView
     * @param savedInstanceState mSavedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObjects();
    }

    private void initViews() {
        initToolbarNav(toolbar);

        mBaseActivity.setupKeyboardHideListener(llParent);

        // Runs once on creation, so Next starts disabled when offline or while the pin view is
        // still empty.
        toggleViewsEnable(isNetworkConnected());
    }

    private void initObjects() {
        // Only the presence of the key matters, not its value: a bundle holding the key set to
        // false still selects the forgot-password flow.
        if (getArguments() != null)
            isFromForgotPassword = getArguments().containsKey(IdenediEnums.KEY_IS_FROM_FORGOT_PASSWORD);

        if (isFromForgotPassword) {
            tvHeading.setText(commonActions.getResourceString(R.string.title_forgot_password_enter_your_code));
            tvDesc.setText(commonActions.getResourceString(R.string.desc_forgot_password_enter_your_code));
            btnNext.setText(commonActions.getResourceString(R.string.btn_forgot_password_submit));
        }
    }

    /**
     * Form validation for the verification code
     *
     * @return boolean for Validation Status
     */
    private boolean requiredFormValidation() {
        // No length or digit check is made here; the result rests on CommonObjects.testEmpty
        // alone.
        String pinViewValue = CommonObjects.getEditTextValue(pinView);
        if (CommonObjects.testEmpty(pinViewValue)) {
            return false;
        }
        return true;
    }

    /**
     * Callback for the text being changed in the edit text
     *
     * @param s Input String
     */
    @OnTextChanged(value = R.id.pinView,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        toggleViewsEnable(isNetworkConnected());
    }

    /**
     * Show the buttons in the enabled state
     *
     * @param status boolean value for enabling/disabling the views
     */
    private void toggleViewsEnable(boolean status) {
        // The button is always disabled first and re-enabled only when both conditions hold, so
        // every call leaves it in a known state. For example, online with an empty pin gives a
        // disabled button at alpha 0.5.
        btnNext.setEnabled(false);
        btnNext.setAlpha(0.5f);
        if (status && requiredFormValidation()) {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1f);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Rechecks the button each time the base class's observer is notified, so Next follows
        // isNetworkConnected without any input from the user.
        super.update(o, arg);
        toggleViewsEnable(isNetworkConnected());
    }

    /**
     * Click listener for the views.
     *
     * @param view mView
     */
    @OnClick({com.lormetra.stemexe.R.id.btnNext, R.id.btnResend})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case com.lormetra.stemexe.R.id.btnNext:
                showProgress();
                // Type 2 is the value onNetworkResponse matches to treat a success as a verified
                // code. The pin, the country short name and the phone number come from current
                // state.
                VerifySMSVerificationCodeNetworkRequest request = new VerifySMSVerificationCodeNetworkRequest(2,
                        CommonObjects.getEditTextValue(pinView),
                        UserConfig.getInstance().getUserCountry().getCountryShortName(),
                        UserConfig.getInstance().getPhoneNumber(),
                        "");
                // For forgot-password, the stored number moves from the phone field to the
                // identity field, and the phone field is cleared.
                if (isFromForgotPassword) {
                    request.setPhoneNumber("");
                    request.setIdentity(UserConfig.getInstance().getPhoneNumber());
                }
                NetworkManager.getInstance().execute(request, this);
                break;
            case R.id.btnResend:
                showProgress();
                // Type 1 makes a successful reply show only the code-resent toast.
                SendSMSVerificationCodeNetworkRequest sendSMSVerificationCodeNetworkRequest =
                        new SendSMSVerificationCodeNetworkRequest(UserConfig.getInstance().getUserCountry().getCountryShortName(),
                                UserConfig.getInstance().getPhoneNumber(),
                                "",
                                1);
                if (isFromForgotPassword) {
                    sendSMSVerificationCodeNetworkRequest.setPhoneNumber("");
                    sendSMSVerificationCodeNetworkRequest.setIdentity(UserConfig.getInstance().getPhoneNumber());
                }
                NetworkManager.getInstance().execute(sendSMSVerificationCodeNetworkRequest, this);
                break;
        }
    }

    /**
     * To handle the responses from Network Manager.
     *
     * @param type       mType
     * @param exception  mException
     * @param baseBean mBaseBean
     */
    @Override
    public void onNetworkResponse(int type, Exception exception, BaseNetworkResponseBean baseBean) {
        // Progress is hidden first, whatever the outcome.
        hideProgress();
        if (exception != null) {
            String error = commonActions.getResourceString(R.string.error_message_failure_server);
            // The class is compared exactly, so a subclass of IdenediApiException falls through to
            // the generic server-failure text.
            if (exception.getClass().equals(IdenediApiException.class)) {
                IdenediApiException apiException = (IdenediApiException) exception;
                error = apiException.Message;
                // Two known types get local texts; any other API error shows the server's Message
                // unchanged.
                if (apiException.IdenediExceptionType.equals(IdenediApiException.INVALID_VERIFICATION_CODE)) {
                    error = commonActions.getResourceString(R.string.error_message_sign_up_invalid_code);
                } else if (apiException.IdenediExceptionType.equals(IdenediApiException.INVALID_USER)) {
                    error = commonActions.getResourceString(R.string.error_message_sign_up_invalid_user);
                }
            } else {
                // Only non-API failures rerun the button check, passing true regardless of
                // connectivity, so Next is enabled whenever the pin is filled.
                toggleViewsEnable(true);
            }
            // The dialog is skipped if the fragment is no longer attached when the reply arrives.
            if (isAdded())
                commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), error,
                        commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
        } else {
            // These types match the ones set on the requests in onClickListener; any other type is
            // ignored.
            switch (type) {
                case 1:
                    ToastUtils.showToast(getContext(), commonActions.getResourceString(R.string.toast_message_sign_up_code_resent));
                    break;
                case 2:
                    ToastUtils.showToast(getContext(), commonActions.getResourceString(R.string.toast_message_sign_up_code_verified));
                    // The entered code is kept in UserConfig before CreatePasswordFragment is
                    // started.
                    UserConfig.getInstance().setVerificationCode(CommonObjects.getEditTextValue(pinView));
                    CreatePasswordFragment createPasswordFragment = new CreatePasswordFragment();
                    // The flag is passed on only for forgot-password; in sign-up the next fragment
                    // gets no arguments.
                    if (isFromForgotPassword) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(IdenediEnums.KEY_IS_FROM_FORGOT_PASSWORD, true);
                        createPasswordFragment.setArguments(bundle);
                    }
                    start(createPasswordFragment);
                    break;
            }
        }
    }

}
