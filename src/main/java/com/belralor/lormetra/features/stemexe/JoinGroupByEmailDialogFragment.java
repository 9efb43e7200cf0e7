/*
 * Dialog that collects an email address for joining a group, checks it against the group's allowed
 * domains, and asks the server to send a code to that address. The caller builds it with
 * newInstance and sets the group and listener before showing it, because onViewCreated reads the
 * group's settings. The join button is re-evaluated on each text change and on each resume. It is
 * enabled only when the activity reports a network connection and the address passes
 * performFormValidation. On success the email goes to the listener and the dialog closes; on an
 * error the message is shown and the dialog stays open.
 */
package com.belralor.lormetra.features.stemexe;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

public class JoinGroupByEmailDialogFragment extends DialogFragment {
    /**
     * Held weakly; read for ca, the progress indicator and isNetworkConnected, which gates the
     * join button.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions ca;
    private EmailSentListener emailSentListener;
    @BindView(R.id.llTitleHeader)
    LinearLayoutCompat llTitleHeader;
    @BindView(R.id.tvHeaderSubTitle)
    TextView tvHeaderSubTitle;
    @BindView(R.id.tvAllowedDomains)
    TextView tvAllowedDomains;
    @BindView(R.id.iplEmail)
    TextInputLayout iplEmail;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.btnJoin)
    Button btnJoin;
    private Member groupToJoin;

    public interface EmailSentListener {
        public void onSuccess(String email);
    }

    public void setEmailSentListener(EmailSentListener listener) {
        this.emailSentListener = listener;
    }

    public void setGroupToJoin(Member group) {
        this.groupToJoin = group;
    }

    public static JoinGroupByEmailDialogFragment newInstance(BaseActivity activity) {
        return new JoinGroupByEmailDialogFragment(activity);
    }

    /**
     * The system re-creates the dialog through this constructor after a configuration change or
     * process death; the group and the screen's listener are not restored with it, so onCreate
     * closes it.
     */
    public JoinGroupByEmailDialogFragment() {
    }

    public JoinGroupByEmailDialogFragment(BaseActivity activity) {
        super();
        mBaseActivity = new WeakReference<>(activity);
        ca = mBaseActivity.get().ca;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has no group to show and no listener to go on to
        // the code step, so it closes; the user opens it again.
        if (mBaseActivity == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound in onViewCreated, not here.
        return inflater.inflate(R.layout.dialog_fragment_join_group_by_email, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        btnJoin.setEnabled(false);
        btnJoin.setAlpha(0.5f);
        // A "*" entry among the allowed domains accepts any domain, so a generic prompt is shown
        // and the domain list is hidden.
        if (groupToJoin.GroupSettings.getGroupMembershipEmailAddressDomains().contains("*")) {
            tvHeaderSubTitle.setText(ca.getResourceString(R.string.text_provide_email_address));
            tvAllowedDomains.setVisibility(View.GONE);
        } else {
            String firstName = groupToJoin.getProfile().FirstName;
            tvHeaderSubTitle.setText(String.format(ca.getResourceString(R.string.dialog_desc_join_by_domain), firstName));

            // Lists each allowed domain on its own line under a label, e.g. "- a.org" then "-
            // b.org"; the text view scrolls when the list is longer than it is.
            StringBuilder sb = new StringBuilder(ca.getResourceString(R.string.label_stemexe_allowed_domains));
            sb.append("\n");
            for (String item : groupToJoin.GroupSettings.getGroupMembershipEmailAddressDomains()) {
                sb.append("- ").append(item).append("\n");
            }
            tvAllowedDomains.setText(sb);
            tvAllowedDomains.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    /**
     * Returns true only for a well-formed address whose domain is allowed. It clears the field's
     * error first, so a domain error shown earlier lasts only until the next check.
     */
    private boolean performFormValidation() {
        boolean status = false;
        String email = CommonObjects.getEditTextValue(etEmail);
        iplEmail.setErrorEnabled(false);
        // empty or malformed input only keeps the button disabled, without an error
        if (!CommonObjects.testEmpty(email) && CommonObjects.isEmailValid(email)) {
            String domain = "";
            String[] domains = email.split("@");
            if (domains.length > 0)
                domain = domains[1];

            if (groupToJoin.GroupSettings.getGroupMembershipEmailAddressDomains().contains("*")) {
                status = true;
            } else if (groupToJoin.GroupSettings.getGroupMembershipEmailAddressDomains().contains(domain)) {
                status = true;
            } else {
                iplEmail.setErrorEnabled(true);
                iplEmail.setError(ca.getResourceString(R.string.validation_error_stemexe_domain_not_listed));
            }
        }

        return status;
    }

    /**
     * Disabled first, then enabled only when online and validation passes; validation runs only
     * when online, so typing while offline never shows the domain error.
     */
    private void toggleViewsEnable(boolean makeEnable) {
        btnJoin.setEnabled(false);
        btnJoin.setAlpha(0.5f);
        if (makeEnable && performFormValidation()) {
            btnJoin.setEnabled(true);
            btnJoin.setAlpha(1f);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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

        int width = size.x;

        // 95% of the display width, e.g. 1026 px on 1080 px, with the height wrapping the content.
        window.setLayout((int) (width * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
        // Runs after super.onResume, so returning to the dialog re-checks connectivity against the
        // current text.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }

    @OnClick({R.id.btnJoin, R.id.btnCancel, com.lormetra.stemexe.R.id.btnClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnJoin:
                String email = CommonObjects.getEditTextValue(etEmail);
                // An invalid address shows an error on the field instead of sending the request.
                if (CommonObjects.isEmailValid(email)) {
                    callNotificationEmailApi(email);
                } else {
                    iplEmail.setError(ca.getResourceString(R.string.validation_error_invalid_email));
                }
                break;
            case R.id.btnCancel:
            case com.lormetra.stemexe.R.id.btnClose:
            case com.lormetra.stemexe.R.id.btnDone:
                getDialog().dismiss();
                break;
        }
    }

    private void callNotificationEmailApi(String email) {
        mBaseActivity.get().showProgress();
        // Asks the server to send a code to email; on success the listener receives that same
        // address.
        GroupsManager.getInstance().postNotificationEmailRequest(email, (statusCode, error, bean) -> {
            mBaseActivity.get().hideProgress();
            if (error != null) {
                ca.showError(error);
                return;
            } else {
                emailSentListener.onSuccess(email);
                getDialog().dismiss();
            }
        });
    }


    /**
     * Bound to the email field's text changes; re-evaluates the join button on every edit.
     */
    @OnTextChanged(R.id.etEmail)
    void onTextChanged(CharSequence s) {
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }
}
