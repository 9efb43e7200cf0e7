/*
 * Dialog that asks for the code sent to an email address and submits it, either to confirm a
 * notification email or to join a group. The caller builds it with newInstance, then sets the
 * email, the notification flag, the group and the listener before showing it, because
 * onViewCreated reads the email and the done button reads the rest. The done button is enabled
 * once at least four non-blank characters are typed. Pressing it shows progress on the activity
 * and calls GroupsManager; on success the email goes to the listener and the dialog closes. A
 * server error is shown and the dialog stays open for another try.
 */
package com.belralor.lormetra.features.stemexe;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinalwb.are.spans.AreBoldSpan;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

public class CodeByEmailDialogFragment extends DialogFragment {
    /**
     * Held weakly so the dialog does not keep the activity alive; the activity supplies ca and the
     * progress indicator.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions ca;
    private EmailSentListener emailSentListener;
    @BindView(R.id.tvHeaderSubTitle)
    AppCompatTextView tvHeaderSubTitle;
    @BindView(R.id.etcode)
    TextInputEditText etcode;
    @BindView(R.id.btdone)
    Button btdone;
    private Member groupToJoin;
    /**
     * Chooses the request sent on done: true confirms a notification email, false joins
     * groupToJoin with the typed code.
     */
    boolean IsNotificationEmail;
    /**
     * Address the code was sent to; it is shown in bold in the header and sent with the code, so
     * it must be set before the view is created.
     */
    String email;

    public interface EmailSentListener {
        public void onSuccess(String email);
    }

    public void setEmailSentListener(EmailSentListener listener) {
        this.emailSentListener = listener;
    }

    public void setIsNotificationEmail(boolean IsNotificationEmail) {
        this.IsNotificationEmail = IsNotificationEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupToJoin(Member group) {
        this.groupToJoin = group;
    }

    public static CodeByEmailDialogFragment newInstance(BaseActivity activity) {
        return new CodeByEmailDialogFragment(activity);
    }

    /**
     * The system re-creates the dialog through this constructor after a configuration change or
     * process death; the email, group and the screen's listener are not restored with it, so
     * onCreate closes it.
     */
    public CodeByEmailDialogFragment() {
    }

    public CodeByEmailDialogFragment(BaseActivity activity) {
        super();
        mBaseActivity = new WeakReference<>(activity);
        // ca is copied once here, so later calls keep working through this field rather than the
        // weak reference.
        ca = mBaseActivity.get().ca;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has no email to show and no group or listener to
        // send the code for, so it closes; the user starts the join again.
        if (mBaseActivity == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_code_by_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts disabled at half opacity; the watcher below enables it once enough code is typed.
        btdone.setEnabled(false);
        btdone.setAlpha(0.5f);
        SpannableString emailtext = new SpannableString(email);
        emailtext.setSpan(new AreBoldSpan(), 0, email.length(), 0);

        String pStart = ca.getResourceString(R.string.label_we_sent_code_email);
        String pMid = email;
        String pEnd = ca.getResourceString(R.string.enter_code_below);


        int boldStart = pStart.length();

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder sb = new SpannableStringBuilder(pStart + " ").append(pMid + ". ").append(pEnd);

        sb.setSpan(boldSpan, boldStart, boldStart + pMid.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHeaderSubTitle.setText(sb);

        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so spaces alone never count; on
                // every edit, four or more remaining characters enable done and fewer disable it.
                String password = etcode.getText().toString().trim();
                if (password.length() >= 4) {
                    toggleViewsEnable(true);
                } else {
                    toggleViewsEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Disables first and re-enables only when asked, so the button ends in one of two states:
     * disabled at half opacity or enabled at full.
     */
    private void toggleViewsEnable(boolean makeEnable) {
        btdone.setEnabled(false);
        btdone.setAlpha(0.5f);
        if (makeEnable) {
            btdone.setEnabled(true);
            btdone.setAlpha(1f);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title so the layout's own header is the only one; it is requested on
        // the fresh dialog before any content is set.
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

        // The window spans 95% of the display width, e.g. 1026 px on a 1080 px display, and wraps
        // its content height; it is set on every resume, so it follows rotation.
        window.setLayout((int) (width * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @OnClick({R.id.btdone, R.id.btnCancel, com.lormetra.stemexe.R.id.btnClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btdone:
                // The join path uses this value; the notification path reads the field again
                // inside callNotificationEmailApi.
                String code = CommonObjects.getEditTextValue(etcode);

                if (IsNotificationEmail) {
                    callNotificationEmailApi(true);
                } else {
                    callJoinGroupApi(code);

                }
                break;

            case R.id.btnCancel:
            case com.lormetra.stemexe.R.id.btnClose:
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Sends the typed code with the email and the group id taken from remote config's group
     * settings; onClick passes status as true.
     */
    private void callNotificationEmailApi(boolean status) {
        String idenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        mBaseActivity.get().showProgress();
        String code = CommonObjects.getEditTextValue(etcode);
        GroupsManager.getInstance().getPutNotificationEmailRequest(idenedi, status, email, code, (statusCode, error, bean) -> {
            // Progress is hidden before either outcome, so after an error the dialog stays open
            // and the user can edit the code and press done again.
            mBaseActivity.get().hideProgress();
            if (error != null) {
                ca.showError(error);
                return;
            } else {
                // The listener is called before dismissing and must have been set, since it is
                // used without a null check.
                emailSentListener.onSuccess(email);
                getDialog().dismiss();
            }
        });
    }

    private void callJoinGroupApi(String code) {
        mBaseActivity.get().showProgress();
        // In this mode groupToJoin must be set; its Idenedi names the group the code joins.
        GroupsManager.getInstance().postJoinGroupApi(groupToJoin.Idenedi, code, email, (statusCode, error, bean) -> {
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
}
