/*
 * Lets the user submit a work email address to the server, or resend verification for the one on
 * record, by switching among four content panels in one layout. After binding, onViewCreated reads
 * the UserConfig singleton: an unconfirmed stored email shows the resend panel, a confirmed one
 * shows the read-only verified panel, and an empty one leaves the layout's initial panels. Each
 * text change and each resume re-runs validation, and submit is enabled only when the activity
 * reports a network connection and the address passes validation. Submitting or resending goes
 * through ProfileManager.updateUserEmail. On success the dialog shows the sent panel, stores the
 * email in UserConfig, persists it through the injected PreferencesHelper and starts the profile
 * fetch timer.
 */
package com.belralor.lormetra.features.main.profile;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class WorkEmailDialogFragment extends DialogFragment {


    @BindView(R.id.llTitleHeader)
    LinearLayoutCompat llTitleHeader;

    @BindView(R.id.llEmailContent)
    LinearLayoutCompat llEmailContent;

    @BindView(R.id.llVerifiedEmailFieldCont)
    LinearLayoutCompat llVerifiedEmailFieldCont;

    @BindView(R.id.llEmailSuccessContent)
    LinearLayoutCompat llEmailSuccessContent;

    @BindView(R.id.llEmailNotVerifiedContent)
    LinearLayoutCompat llEmailNotVerifiedContent;

    @BindView(R.id.tvHeaderSubTitle)
    TextView tvHeaderSubTitle;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    @BindView(R.id.tvValue)
    TextView tvValue;

    @BindView(R.id.iplEmail)
    TextInputLayout iplEmail;

    @BindView(R.id.etEmail)
    TextInputEditText etEmail;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Inject
    PreferencesHelper preferencesHelper;


    /**
     * Held weakly so the dialog does not keep the activity alive. It is set by the argument
     * constructor, or in onCreate when that constructor was not used or the referent was cleared.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    /**
     * Copied from the activity's ca field and used for resource strings and error display.
     */
    private CommonActions commonActions;

    /**
     * The framework re-creates this fragment after process death or a configuration change
     * through the no-argument constructor, and onCreate then takes the activity from getActivity().
     */
    public WorkEmailDialogFragment() {
    }

    /**
     * The strong parameter guarantees that get() is non-null on the next line, so commonActions is
     * read here rather than later.
     */
    public WorkEmailDialogFragment(@NonNull BaseActivity baseActivity) {
        mBaseActivity = new WeakReference<>(baseActivity);
        commonActions = mBaseActivity.get().ca;
    }

    public static WorkEmailDialogFragment newInstance(@NonNull BaseActivity baseActivity) {
        return new WorkEmailDialogFragment(baseActivity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs only on an attached fragment. The
        // inject call fills preferencesHelper, which the success callback needs.
        AndroidApplication application = (AndroidApplication) getActivity().getApplication();
        application.getAppComponent().inject(WorkEmailDialogFragment.this);
        // True after re-creation through the no-argument constructor, or when the weak referent
        // has been collected.
        if (mBaseActivity == null || mBaseActivity.get() == null) {
            // The cast requires the host activity to be a BaseActivity; any other host throws
            // ClassCastException.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            mBaseActivity = new WeakReference<>(baseActivity);
            commonActions = baseActivity.ca;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One layout holds every panel, and the show methods below only switch their visibility.
        return inflater.inflate(R.layout.dialog_fragment_provide_work_email, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must run first, because it fills the @BindView fields used by the show
        // methods and attaches the text and click listeners.
        ButterKnife.bind(this, view);

        // With an empty stored email, no show method runs and the panels keep their visibility
        // from the layout.
        if (!CommonObjects.testEmpty(UserConfig.getInstance().getAuthorizationEmail())){
            if (!UserConfig.getInstance().isAuthorizationEmailConfirmed()){
                showResendVerificationView();
            }else {
                showEmailVerifiedViews();
            }
        }
    }

    /**
     * The header is hidden as well, so only the success panel remains visible.
     */
    private void showEmailSentSuccessViews(){
        llTitleHeader.setVisibility(View.GONE);
        llEmailContent.setVisibility(View.GONE);
        llEmailNotVerifiedContent.setVisibility(View.GONE);
        llEmailSuccessContent.setVisibility(View.VISIBLE);
    }

    /**
     * The header stays visible with the not-verified subtitle. Only the not-verified panel is
     * shown below it, and llVerifiedEmailFieldCont is not changed.
     */
    private void showResendVerificationView(){
        llTitleHeader.setVisibility(View.VISIBLE);
        llEmailContent.setVisibility(View.GONE);
        llEmailSuccessContent.setVisibility(View.GONE);
        tvHeaderSubTitle.setText(commonActions.getResourceString(R.string.title_sub_profile_email_not_verified));
        llEmailNotVerifiedContent.setVisibility(View.VISIBLE);
    }

    /**
     * The input layout is replaced by a read-only label and value. onResume later calls
     * toggleViewsEnable, which keeps submit disabled unless the hidden field's text passes
     * validation.
     */
    private void showEmailVerifiedViews(){
        llEmailNotVerifiedContent.setVisibility(View.GONE);
        llEmailSuccessContent.setVisibility(View.GONE);
        llEmailContent.setVisibility(View.VISIBLE);
        iplEmail.setVisibility(View.GONE);
        llVerifiedEmailFieldCont.setVisibility(View.VISIBLE);
        tvLabel.setText(commonActions.getResourceString(R.string.hint_profile_work_email));
        tvValue.setText(UserConfig.getInstance().getConfirmedAuthorizationEmail());
        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.5f);
    }

    /**
     * Returns true only for a non-empty, well-formed address that either passes isWorkEmailValid
     * or is accepted because remote config allows any email. The old error is cleared first, and a
     * new one is set only in the non-work case, so an empty or malformed address returns false
     * with no message. For example, with allowAnyEmail false, an address that passes the format
     * check but fails isWorkEmailValid shows the work-email error.
     */
    private boolean performFormValidation() {
        boolean isFormValid = false;
        String companyEmail = CommonObjects.getEditTextValue(etEmail);
        iplEmail.setErrorEnabled(false);

        if (!CommonObjects.testEmpty(companyEmail) && CommonObjects.isEmailValid(companyEmail)) {
            if (RemoteConfigManager.getInstance().getExSettings().isAllowAnyEmail()) {
                isFormValid = true;
            } else if (CommonObjects.isWorkEmailValid(companyEmail)) {
                isFormValid = true;
            } else {
                iplEmail.setErrorEnabled(true);
                iplEmail.setError(commonActions.getResourceString(R.string.validation_error_profile_only_work_emails_are_allowed));
            }
        }
        return isFormValid;
    }


    /**
     * Submit is disabled at half alpha on every call and re-enabled at full alpha only when status
     * is true and validation passes. When status is false, validation is skipped, so the error
     * text is left as it was.
     */
    private void toggleViewsEnable(boolean status) {

        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.5f);
        if (status) {
            if (performFormValidation()) {
                btnSubmit.setEnabled(true);
                btnSubmit.setAlpha(1.0f);
            }
        }

    }

    /**
     * Runs for each edit through the watcher attached in the binding class, so validation runs on
     * every character typed.
     */
    @OnTextChanged(R.id.etEmail)
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }

    /**
     * Without a network connection the method returns silently: no progress is shown and no
     * message appears.
     */
    private void setUserEmailToServer(String email){
        if (!mBaseActivity.get().isNetworkConnected){
            return;
        }
        // The progress indicator shown here is hidden in the callback on both the error and the
        // success path.
        mBaseActivity.get().showProgress();

        ProfileManager.getInstance().updateUserEmail(email, new INetworkResponseCompetitionCallBack() {
            @Override
            public void onCompetition(int serviceType, com.belralor.lormetra.core.ion.Error error, BaseNetworkResponseBean response) {
                // The callback may arrive after the dialog or activity is gone.
                // mBaseActivity.get() may then be null.
                BaseActivity baseActivity = mBaseActivity.get();
                if (baseActivity != null) {
                    baseActivity.hideProgress();
                }
                // On error the panels stay unchanged, so the user can try again.
                if (error != null){
                    commonActions.showError(error);
                }else {
                    // The singleton is updated before it is persisted, so the saved copy holds the
                    // new email.
                    showEmailSentSuccessViews();
                    UserConfig.getInstance().setAuthorizationEmail(email);
                    preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                    ProfileManager.getInstance().startTimerToFetchUserProfile();
                }

            }
        });
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, so it is called right after
        // the base dialog is created.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // For example, a display 1080 pixels wide gives 1080 * 0.95 = 1026 pixels; the height
        // wraps the content.
        int width = (int) (size.x * 0.95);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
        // Re-evaluates submit on each resume, so it reflects the current network state and field
        // text.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);

    }

    /**
     * Done and close use ids from a different R class, but all five buttons route to this one
     * handler.
     */
    @OnClick({R.id.btnSubmit, R.id.btnCancel, R.id.btnResendVerificationEmail, com.lormetra.stemexe.R.id.btnClose, com.lormetra.stemexe.R.id.btnDone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Submit is enabled only after performFormValidation passes, so this repeats the
                // format check; on failure it sets an error and sends nothing.
                String email = CommonObjects.getEditTextValue(etEmail);
                if (!CommonObjects.isEmailValid(email)){
                    iplEmail.setError(commonActions.getResourceString(R.string.validation_error_invalid_email));
                    return;
                }
                setUserEmailToServer(email);
                break;
            // Done, close and cancel all dismiss the dialog.
            case com.lormetra.stemexe.R.id.btnDone:
            case com.lormetra.stemexe.R.id.btnClose:
            case R.id.btnCancel:
                WorkEmailDialogFragment.this.getDialog().dismiss();
                break;

            case R.id.btnResendVerificationEmail:
                // Resend sends the stored address through the same request path, so success also
                // switches to the sent panel.
                setUserEmailToServer(UserConfig.getInstance().getAuthorizationEmail());
                break;
        }
    }
}
