/*
 * Shows a dialog with a title, an optional description and one text field pre-filled with a value,
 * and hands the edited text to EditFieldListener when the positive button is tapped. The positive
 * button is enabled only while the host activity's isNetworkConnected flag is true and the text
 * passes performFormValidation; that check runs on every text change and on each resume. All
 * settings come through the constructor or newInstance along with the activity's CommonActions
 * helper, and onViewCreated applies them to the bound views and opens the keyboard after 100 ms.
 * Close and cancel dismiss the dialog; the positive button does not, and passes the Dialog to the
 * listener instead.
 */
package com.belralor.lormetra.features.others;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EditSingleFieldDialogFragment extends DialogFragment {

    /**
     * Read for the network flag on each validation and for the keyboard call.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions commonActions;
    private String preFilledFieldText;
    private String dialogTitle;
    private String dialogDesc;
    private String fieldHint;
    private String positiveBtnText;
    /**
     * A value of 0 or less passed to the constructor leaves the layout's own input type on the
     * field.
     */
    private int fieldInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Shows a counter only when above 0; for non-password types it is also the upper length bound
     * in validation, so with 0 any non-empty text fails.
     */
    private int maxFieldLength;

    private EditFieldListener editFieldListener;

    @BindView(com.belralor.lormetra.R.id.tvDialogTitle)
    TextView tvDialogTitle;

    @BindView(com.belralor.lormetra.R.id.tvDialogDesc)
    TextView tvDialogDesc;

    @BindView(com.belralor.lormetra.R.id.etField)
    TextInputEditText etField;

    @BindView(com.belralor.lormetra.R.id.iplField)
    TextInputLayout iplField;

    @BindView(com.belralor.lormetra.R.id.btnPositive)
    Button btnPositive;

    @BindView(R.id.btnClose)
    ImageButton btnClose;

    /**
     * The system re-creates the dialog through this constructor after a configuration change or
     * process death; the screen's listener is not restored with it, so onCreate closes it.
     */
    public EditSingleFieldDialogFragment() {
    }

    public EditSingleFieldDialogFragment(BaseActivity baseActivity, String preFilledFieldText, String dialogTitle,
                                         String dialogDesc, String fieldHint, String positiveBtnText, int fieldInputType, int maxFieldLength) {
        mBaseActivity = new WeakReference<>(baseActivity);
        // Reads the activity's helper at once, so the activity passed in must be non-null.
        commonActions = mBaseActivity.get().ca;
        this.preFilledFieldText = preFilledFieldText;
        this.dialogTitle = dialogTitle;
        this.dialogDesc = dialogDesc;
        this.fieldHint = fieldHint;
        this.positiveBtnText = positiveBtnText;
        this.fieldInputType = fieldInputType;
        this.maxFieldLength = maxFieldLength;
    }

    public void setEditFieldListener(EditFieldListener editFieldListener) {
        this.editFieldListener = editFieldListener;
    }

    public static EditSingleFieldDialogFragment newInstance(BaseActivity baseActivity, String preFilledFieldText, String dialogTitle,
                                                            String dialogDesc, String fieldHint, String positiveBtnText, int fieldInputType, int maxFieldLength) {

        return new EditSingleFieldDialogFragment(baseActivity, preFilledFieldText, dialogTitle, dialogDesc, fieldHint, positiveBtnText, fieldInputType, maxFieldLength);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has no listener to hand the text to, so it closes
        // rather than offer a button whose tap finds no listener; the user opens it again. The
        // activity's own helper is not made yet while it restores its fragments.
        if (mBaseActivity == null) {
            mBaseActivity = new WeakReference<>((BaseActivity) getActivity());
            commonActions = new CommonActions(getActivity());
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_edit_single_field, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The title is set without an emptiness check, unlike the description.
        tvDialogTitle.setText(dialogTitle);

        // Hidden first, then shown only when there is description text.
        tvDialogDesc.setVisibility(View.GONE);
        if (!CommonObjects.testEmpty(dialogDesc)) {
            tvDialogDesc.setVisibility(View.VISIBLE);
            tvDialogDesc.setText(dialogDesc);
        }

        btnPositive.setText(positiveBtnText);
        iplField.setHint(fieldHint);

        if (maxFieldLength > 0) {
            iplField.setCounterEnabled(true);
            iplField.setCounterMaxLength(maxFieldLength);
        }

        if (fieldInputType > 0) {
            etField.setInputType(fieldInputType);

            // Only an input type equal to one of these variation constants on its own matches; a
            // value with a class flag OR'd in, e.g. TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
            // = 0x01 | 0x80 = 0x81, does not, and gets no masking call here.
            if (fieldInputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD ||
                    fieldInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    fieldInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    fieldInputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                etField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

        // A value testEmpty treats as empty becomes "", which validation later trims and compares
        // against.
        if (CommonObjects.testEmpty(preFilledFieldText)) {
            preFilledFieldText = "";
        }

        // Clearing and then appending leaves the cursor after the pre-filled text; both edits fire
        // the bound text watcher, so the button state is already computed here.
        etField.setText("");
        etField.append(preFilledFieldText);

        // Posted to the field so it runs on the UI thread after a short delay; the activity is
        // read again when it runs.
        etField.postDelayed(() -> {
            commonActions.showKeyboard(etField, mBaseActivity.get());
        }, 100);
    }

    @OnTextChanged(com.belralor.lormetra.R.id.etField)
    void onTextChanged(CharSequence charSequence) {
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }

    /**
     * Password types need only non-empty text. Other types must also fit maxFieldLength and differ
     * from the pre-filled text ignoring case and surrounding spaces: with pre-filled "Blue",
     * typing " blue " fails, while "Teal" with a maximum of 20 passes.
     */
    private boolean performFormValidation() {
        boolean formValid;

        String etFieldValue = CommonObjects.getEditTextValue(etField);

        if (fieldInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                fieldInputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD ||
                fieldInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                fieldInputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {

            formValid = !CommonObjects.testEmpty(etFieldValue);
        } else {
            // The length test uses the untrimmed value, while the comparison trims both sides.
            formValid = !CommonObjects.testEmpty(etFieldValue) &&
                    (etFieldValue.length() <= maxFieldLength) &&
                    (!preFilledFieldText.trim().toLowerCase().equals(etFieldValue.trim().toLowerCase()));

        }

        return formValid;
    }

    /**
     * Always resets to disabled with the gray background first, then turns green and enabled only
     * when connected and the text is valid.
     */
    private void toggleViewsEnable(boolean toEnable) {

        btnPositive.setEnabled(false);
        btnPositive.setBackground(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.button_primary_gray_background));

        if (toEnable && performFormValidation()) {
            btnPositive.setEnabled(true);
            btnPositive.setAlpha(1.0f);
            btnPositive.setBackground(commonActions.getResourceDrawable(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        int width = (int) (size.x * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setBackgroundDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);

        super.onResume();

        // Run after super.onResume so a connectivity change while paused is reflected as soon as
        // the dialog returns.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }

    @OnClick({R.id.btnClose, com.belralor.lormetra.R.id.btnCancel, com.belralor.lormetra.R.id.btnPositive})
    public void onClick(View view) {
        // Close and cancel share one branch; the positive branch leaves dismissing to the listener
        // through the Dialog it receives.
        switch (view.getId()) {

            case R.id.btnClose:
            case com.belralor.lormetra.R.id.btnCancel:
                getDialog().dismiss();
                break;

            case com.belralor.lormetra.R.id.btnPositive:
                editFieldListener.onEditSuccess(CommonObjects.getEditTextValue(etField), getDialog());
                break;
        }
    }

    public interface EditFieldListener {

        void onEditSuccess(String updatedText, Dialog dialog);
    }
}
