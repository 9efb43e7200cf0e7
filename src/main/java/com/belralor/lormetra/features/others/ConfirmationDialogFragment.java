/*
 * A confirmation dialog fragment with a title, content, optional content drawables, and positive,
 * negative and close buttons. Callers build it with newInstance and optional setters, then show
 * it. Text and flags are saved to and restored from the instance state bundle. onViewCreated binds
 * and fills the views; onResume sizes the window. Each button dismisses the dialog, and the
 * negative and positive buttons first notify the listener if one is set.
 */
package com.belralor.lormetra.features.others;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ConfirmationDialogFragment extends DialogFragment {

    /**
     * The activity is held only weakly, so this fragment does not keep it alive.
     */
    private WeakReference<Activity> mBaseActivity;
    @BindView(com.belralor.lormetra.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.belralor.lormetra.R.id.tvContent)
    TextView tvContent;
    @BindView(com.belralor.lormetra.R.id.btnNegative)
    Button btnNegative;
    @BindView(com.belralor.lormetra.R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    /**
     * Read by index: 0 is left, 1 top, 2 right, 3 bottom; entries past index 3 are ignored.
     */
    private ArrayList<Drawable> contentDrawables;
    private String title;
    /**
     * The listener and content drawables are not written to the bundle, so after re-creation they
     * stay null unless the caller sets them again.
     */
    private ConfirmationDialogButtonsListener confirmationDialogButtonsListener;
    private String content;
    private String positiveBtnText;
    private String negativeBtnText;
    private boolean isPositiveButtonFocused;
    private boolean shouldShowCloseButton;

    /**
     * A public no-argument constructor lets the framework re-create the fragment; all text then
     * comes from the saved bundle in onCreate.
     */
    public ConfirmationDialogFragment() {
        this.shouldShowCloseButton = true;
    }

    public ConfirmationDialogFragment(Activity activity, String title, String content, String positiveBtnText, String negativeBtnText) {
        this.mBaseActivity = new WeakReference<>(activity);
        this.title = title;
        this.content = content;
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
        this.shouldShowCloseButton = true;
    }

    public void setContentDrawables(ArrayList<Drawable> contentDrawables) {
        this.contentDrawables = contentDrawables;
    }

    public void setPositiveButtonFocused(boolean positiveButtonFocused) {
        isPositiveButtonFocused = positiveButtonFocused;
    }

    public void setConfirmationDialogButtonsListener(ConfirmationDialogButtonsListener confirmationDialogButtonsListener) {
        this.confirmationDialogButtonsListener = confirmationDialogButtonsListener;
    }

    public void setShouldShowCloseButton(boolean shouldShowCloseButton){
        this.shouldShowCloseButton = shouldShowCloseButton;
    }

    public static ConfirmationDialogFragment newInstance(Activity activity, String title, String content, String positiveBtnText, String negativeBtnText) {
        return new ConfirmationDialogFragment(activity, title, content, positiveBtnText, negativeBtnText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote. The close button defaults to shown when its key
        // is absent.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            positiveBtnText = savedInstanceState.getString("positiveBtnText");
            negativeBtnText = savedInstanceState.getString("negativeBtnText");
            isPositiveButtonFocused = savedInstanceState.getBoolean("isPositiveButtonFocused");
            shouldShowCloseButton = savedInstanceState.getBoolean("shouldShowCloseButton", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("positiveBtnText", positiveBtnText);
        outState.putString("negativeBtnText", negativeBtnText);
        outState.putBoolean("isPositiveButtonFocused", isPositiveButtonFocused);
        outState.putBoolean("shouldShowCloseButton", shouldShowCloseButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_confirmation, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // An empty title or content hides its view instead of showing blank space.
        if (CommonObjects.testEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (CommonObjects.testEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        if (contentDrawables != null) {
            Drawable left = null;
            Drawable right = null;
            Drawable top = null;
            Drawable bottom = null;
            // Example: a list of two drawables sets left and top and leaves right and bottom null,
            // so only those two sides show an icon.
            for (int i = 0; i < contentDrawables.size(); i++) {
                Drawable currentDrawalble = contentDrawables.get(i);
                if (i == 0) {
                    left = currentDrawalble;
                } else if (i == 1) {
                    top = currentDrawalble;
                } else if (i == 2) {
                    right = currentDrawalble;
                } else if (i == 3) {
                    bottom = currentDrawalble;
                }
            }

            tvContent.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

        // The negative button is hidden when its text is empty; the positive button is always
        // shown with whatever text was given.
        if (CommonObjects.testEmpty(negativeBtnText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeBtnText);
        }
        btnPositive.setText(positiveBtnText);

        if (shouldShowCloseButton) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Store access variables for window and blank point
        Window window = getDialog().getWindow();
        // Example: a screen 1080 pixels wide gives a dialog width of (int)(1080 × 0.95) = 1026,
        // with height wrapping the content.
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Set the width of the dialog proportional to 95% of the screen width
        window.setLayout((int) (size.x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        // Call super onResume after sizing
        super.onResume();
    }

    /**
     * Close only dismisses the dialog. Negative and positive call the listener first, when one is
     * set, then dismiss it.
     */
    @OnClick({R.id.btnClose, R.id.btnNegative, R.id.btnPositive})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            getDialog().dismiss();
        } else if (id == com.belralor.lormetra.R.id.btnNegative) {
            if (confirmationDialogButtonsListener != null) {
                confirmationDialogButtonsListener.onNegativeClicked();
            }
            getDialog().dismiss();
        } else if (id == com.belralor.lormetra.R.id.btnPositive) {
            if (confirmationDialogButtonsListener != null) {
                confirmationDialogButtonsListener.onPositiveClicked();
            }
            getDialog().dismiss();
        }
    }

    /**
     * Callers implement this to react to the two action buttons; the close button triggers neither
     * method.
     */
    public interface ConfirmationDialogButtonsListener {
        public void onNegativeClicked();

        public void onPositiveClicked();
    }
}
