/*
 * Shows a confirm or information dialog with a title, body text, up to two action buttons, a close
 * button and optional target, actual and comment rows. Callers build it through newInstance, which
 * stores the texts in fields. onCreateView picks one of two layouts from the close-button flag,
 * and onViewCreated binds the views with ButterKnife and hides each part whose text is empty.
 * Button clicks reach the registered ConfirmationDialogButtonsListener and then dismiss the
 * dialog, so the listener must be set before the user can click. onCreateDialog removes the window
 * title, and onResume sizes the window to 95% of the screen width.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * dialog Class to show a confirm dialog or information dialog.
 */

public class ConfirmationSSDialogFragment extends DialogFragment {
    /**
     * ButterKnife fills these views in onViewCreated, so they stay null until then; btnClose takes
     * its id from a different R class than the others.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(com.lormetra.stemexe.R.id.btnClose)
    AppCompatImageButton btnClose;
    @BindView(R.id.tvContentContainer)
    LinearLayoutCompat contentLinearLayoutCompat;
    /**
     * Has no default value, and onClick and set call it without a null check, so it must be set
     * before a button is clicked or set runs.
     */
    private ConfirmationDialogButtonsListener confirmationDialogButtonsListener;
    private WeakReference<BaseActivity> mBaseActivity;
    private String title;
    private String content;
    private String positiveBtnText;
    private String negativeBtnText;
    private boolean isShowCloseBtn;

    public void setConfirmationDialogButtonsListener(ConfirmationDialogButtonsListener confirmationDialogButtonsListener) {
        this.confirmationDialogButtonsListener = confirmationDialogButtonsListener;
    }

    @BindView(R.id.actual_value)
    TextView actual_value;
    @BindView(R.id.target_value)
    TextView target_value;
    @BindView(R.id.comment_value)
    TextView comment_value;
    @BindView(R.id.layoutActual)
    LinearLayout layoutActual;
    @BindView(R.id.layoutTarget)
    LinearLayout layoutTarget;
    @BindView(R.id.layoutComment)
    LinearLayout layoutComment;
    @BindView(R.id.layoutData)
    LinearLayout layoutData;



    /**
     * Optional texts for the data rows; a null or empty value hides the matching row.
     */
    private String targetValue,actulValue,comment;

    /**
     * The framework uses this empty constructor when it recreates a fragment. It leaves every text
     * field unset, because the values given to the other constructor live only in fields, not in
     * fragment arguments.
     */
    public ConfirmationSSDialogFragment() {
    }

    public ConfirmationSSDialogFragment(BaseActivity baseActivity,
                                        String title, String content,
                                        String posBtnText,
                                        String negBtnText,
                                        boolean isShowCloseBtn,
                                        String targetValue, String actulValue, String comment) {
        this.mBaseActivity = new WeakReference<>(baseActivity);
        this.title = title;
        this.content = content;
        this.positiveBtnText = posBtnText;
        this.negativeBtnText = negBtnText;
        this.isShowCloseBtn = isShowCloseBtn;
        this.actulValue=actulValue;
        this.targetValue=targetValue;
        this.comment=comment;

    }

    /**
     * create simple confirm dialog.
     *
     * @param baseActivity an reference to the activity to add the dialog to it
     * @param content      the content of the dialog or information as text
     * @param posBtnText   positive button text
     * @param negBtnText   negative button text
     * @return instance of the created dialog.
     */
    public static ConfirmationSSDialogFragment newInstance(BaseActivity baseActivity,
                                                           String title, String content,
                                                           String posBtnText,
                                                           String negBtnText) {
        // Plain confirm dialog: the short layout, with no data rows.
        return new ConfirmationSSDialogFragment(baseActivity, title, content, posBtnText, negBtnText, false,null,null,null);

    }


    public static ConfirmationSSDialogFragment newInstance(BaseActivity baseActivity,
                                                           String title, String content,
                                                           String posBtnText,
                                                           String negBtnText,
                                                           boolean isShowClosebtn) {
        // Same as the plain form, but lets the caller choose the close-button layout.
        return new ConfirmationSSDialogFragment(baseActivity, title, content, posBtnText, negBtnText, isShowClosebtn,null,null,null);

    }

    /**
     * create simple confirm dialog.
     *
     * @param baseActivity an reference to the activity to add the dialog to it
     * @param content      the content of the dialog or information as text
     * @param posBtnText   positive button text
     * @param negBtnText   negative button text
     * @return instance of the created dialog.
     */
    public static ConfirmationSSDialogFragment newInstance(BaseActivity baseActivity,
                                                           String title, String content,
                                                           String posBtnText,
                                                           String negBtnText,
                                                           boolean isShowClosebtn,String targetValue,String actulValue,String comment) {
        // Full form: the three data strings fill the target, actual and comment rows.
        return new ConfirmationSSDialogFragment(baseActivity, title, content, posBtnText, negBtnText, isShowClosebtn,targetValue,actulValue,comment);

    }

    @OnClick({R.id.btnPositive, R.id.btnNegative, com.lormetra.stemexe.R.id.btnClose})
    public void onClick(View view) {
        // Positive and negative clicks notify the listener first and then dismiss the dialog. The
        // close button only dismisses, so no callback fires.
        switch (view.getId()) {

            /**
             * positive button clicked.
             */
            case R.id.btnPositive:
                confirmationDialogButtonsListener.onPositiveClicked();
                getDialog().dismiss();
                break;
            /**
             * negative button clicked.
             */
            case R.id.btnNegative:
                confirmationDialogButtonsListener.onNegativeClicked();
                getDialog().dismiss();
                break;
            /**
             * close button clicked.
             */
            case com.lormetra.stemexe.R.id.btnClose:
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Fires the negative callback without dismissing the dialog.
     */
    public void set() {
        confirmationDialogButtonsListener.onNegativeClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The close-button flag chooses which layout is inflated. Both layouts must contain every
        // id bound above, since ButterKnife fails on a required view it cannot find.
        if (isShowCloseBtn)
            return inflater
                    .inflate(R.layout.dialog_fragment_cancel_complete_confirmation_simple_strata, container);
        return inflater.inflate(R.layout.dialog_fragment_confirmation_simple_strata_old, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, after inflation and before any bound view is touched.
        ButterKnife.bind(this, view);
        if (CommonObjects.testEmpty(title))
            tvTitle.setVisibility(View.GONE);
        else
            tvTitle.setText(title);
        // Empty content hides both the text and its container, so no blank block remains.
        if (CommonObjects.testEmpty(content)) {
            tvContent.setVisibility(View.GONE);

            contentLinearLayoutCompat.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            contentLinearLayoutCompat.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        if (CommonObjects.testEmpty(negativeBtnText))
            btnNegative.setVisibility(View.GONE);
        else
            btnNegative.setText(negativeBtnText);
        if (CommonObjects.testEmpty(negativeBtnText))
            btnNegative.setVisibility(View.GONE);
        else
            btnNegative.setText(negativeBtnText);


        // layoutData is made visible when either target or actual text is present. The comment row
        // does not change it, so with only a comment the container keeps the visibility that the
        // layout gives it.
        if (CommonObjects.testEmpty(targetValue))
            layoutTarget.setVisibility(View.GONE);
        else
            {
            target_value.setText(targetValue);
            layoutTarget.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.VISIBLE);
        }
        if (CommonObjects.testEmpty(actulValue))
            layoutActual.setVisibility(View.GONE);
        else
            {
            actual_value.setText(actulValue);
            layoutActual.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.VISIBLE);
        }
        if (CommonObjects.testEmpty(comment))
            layoutComment.setVisibility(View.GONE);
        else
            {
                layoutComment.setVisibility(View.VISIBLE);
            comment_value.setText(comment);
            }


        // The positive button's text is set without an emptiness check, unlike the other parts, so
        // this button is never hidden here.
        btnPositive.setText(positiveBtnText);
        // The close button is shown in either layout; the flag only decides which layout is used.
        btnClose.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested on the new dialog before any content is set, as
        // Window.requestFeature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        //set dialog 95% of the current screen width
        Window window = getDialog().getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        // For example, a display 1080 pixels wide gives a dialog 1026 pixels wide; the height
        // wraps the content.
        window.setLayout((int) (width * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    /**
     * interface to get the callback of dialog buttons clicked.
     */
    public interface ConfirmationDialogButtonsListener {
        /**
         * negative button clicked
         */
        void onNegativeClicked( );

        /**
         * positive button clicked
         */
        void onPositiveClicked();
    }
}
