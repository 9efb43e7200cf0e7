/*
 * Dialog that edits the user's first and last name. Both fields start with the UserConfig values,
 * and every keystroke re-runs updateSaveButton. Save runs saveName, which sends the trimmed names
 * through ProfileManager. On success the names are written into UserConfig, persisted through the
 * injected PreferencesHelper, the listener is notified, and the dialog closes. The owning activity
 * is held weakly and supplies the progress indicator, the network state and the error display.
 */
package com.belralor.lormetra.features.main.profile;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.fragment.app.DialogFragment;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Dialog for changing the user's first and last name. The new name is sent to the server; on
 * success it is stored in UserConfig and the listener redraws the profile.
 */
public class EditProfileNameDialogFragment extends DialogFragment {

    /**
     * Set through setEditProfileListener; the call is skipped when no listener is set.
     */
    public interface EditProfileListener {
        void onEditProfileSuccess();
    }

    /**
     * Injected in onCreate through the app component, so it is null before onCreate has run.
     */
    @Inject
    PreferencesHelper preferencesHelper;

    /**
     * Weak, so the dialog does not keep the activity alive; each use reads get() and copes with
     * null.
     */
    private final WeakReference<BaseActivity> mBaseActivity;
    private final CommonActions commonActions;
    private EditProfileListener editProfileListener;
    private TextInputEditText etFirstName;
    private TextInputEditText etLastName;
    private Button btnSave;

    public EditProfileNameDialogFragment(@NonNull BaseActivity baseActivity) {
        mBaseActivity = new WeakReference<>(baseActivity);
        // Read once at construction, so errors are shown through the CommonActions of the activity
        // that created the dialog.
        commonActions = baseActivity.ca;
    }

    public static EditProfileNameDialogFragment newInstance(@NonNull BaseActivity baseActivity) {
        return new EditProfileNameDialogFragment(baseActivity);
    }

    public void setEditProfileListener(EditProfileListener editProfileListener) {
        this.editProfileListener = editProfileListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AndroidApplication) getActivity().getApplication()).getAppComponent().inject(EditProfileNameDialogFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_edit_profile_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFirstName = view.findViewById(R.id.etFirstName);
        etLastName = view.findViewById(R.id.etLastName);
        btnSave = view.findViewById(R.id.btnSubmit);
        // Prefilling with the current names makes the first updateSaveButton call see no change
        // and start with Save disabled.
        etFirstName.setText(UserConfig.getInstance().getFirstName());
        etLastName.setText(UserConfig.getInstance().getLastName());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on each change, so Save follows the text as it is typed.
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etFirstName.addTextChangedListener(watcher);
        etLastName.addTextChangedListener(watcher);
        btnSave.setOnClickListener(v -> saveName());
        view.findViewById(com.lormetra.stemexe.R.id.btnClose).setOnClickListener(v -> dismiss());
        // Sets the initial state, because the watcher fires only on later edits.
        updateSaveButton();
    }

    /**
     * Save is on only online, with a first name, and when the name differs from the current one.
     */
    private void updateSaveButton() {
        String first = CommonObjects.getEditTextValue(etFirstName).trim();
        String last = CommonObjects.getEditTextValue(etLastName).trim();
        // Compares trimmed input with the stored names, so a trailing space does not count as a
        // change: stored "Ann" with typed "Ann " gives false. A stored null name never equals the
        // input, so it counts as changed.
        boolean changed = !first.equals(UserConfig.getInstance().getFirstName()) || !last.equals(UserConfig.getInstance().getLastName());
        // Network state is sampled only here, so it can go stale until the next keystroke. An
        // empty last name is allowed, but an empty first name is not.
        boolean enabled = mBaseActivity.get() != null && mBaseActivity.get().isNetworkConnected && !first.isEmpty() && changed;
        btnSave.setEnabled(enabled);
        // Half opacity shows the disabled state.
        btnSave.setAlpha(enabled ? 1f : 0.5f);
    }

    private void saveName() {
        // Taken once, so the callback uses the same activity for hiding the progress indicator.
        BaseActivity activity = mBaseActivity.get();
        if (activity == null) {
            return;
        }
        String first = CommonObjects.getEditTextValue(etFirstName).trim();
        String last = CommonObjects.getEditTextValue(etLastName).trim();
        activity.showProgress();
        // Sends the same trimmed values that updateSaveButton checked.
        ProfileManager.getInstance().updateUserName(first, last, (serviceType, error, response) -> {
            activity.hideProgress();
            // On error nothing is stored and the dialog stays open, so the user can retry.
            if (error != null) {
                commonActions.showError(error);
                return;
            }
            // UserConfig is updated and persisted before the listener runs, so the listener
            // redraws from the new names.
            UserConfig.getInstance().setFirstName(first);
            UserConfig.getInstance().setLastName(last);
            preferencesHelper.setUserConfigObject(UserConfig.getInstance());
            if (editProfileListener != null) {
                editProfileListener.onEditProfileSuccess();
            }
            dismiss();
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before content is added to the window, which is why it is done here,
        // before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Sizes the window on every resume: 95% of the display width, truncated, for example 1080
        // px gives 1026 px, with height fitting the content.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        window.setLayout((int) (size.x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        // The window is configured before the superclass call.
        super.onResume();
    }
}
