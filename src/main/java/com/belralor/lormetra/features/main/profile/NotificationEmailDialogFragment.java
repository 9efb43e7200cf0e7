/*
 * Dialog that collects an email address for notifications. ButterKnife binds the field and the
 * Done button once the view exists. In onClick, any view other than Done dismisses the dialog.
 * Done trims and validates the text, then sends it through ProfileManager while the host activity
 * shows progress; a server error keeps the dialog open.
 */
package com.belralor.lormetra.features.main.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Asks for the email address notifications should go to. "Done" sends a valid address to the
 * user's profile; cancel and close dismiss the dialog.
 */
public class NotificationEmailDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onViewCreated, so it is null before the view is created.
     */
    @BindView(R.id.etemail)
    TextInputEditText etEmail;
    @BindView(R.id.btdone)
    Button btdone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_notification_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the view is attached, so the dialog has no title bar.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Every view ID except btdone dismisses without saving, so cancel and close need no branches
     * of their own.
     */
    void onClick(View view) {
        if (view.getId() != R.id.btdone) {
            dismiss();
            return;
        }
        String email = CommonObjects.getEditTextValue(etEmail).trim();
        // An invalid address sets an error on the field and sends nothing.
        if (!CommonObjects.isEmailValid(email)) {
            etEmail.setError(getString(R.string.validation_error_invalid_email));
            return;
        }
        // May be null if the fragment is no longer attached; progress and error display are then
        // skipped.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showProgress();
        }
        ProfileManager.getInstance().updateUserEmail(email, (serviceType, error, response) -> {
            if (activity != null) {
                activity.hideProgress();
                if (error != null) {
                    activity.showError(error);
                    return;
                }
            }
            // The reply can arrive after the host has saved its state, where a plain dismiss()
            // would throw; with no activity the dialog closes without checking the error.
            dismissAllowingStateLoss();
        });
    }
}
