/*
 * Shows a non-cancellable dialog that, when confirmed, copies share text to the clipboard, shows a
 * toast and hands a local file to CommonObjects.shareFileToInstagram. A caller creates it with
 * newInstance, supplies the text and path through setSharedData, optionally sets a callback, and
 * then shows it. The text and path survive recreation through the saved-state bundle, while the
 * activity is captured again in onAttach. The negative and positive buttons both share the post
 * and differ only in how they set the don't-show-again preference; close only dismisses.
 */
package com.belralor.lormetra.features.main.news;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PostCopiedDialogFragment extends DialogFragment {

    /**
     * Filled by the application component in onCreate, so it is null before then.
     */
    @Inject
    PreferencesHelper preferencesHelper;

    @BindView(R.id.cbDontShowMessageAgain)
    CheckBox cbDontShowMessageAgain;

    /**
     * Held weakly so the dialog does not keep its activity reachable; sharePostToInstagram reads
     * it through get().
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private CommonActions commonActions;

    private String filePath;
    /**
     * Not written to the saved-state bundle, so after recreation it stays null until set again;
     * sharePostToInstagram checks for that.
     */
    private GroupsManager.ShareFileOnInstagramCallBack shareFileOnInstagramCallBack;
    private String shareContent;

    /**
     * Used when the system recreates the fragment; mBaseActivity and commonActions are then set
     * only by onAttach.
     */
    public PostCopiedDialogFragment() {
        super();
    }

    /**
     * Reads the activity's ca immediately, so baseActivity must not be null.
     */
    public PostCopiedDialogFragment(BaseActivity baseActivity) {
        super();
        this.mBaseActivity = new WeakReference<>(baseActivity);
        this.commonActions = mBaseActivity.get().ca;
    }

    public void setShareFileOnInstagramCallBack(GroupsManager.ShareFileOnInstagramCallBack shareFileOnInstagramCallBack) {
        this.shareFileOnInstagramCallBack = shareFileOnInstagramCallBack;
    }

    /**
     * Must be called before a share button is pressed, because a null filePath makes the new File
     * call in sharePostToInstagram throw.
     */
    public void setSharedData(String shareContent, String filePath) {
        this.shareContent = shareContent;
        this.filePath = filePath;
    }

    public static PostCopiedDialogFragment newInstance(BaseActivity baseActivity) {
        return new PostCopiedDialogFragment(baseActivity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs on every attach, including after recreation, and replaces the references taken in
        // the constructor. A host that is not a BaseActivity leaves them unchanged.
        if (context instanceof BaseActivity) {
            this.mBaseActivity = new WeakReference<>((BaseActivity) context);
            this.commonActions = ((BaseActivity) context).ca;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AndroidApplication) getActivity().getApplication()).getAppComponent().inject(PostCopiedDialogFragment.this);
        // A recreated instance never received setSharedData, so the text and path come back from
        // the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            shareContent = savedInstanceState.getString("shareContent");
            filePath = savedInstanceState.getString("filePath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shareContent", shareContent);
        outState.putString("filePath", filePath);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_post_copied, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which the fragment does
        // after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //hide dialogfragment title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {

        // Window setup runs before super.onResume. The width is 95% of the display: for example, a
        // 1080 px display gives (int)(1080 * 0.95) = 1026 px, while the height wraps the content.
        final Window dialogWindow = getDialog().getWindow();
        Point point = new Point();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        display.getSize(point);

        //setLayout(width, height)
        dialogWindow.setLayout((int) (point.x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        dialogWindow.setGravity(Gravity.CENTER);
        // Back presses and outside touches no longer dismiss the dialog, so it closes only through
        // its three buttons.
        getDialog().setCancelable(false);

        super.onResume();
    }

    @OnClick({com.lormetra.stemexe.R.id.btnClose,
            R.id.btnNegative,
            R.id.btnPositive})
    public void onClick(View view) {
        // Negative stores the don't-show preference unconditionally, and positive stores it only
        // when the checkbox is ticked; both then share and dismiss. Close dismisses without
        // sharing or touching the preference.
        switch (view.getId()) {
            case R.id.btnNegative:
                preferencesHelper.setBooleanPreference(AppPreferencesHelper.Companion.getPREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG(), true);
                sharePostToInstagram();
                getDialog().dismiss();
                break;

            case R.id.btnPositive:
                if (cbDontShowMessageAgain.isChecked()) {
                    preferencesHelper.setBooleanPreference(AppPreferencesHelper.Companion.getPREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG(), true);
                }
                sharePostToInstagram();
                getDialog().dismiss();
                break;

            case com.lormetra.stemexe.R.id.btnClose:
                getDialog().dismiss();
                break;

        }
    }

    private void sharePostToInstagram() {
        // The clipboard copy and toast happen before shareFileToInstagram is called, so the text
        // is on the clipboard before the hand-off starts.
        ClipboardManager clipboard = (ClipboardManager) mBaseActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("shareData", shareContent);
        clipboard.setPrimaryClip(clip);

        ToastUtils.showToast(mBaseActivity.get(), "Post Copied");

        // Uri.fromFile builds a file-scheme Uri directly from the stored path.
        Uri uri = Uri.fromFile(new File(filePath));
        CommonObjects.shareFileToInstagram(mBaseActivity.get(), uri, false);
        // The callback runs after the hand-off call returns, and only when one was set.
        if (shareFileOnInstagramCallBack != null) {
            shareFileOnInstagramCallBack.onInstagramShare();
        }
    }
}
