/*
 * Shows a confirmation dialog with a title, a message, a positive button, an optional negative
 * button, and optional target, actual and comment rows, and reports button taps to a
 * ConfirmationDialogButtonsListener. The texts arrive through newInstance and are stored in plain
 * fields. onCreateView picks one of two layouts from isShowCloseBtn, onViewCreated binds the views
 * and hides each row whose text is empty, and onResume sizes the window. The listener must be set
 * through setConfirmationDialogButtonsListener before the dialog is created, because onCreate
 * dismisses a dialog that has none.
 */
package com.lormetra.indicators.fragments;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.utils.java.CommonObjects;

public class ConfirmationSSDialogFragment extends DialogFragment {

    /**
     * Called by onClick for the positive and negative buttons and by set(); the close button only
     * dismisses.
     */
    private ConfirmationDialogButtonsListener confirmationDialogButtonsListener;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvContent)
    TextView tvContent;
    @BindView(R2.id.btnNegative)
    Button btnNegative;
    @BindView(R2.id.btnPositive)
    Button btnPositive;
    @BindView(R2.id.btnClose)
    AppCompatImageButton btnClose;
    @BindView(R2.id.layoutActual)
    LinearLayout layoutActual;
    @BindView(R2.id.actual_value)
    TextView actual_value;
    @BindView(R2.id.layoutTarget)
    LinearLayout layoutTarget;
    @BindView(R2.id.layoutData)
    LinearLayout layoutData;
    @BindView(R2.id.layoutComment)
    LinearLayout layoutComment;
    @BindView(R2.id.target_value)
    TextView target_value;
     @BindView(R2.id.comment_value)
    TextView comment_value;
    /**
     * Hold the texts passed to the constructor; onViewCreated hides the view for each one that
     * CommonObjects.testEmpty reports empty.
     */
    private String title;
    private String content;

    private String positiveBtnText;
    private String negativeBtnText;
    private boolean isShowCloseBtn;
    private String actulValue;
    private String targetValue;
    private String comment;

    
    /**
     * The system re-creates the dialog through this constructor after a configuration change or
     * process death; its texts and the screen's listener are not restored with it, so onCreate
     * closes it.
     */
    public ConfirmationSSDialogFragment() {
    }

    /**
     * Arguments go only into fields, not a Bundle, so they are lost if the system recreates the
     * fragment; the re-created dialog closes.
     */
    public ConfirmationSSDialogFragment(String title, String content, String positiveBtnText, String negativeBtnText, boolean isShowCloseBtn, String targetValue, String actulValue,String comment) {
        this.title = title;
        this.content = content;
        
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
        this.isShowCloseBtn = isShowCloseBtn;
        this.actulValue = actulValue;
        this.targetValue = targetValue;
        this.comment = comment;
    }

    /**
     * Dialog button's click listener
     *
     * @param confirmationDialogButtonsListener button's listener object
     */
    public void setConfirmationDialogButtonsListener(ConfirmationDialogButtonsListener confirmationDialogButtonsListener) {
        this.confirmationDialogButtonsListener = confirmationDialogButtonsListener;
    }

    /**
     * Four-text form: the layout without the close-button variant, and no target, actual or
     * comment rows.
     */
    public static ConfirmationSSDialogFragment newInstance(String title, String content, String positiveBtnText, String negativeBtnText) {
        return new ConfirmationSSDialogFragment(title, content, positiveBtnText, negativeBtnText, false, null, null,null);
    }

    /**
     * Adds only the layout choice; the data rows stay hidden.
     */
    public static ConfirmationSSDialogFragment newInstance(String title, String content, String positiveBtnText, String negativeBtnText, boolean isShowClosebtn) {
        return new ConfirmationSSDialogFragment(title, content, positiveBtnText, negativeBtnText, isShowClosebtn, null, null,null);
    }

    /**
     * targetValue comes before actulValue here and in the constructor, so swapping them fills the
     * wrong rows.
     */
    public static ConfirmationSSDialogFragment newInstance(String title, String content, String positiveBtnText, String negativeBtnText, boolean isShowClosebtn, String targetValue, String actulValue, String comment) {
        return new ConfirmationSSDialogFragment(title, content, positiveBtnText, negativeBtnText, isShowClosebtn, targetValue, actulValue,comment);
    }

    /**
     * Fires the negative callback directly, without dismissing; the listener must already be set.
     */
    public void set() {
        this.confirmationDialogButtonsListener.onNegativeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has no texts to show and no listener for its
        // buttons, so it closes rather than offer a button whose tap finds no listener; the user
        // asks again from the screen.
        if (confirmationDialogButtonsListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain every view the binding looks up, since each lookup is required
        // and throws if the view is missing.
        if (isShowCloseBtn) {
            return inflater.inflate(R.layout.dialog_fragment_cancel_complete_confirmation_simple_strata, container);
        } else {
            return inflater.inflate(R.layout.dialog_fragment_confirmation_simple_strata, container);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        if (CommonObjects.testEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (CommonObjects.testEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        // An empty negativeBtnText hides the negative button, leaving one button; for example,
        // newInstance("", message, "Ok", "") shows only the message and an Ok button.
        if (CommonObjects.testEmpty(negativeBtnText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeBtnText);
        }

        if (CommonObjects.testEmpty(negativeBtnText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeBtnText);
        }

        // Either the target row or the actual row makes layoutData visible; when both are empty,
        // layoutData keeps the visibility set in the layout.
        if (CommonObjects.testEmpty(targetValue)) {
            layoutTarget.setVisibility(View.GONE);
        } else {
            target_value.setText(targetValue);
            layoutTarget.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.VISIBLE);
        }

        if (CommonObjects.testEmpty(actulValue)) {
            layoutActual.setVisibility(View.GONE);
        } else {
            actual_value.setText(actulValue);
            layoutActual.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.VISIBLE);
        }

        if (CommonObjects.testEmpty(comment)) {
            layoutComment.setVisibility(View.GONE);
        } else {
            layoutComment.setVisibility(View.VISIBLE);
            comment_value.setText(comment);
        }
        // The positive button is always labelled from positiveBtnText and never hidden, and the
        // close button is shown whichever layout was inflated.
        btnPositive.setText(positiveBtnText);
        btnClose.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar; requestFeature has to be called before content is added,
        // so it runs here on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // The window is 95% of the display width, for example (int)(1080 * 0.95) = 1026 px on a
        // 1080 px display, and its height wraps the content; doing this in onResume reapplies it
        // each time the dialog resumes.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        window.setLayout((int) (width * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    /**
     * Positive and negative notify the listener first and then dismiss; close only dismisses and
     * fires no callback.
     */
    @OnClick({R2.id.btnPositive, R2.id.btnNegative, R2.id.btnClose})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPositive) {
            confirmationDialogButtonsListener.onPositiveClicked();
            getDialog().dismiss();
        } else if (id == R.id.btnNegative) {
            confirmationDialogButtonsListener.onNegativeClicked();
            getDialog().dismiss();
        } else if (id == R.id.btnClose) {
            getDialog().dismiss();
        }
    }

    /**
     * Interface to use to notify the host activity of click events
     */
    public interface ConfirmationDialogButtonsListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }

}
