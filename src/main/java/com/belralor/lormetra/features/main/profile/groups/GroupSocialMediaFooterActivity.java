/*
 * Shows and edits a group's app footer: a title, a description, App Store and Play Store badges
 * and a QR code. onCreate reads the group object from GroupsManager and sets up the toolbar.
 * initObjects then fills both the read-only text views and the edit fields from the group's app
 * settings. Admins get a toolbar menu whose Edit item unlocks the fields and shows the bottom
 * buttons. Typing re-checks whether Update may be enabled. Update writes the edited text back into
 * the group's app settings, redraws the footer and locks the fields again.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.view.QrCodeGenerator;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class GroupSocialMediaFooterActivity extends BaseActivity {
    @BindView(com.lormetra.stemexe.R.id.llParent) LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack) ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight) ImageButton ibToolbarRight;
    @BindView(R.id.iplTitle) TextInputLayout iplTitle;
    @BindView(R.id.etTitle) TextInputEditText etTitle;
    @BindView(R.id.iplDesc) TextInputLayout iplDesc;
    @BindView(R.id.etDesc) TextInputEditText etDesc;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvDesc) TextView tvDesc;
    @BindView(R.id.ivAppStore) ImageView ivAppStore;
    @BindView(R.id.ivPlayStore) ImageView ivPlayStore;
    @BindView(R.id.ivQrCode) ImageView ivQrCode;
    @BindView(R.id.llBottomButtons) LinearLayout llBottomButtons;
    @BindView(R.id.btnUpdate) Button btnUpdate;
    /**
     * Group read from GroupsManager in onCreate; Update writes the edited title and description
     * back through its GroupSettings app object.
     */
    private Member groupData;

    @Override
    public int layoutId() {
        return R.layout.activity_group_social_media_footer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Must be set before initObjects runs, since initObjects reads GroupSettings from it
        // without a null check.
        groupData = GroupsManager.getInstance().getLormetraGroupObject();
        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_social_media_footer));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Only admins see the right toolbar button, and that button is the only way to reach the
        // Edit option.
        if(GroupsManager.getInstance().isLoggedInUserIsAdmin()) {
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));
        }
    }

    private void initObjects() {
        // With no app settings, every footer view keeps its layout defaults and a later Update
        // click writes nothing.
        if(groupData.GroupSettings.getGroupApp()!=null) {
            String appName = groupData.GroupSettings.getGroupApp().getAppName();
            // Blank values fall back to resources; for example, an empty name shows the app_name
            // string in both the preview and the edit field.
            if (CommonObjects.testEmpty(appName))
                appName = ca.getResourceString(R.string.app_name);

            String description = groupData.GroupSettings.getGroupApp().getDescription();
            if (CommonObjects.testEmpty(description))
                description = ca.getResourceString(R.string.label_stemexe_signature);

            String downloadLink = groupData.GroupSettings.getGroupApp().getAppDownloadLink();
            tvTitle.setText(appName);
            etTitle.setText(appName);
            tvDesc.setText(description);
            // Setting the edit fields fires the bound text watchers, so onTextChanged reruns the
            // Update button check here too.
            etDesc.setText(description);
            // Store links ride on the view tags and are read back on click; a null link here makes
            // that click do nothing.
            ivAppStore.setTag(groupData.GroupSettings.getGroupApp().getAppleAppStoreLink());
            ivPlayStore.setTag(groupData.GroupSettings.getGroupApp().getPlayStoreLink());
            // An empty download link falls back to IdenediEnums.APP_PLAY_STORE_URL, so the QR code
            // always encodes a link once app settings exist.
            downloadLink = CommonObjects.testEmpty(downloadLink) ? IdenediEnums.APP_PLAY_STORE_URL : downloadLink;

            Bitmap qrCodeBitmap = new QrCodeGenerator(getApplicationContext(), downloadLink).generateQrCode();
            // If generation returns null, the QR view keeps whatever image it already had.
            if (qrCodeBitmap != null)
                ivQrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * Performs form inputs validations and returns if validations are passed
     */
    private boolean performFormValidation() {
        // Both fields must be non-empty; for example, a title of "Club" with an empty description
        // fails.
        String title = CommonObjects.getEditTextValue(etTitle);
        String desc = CommonObjects.getEditTextValue(etDesc);

        if(CommonObjects.testEmpty(title)) {
            return false;
        } else if(CommonObjects.testEmpty(desc)) {
            return false;
        }
        return true;
    }

    /**
     * Method which control the state of views in the UI
     */
    private void toggleViewsEnable(boolean isNetworkAvailable) {
        // Starts from the disabled grey state and turns green only when the network flag is true
        // and both fields pass validation, so any failed check leaves it disabled.
        btnUpdate.setEnabled(false);
        btnUpdate.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (isNetworkAvailable) {
            if(performFormValidation()) {
                btnUpdate.setEnabled(true);
                btnUpdate.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    @OnTextChanged(value = {R.id.etTitle, R.id.etDesc}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // isNetworkConnected is inherited state, read fresh on every change to either field.
        toggleViewsEnable(isNetworkConnected);
    }

    @OnClick({com.lormetra.stemexe.R.id.ibToolbarRight,  R.id.btnUpdate, R.id.ivAppStore, R.id.ivPlayStore})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case com.lormetra.stemexe.R.id.ibToolbarRight:
                showOptionsSheet();
                break;
            case R.id.ivAppStore:
            case R.id.ivPlayStore:
                if (v.getTag() != null)
                    startActivity(IntentUtils.openLink(v.getTag().toString()));
                break;
            case R.id.btnUpdate:
                // Without app settings the edits are dropped, but the fields are still locked
                // again below.
                if (groupData.GroupSettings.getGroupApp() != null) {
                    groupData.GroupSettings.getGroupApp().setAppName(CommonObjects.getEditTextValue(etTitle));
                    groupData.GroupSettings.getGroupApp().setDescription(CommonObjects.getEditTextValue(etDesc));
                }
                // Rebuilding from the updated object refreshes both previews and regenerates the
                // QR code before edit mode ends.
                initObjects();
                toggleSocialMediaFooterViews(false);
                break;
        }
    }

    private void showOptionsSheet() {
        ArrayList<AppManager.DynamicBottomSheetMenuItem> items = new ArrayList<>();
        items.add(new AppManager.DynamicBottomSheetMenuItem("Edit", AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL,
                "edit"));
        // The sheet holds the single Edit item; its tag, not its label, selects the action.
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, items, menuItem -> {
            switch (menuItem.getTag()) {
                case "edit":
                    toggleSocialMediaFooterViews(true);
                    break;
            }
        });
    }

    private void toggleSocialMediaFooterViews(boolean isEdit) {
        if (isEdit) {
            llBottomButtons.setVisibility(View.VISIBLE);
            etTitle.setEnabled(true);
            etDesc.setEnabled(true);
            // Entering edit mode always starts with Update disabled; it is enabled only after a
            // text change passes the checks.
            toggleViewsEnable(false);
        } else {
            llBottomButtons.setVisibility(View.GONE);
            etTitle.setEnabled(false);
            etDesc.setEnabled(false);
        }
    }

    /**
     * Hides the keyboard when a touch lands outside the focused text field
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, not moves or releases.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rect, so a tap
                // inside the focused field keeps focus and the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives its touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev);
    }
}
