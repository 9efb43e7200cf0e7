package com.belralor.lormetra.features.main.products.productowner;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

/**
 * Add Edit Tag Dialog Fragment
 */
public class AddEditTopicTagDialogFragment extends DialogFragment {

    //region @BindView
    @BindView(com.belralor.lormetra.R.id.tvDialogTitle)
    TextView tvDialogTitle;

    @BindView(com.belralor.lormetra.R.id.etTagName)
    TextInputEditText etTagName;

    @BindView(com.belralor.lormetra.R.id.btnPositive)
    Button btnPositive;

    @BindView(R.id.btnClose)
    ImageButton btnClose;

    @BindView(com.belralor.lormetra.R.id.iplTagName)
    TextInputLayout iplTagName;
    //endregion

    //region private
    private String preFilledTagName;
    /**
     * Set through setEditTagNameListener; it is not restored when the system recreates the
     * dialog, so a recreated dialog closes itself and onClick skips it while it is null.
     */
    private EditTagNameListener editTagNameListener;
    /**
     * Held weakly so the dialog does not keep the activity alive; every get() below assumes the
     * activity still exists and would throw NullPointerException otherwise.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions commonActions;
    //endregion

    //region Constructor
    public AddEditTopicTagDialogFragment() {
    }

    public AddEditTopicTagDialogFragment(BaseActivity baseActivity, String preFilledGroupName) {
        // After process death or a configuration change the system recreates the fragment through
        // the no-argument constructor; the activity is then taken in onAttach, and the dialog
        // closes, since the screen's listener is not restored with it.
        mBaseActivity = new WeakReference<BaseActivity>(baseActivity);
        // Dereferenced immediately, so a null baseActivity throws here.
        commonActions = mBaseActivity.get().ca;
        this.preFilledTagName = preFilledGroupName;
    }

    public void setEditTagNameListener(EditTagNameListener editTagNameListener) {
        this.editTagNameListener = editTagNameListener;
    }

    public static AddEditTopicTagDialogFragment newInstance(BaseActivity baseActivity, String preFilledGroupName) {
        return new AddEditTopicTagDialogFragment(baseActivity, preFilledGroupName);
    }
    //endregion

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mBaseActivity == null) {
            mBaseActivity = new WeakReference<BaseActivity>((BaseActivity) context);
            commonActions = mBaseActivity.get().ca;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no listener to save the name with, so it closes
        // rather than offer a Create or Update that saves nothing; the owner opens it again.
        if (savedInstanceState != null && editTagNameListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_add_edit_topic_tag, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        tvDialogTitle.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.btn_product_owner_create_new_tag));
        btnPositive.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.btn_product_owner_create));

        // An empty or missing name means create mode with the default title and label; otherwise
        // the texts switch to update, and a null becomes "" so the later trim() and append() do
        // not fail.
        if (CommonObjects.testEmpty(preFilledTagName)) {
            preFilledTagName = "";
        } else {
            tvDialogTitle.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.btn_product_owner_update_tag));
            btnPositive.setText(commonActions.getResourceString(com.belralor.lormetra.R.string.btn_product_owner_update));
        }
        // Clearing and then appending leaves the cursor at the end of the pre-filled name.
        etTagName.setText("");
        etTagName.append(preFilledTagName);

        // Delayed by 100 ms so the keyboard is requested after the dialog's window is showing;
        // calling it at once may not open it.
        etTagName.postDelayed(() -> commonActions.showKeyboard(etTagName, mBaseActivity.get()), 100);
    }

    /**
     * To validate edittext
     */
    private boolean performFormValidation() {
        String enteredNewTagName = CommonObjects.getEditTextValue(etTagName);
        // Valid only when the name is non-empty and differs from the pre-filled one ignoring case
        // and surrounding spaces; for example pre-filled "Math" and entered " math " is rejected.
        return !(CommonObjects.testEmpty(enteredNewTagName)) && !preFilledTagName.trim().toLowerCase().equals(enteredNewTagName.trim().toLowerCase());
    }

    /**
     * To toggle views
     * views are disabled if false is passed or the form is not valid, else enabled
     *
     * @param networkConnected {Boolean}
     */
    private void toggleViewsEnable(boolean networkConnected) {

        // Disabled first and re-enabled only if both checks pass, so any failing condition leaves
        // the button dimmed at half opacity.
        btnPositive.setEnabled(false);
        btnPositive.setAlpha(0.5f);
        if (networkConnected && performFormValidation()) {
            btnPositive.setEnabled(true);
            btnPositive.setAlpha(1f);
        }
    }

    @OnTextChanged({com.belralor.lormetra.R.id.etTagName})
    void onTextChanged(CharSequence s) {
        // Network state is read only on text changes and on resume, so a connection drop while the
        // dialog is idle does not disable the button.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected ? true : false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, which is why it is done here
        // before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();

        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width is 95% of the display width; on a 1080-pixel-wide screen that is 1026 pixels.
        int width = (int) (size.x * 0.95);

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);

        super.onResume();

        toggleViewsEnable(mBaseActivity.get().isNetworkConnected ? true : false);
    }

    @OnClick({com.belralor.lormetra.R.id.btnCancel, R.id.btnClose, com.belralor.lormetra.R.id.btnPositive})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.belralor.lormetra.R.id.btnCancel:
            case R.id.btnClose:
                getDialog().dismiss();
                break;
            case com.belralor.lormetra.R.id.btnPositive:
                // The value passed is whatever the field holds at the tap; it was last checked
                // when the text changed or the dialog resumed.
                if (editTagNameListener != null) {
                    editTagNameListener.onEditGroupNameSuccess(CommonObjects.getEditTextValue(etTagName));
                }
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Interface for edit Tag
     */
    public interface EditTagNameListener {
        void onEditGroupNameSuccess(String editedGroupName);
    }
}
