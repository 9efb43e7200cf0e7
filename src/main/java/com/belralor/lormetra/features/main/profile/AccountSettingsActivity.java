/*
 * Shows the account settings screen: a toolbar with a back button, a row that opens the work-email
 * dialog, a row that opens the notification-email dialog, and a sign-out row. The work email is
 * read from UserConfig in onResume rather than onCreate, so the value is refreshed every time the
 * screen comes back to the front, including after a dialog closes.
 */
package com.belralor.lormetra.features.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * The user's account settings: the work email (shown with its verification state and edited in
 * WorkEmailDialogFragment), the email for notifications, and signing out.
 */
public class AccountSettingsActivity extends BaseActivity {

    /**
     * Set once in onCreate; onResume writes to it, so onCreate must run first.
     */
    private TextView tvWorkEmailValue;

    @Override
    public int layoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.title_account_settings);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        findViewById(com.lormetra.stemexe.R.id.ibToolbarRight).setVisibility(View.INVISIBLE);

        tvWorkEmailValue = findViewById(R.id.tvWorkEmailValue);
        // Passes this activity to the dialog, which keeps it only through a weak reference.
        findViewById(R.id.rowWorkEmail).setOnClickListener(v ->
                WorkEmailDialogFragment.newInstance(this).show(getSupportFragmentManager(), ""));
        findViewById(R.id.rowNotificationEmail).setOnClickListener(v ->
                new NotificationEmailDialogFragment().show(getSupportFragmentManager(), ""));
        findViewById(R.id.rowLogout).setOnClickListener(v -> logout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The work email may have been changed or confirmed in the dialog meanwhile.
        String email = UserConfig.getInstance().isAuthorizationEmailConfirmed()
                ? UserConfig.getInstance().getConfirmedAuthorizationEmail()
                : UserConfig.getInstance().getAuthorizationEmail();
        // When testEmpty reports the chosen email as empty, the field is cleared, so a stale or
        // null value is never left on screen.
        tvWorkEmailValue.setText(CommonObjects.testEmpty(email) ? "" : email);
    }
}
