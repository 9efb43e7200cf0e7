/*
 * Shows a dialog with an optional title and message, up to four drawables around the message, a
 * positive button, an optional negative button and an optional close icon, and reports the chosen
 * button through DialogButtonsListener. The caller builds it with newInstance or the public
 * constructor and then uses setters for the title colour, drawables, close icon and listener
 * before it is shown. onViewCreated reads those fields once to fill the bound views, so display
 * settings changed after that point are not shown, while the listener is read at click time.
 * onCreateDialog removes the window title, and onResume sizes the window to 95% of the display
 * width.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DialogFragmentWithStackedOptionButtons extends DialogFragment {

    private WeakReference<Activity> mBaseActivity;
    private String title;
    private String content;
    /**
     * Mapped by position in onViewCreated: index 0 is left, 1 right, 2 top, 3 bottom; entries past
     * index 3 are ignored.
     */
    private ArrayList<Drawable> contentDrawables;
    private String positiveBtnText;
    private String negativeBtnText;
    /**
     * Set to true by both constructors, so the close icon shows unless
     * setShouldShowCloseButton(false) is called before the view is created.
     */
    private boolean shouldShowCloseButton;
    private DialogButtonsListener dialogButtonsListener;
    /**
     * 0 means the layout's own title colour is kept.
     */
    private int titleColor;
    private boolean isPositiveButtonFocused;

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
     * Leaves every text field and the listener null; only the close-button flag gets its default.
     */
    public DialogFragmentWithStackedOptionButtons() {
        this.shouldShowCloseButton = true;
    }

    public DialogFragmentWithStackedOptionButtons(Activity baseActivity, String title, String content,
                                                  String positiveBtnText, String negativeBtnText) {
        // A weak reference lets the activity be collected even while this fragment instance is
        // still reachable.
        mBaseActivity = new WeakReference<>(baseActivity);
        this.title = title;
        this.content = content;
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
        this.shouldShowCloseButton = true;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * The list reference is stored as given and read in onViewCreated, so edits made to the list
     * before the view is created are shown.
     */
    public void setContentDrawables(ArrayList<Drawable> abstractList) {
        this.contentDrawables = abstractList;
    }

    public void setPositiveButtonFocused(boolean toFocusPositiveBtn) {
        this.isPositiveButtonFocused = toFocusPositiveBtn;
    }

    public void setDialogButtonsListener(DialogButtonsListener listener) {
        dialogButtonsListener = listener;
    }

    public void setShouldShowCloseButton(boolean shouldShowCloseButton) {
        this.shouldShowCloseButton = shouldShowCloseButton;
    }

    /**
     * Values are kept in instance fields, not in fragment arguments, so they exist only on the
     * instance built here.
     */
    public static DialogFragmentWithStackedOptionButtons newInstance(Activity baseActivity, String title, String content, String positiveBtnText, String negativeBtnText) {
        return new DialogFragmentWithStackedOptionButtons(baseActivity, title, content, positiveBtnText, negativeBtnText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_stacked_buttons, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: the @BindView fields stay null until this call fills them.
        ButterKnife.bind(this, view);

        if (CommonObjects.testEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        // Any non-zero int is applied, including packed ARGB colors with the high alpha bit set,
        // which are negative; the default of 0 is ignored.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }

        if (CommonObjects.testEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }

        // With no list set, the layout's own compound drawables are left as they are.
        if (contentDrawables != null) {

            Drawable left = null;
            Drawable top = null;
            Drawable right = null;
            Drawable bottom = null;

            // Example: a two-element list gives left = first, right = second, with top and bottom
            // left null.
            for (int index = 0; index < contentDrawables.size(); index++) {

                Drawable drawable = contentDrawables.get(index);

                if (index == 0) {
                    left = drawable;
                } else if (index == 1) {
                    right = drawable;
                } else if (index == 2) {
                    top = drawable;
                } else if (index == 3) {
                    bottom = drawable;
                }

            }
            // Each drawable is drawn at its intrinsic size, and a null slot clears that side.
            tvContent.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

        // Only the negative button can be hidden; the positive button is always shown and takes
        // its text as given.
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature requests must reach the window before its content is set, so this is done here
        // rather than after the view exists; it removes the system title bar, leaving tvTitle as
        // the only title.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the size follows the current display; e.g. a 1080-pixel-wide
        // display gives a 1026-pixel dialog, with height wrapping the content.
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
    }

    @OnClick({R.id.btnClose, com.belralor.lormetra.R.id.btnNegative, com.belralor.lormetra.R.id.btnPositive})
    public void onClick(View view) {
        // Close only dismisses; negative and positive call the listener, if one is set, before
        // dismissing, so the listener runs while the dialog is still showing.
        switch (view.getId()) {

            case R.id.btnClose:
                getDialog().dismiss();
                break;

            case com.belralor.lormetra.R.id.btnNegative:
                if (dialogButtonsListener != null) {
                    dialogButtonsListener.onNegativeClicked();
                }
                getDialog().dismiss();
                break;

            case com.belralor.lormetra.R.id.btnPositive:
                if (dialogButtonsListener != null) {
                    dialogButtonsListener.onPositiveClicked();
                }
                getDialog().dismiss();
                break;
        }
    }

    public interface DialogButtonsListener {

        void onNegativeClicked();

        void onPositiveClicked();
    }
}
