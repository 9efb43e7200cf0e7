/*
 * Shows a dialog with a text field pre-filled with a group name. Done is enabled only while the
 * activity reports a network connection and the entry is non-empty and differs, after trimming and
 * lower-casing, from the pre-filled name. Done passes the entered text to an EditGroupNameListener
 * and dismisses. The activity is held weakly and recovered in onCreate when the system re-creates
 * the fragment through the empty constructor, with the name read from the arguments bundle.
 * setEditGroupNameListener must be called before Done can be tapped.
 */
package com.belralor.lormetra.features.chat.conversation;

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
import android.widget.ImageButton;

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

public class EditGroupNameDialogFragment extends DialogFragment {
    /**
     * After onViewCreated this is never null, because null or empty becomes "".
     * performFormValidation relies on that.
     */
    private String preFilledGroupName;

    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(com.belralor.lormetra.R.id.iplGroupName)
    TextInputLayout iplGroupName;
    @BindView(com.belralor.lormetra.R.id.etGroupName)
    TextInputEditText etGroupName;
    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Held weakly so the dialog does not keep the activity alive. Each use calls get() with no
     * null check, so the activity must still exist.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions commonActions;

    private EditGroupNameListener editGroupNameListener;

    public void setEditGroupNameListener(EditGroupNameListener editGroupNameListener) {
        this.editGroupNameListener = editGroupNameListener;
    }

    public interface EditGroupNameListener {
        void onEditGroupNameSuccess(String groupName);
    }

    /**
     * The system re-creates the fragment through this constructor; onCreate then takes the
     * activity from getActivity() and the prefilled name from the arguments.
     */
    public EditGroupNameDialogFragment() {
    }

    /**
     * Also stores the name in the arguments so a re-created instance can read it. baseActivity
     * must be non-null, since get() is called immediately.
     */
    public EditGroupNameDialogFragment(BaseActivity baseActivity, String preFilledGroupName) {
        this.mBaseActivity = new WeakReference<>(baseActivity);
        this.commonActions = this.mBaseActivity.get().ca;
        this.preFilledGroupName = preFilledGroupName;
        Bundle args = new Bundle();
        args.putString("preFilledGroupName", preFilledGroupName);
        setArguments(args);
    }

    public static EditGroupNameDialogFragment newInstance(BaseActivity baseActivity, String preFilledGroupName) {
        return new EditGroupNameDialogFragment(baseActivity, preFilledGroupName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity for the cast to succeed. The arguments exist because
        // only the two-argument constructor builds instances with a name.
        if (this.mBaseActivity == null) {
            this.mBaseActivity = new WeakReference<>((BaseActivity) getActivity());
            this.commonActions = this.mBaseActivity.get().ca;
            this.preFilledGroupName = getArguments().getString("preFilledGroupName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_edit_group_name, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding attaches the text watcher, so the setText and append below already trigger
        // onTextChanged.
        ButterKnife.bind(this, view);

        // Null or empty input becomes "" so the comparison in performFormValidation can trim and
        // lower-case it safely.
        this.preFilledGroupName = CommonObjects.testEmpty(this.preFilledGroupName) ? "" : this.preFilledGroupName;
        this.etGroupName.setText("");
        this.etGroupName.append(this.preFilledGroupName);
    }

    private boolean performFormValidation() {
        // Example: with "Team A" pre-filled, " team a " gives false because it matches after
        // trimming and lower-casing. "Team B" gives true, and an empty entry gives false.
        String editedGroupName = CommonObjects.getEditTextValue(this.etGroupName);
        if(!CommonObjects.testEmpty(editedGroupName)
            && !this.preFilledGroupName.trim().toLowerCase().equals(editedGroupName.trim().toLowerCase())) {
            return true;
        }
        return false;
    }

    private void toggleViewsEnable(boolean networkConAvail) {
        // Starts disabled and dimmed to half opacity, then turns back on only when both conditions
        // hold.
        this.btnDone.setEnabled(false);
        this.btnDone.setAlpha(0.5f);

        if(networkConAvail) {
            if(performFormValidation()) {
                this.btnDone.setEnabled(true);
                this.btnDone.setAlpha(1.0f);
            }
        }
    }

    @OnTextChanged(R.id.etGroupName)
    void onTextChanged(CharSequence text) {
        // Reads the activity's connection flag at each change. A later network change shows only
        // on the next edit or resume.
        toggleViewsEnable(this.mBaseActivity.get().isNetworkConnected);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which is why it happens here
        // before the fragment's view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // hide the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Set the dialog width to 95% of the screen width
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Example: a display 1080 pixels wide gives a dialog 1026 pixels wide. Setting this in
        // every onResume reapplies it after the window changes.
        int width = (int) (size.x * 0.95);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();

        // Refreshes the Done state on each resume with the current connection flag.
        toggleViewsEnable(this.mBaseActivity.get().isNetworkConnected);
    }

    @OnClick({R.id.btnCancel, R.id.btnClose, R.id.btnDone})
    public void onClick(View v) {
        int id = v.getId();
        // btnCancel is resolved from com.belralor.lormetra.R, while btnClose and btnDone come from
        // the imported R. Both cancel buttons dismiss without telling the listener.
        if (id == com.belralor.lormetra.R.id.btnCancel || id == R.id.btnClose) {
            getDialog().dismiss();
        } else if (id == R.id.btnDone) {
            // Passes whatever getEditTextValue returns. The listener is called without a null
            // check, so it must already be set.
            this.editGroupNameListener.onEditGroupNameSuccess(CommonObjects.getEditTextValue(this.etGroupName));
            getDialog().dismiss();
        }
    }
}
