package com.belralor.lormetra.core.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.SplashActivity;
import com.belralor.lormetra.core.bus.ActivityResultBus;
import com.belralor.lormetra.core.bus.ActivityResultEvent;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.NetworkUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.DeepLikingManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProfileManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.others.ConfirmationDialogFragment;

import java.util.Observable;

import javax.inject.Inject;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. It applies the group's appearance theme and the chosen language,
 * inflates layoutId(), binds views, injects the shared PreferencesHelper, tracks connectivity,
 * registers the screen on the event bus, forwards activity results to fragments and offers the
 * common progress, error and dialog helpers.
 */
public abstract class BaseActivity extends SupportActivity implements IConectivityObserver,
        RemoteConfigManager.OnRemoteConfigFetchListener {

    /**
     * Appearance add-on theme ids 1..n pick these styles in this order; any other id keeps
     * AppTheme.
     */
    private static final int[] GROUP_THEMES = {
            R.style.AppTheme,
            R.style.AppTheme_Teal,
            R.style.AppTheme_PinkishOrange,
            R.style.AppTheme_Lipstick,
            R.style.AppTheme_YellowishOrange,
            R.style.AppTheme_Azure,
            R.style.AppTheme_LightishBlue,
            R.style.AppTheme_Blue,
            R.style.AppTheme_Purplish,
            R.style.AppTheme_Black,
            R.style.AppTheme_Gold
    };

    @Inject
    public PreferencesHelper preferencesHelper;

    public CommonActions ca;

    public boolean isNetworkConnected = true;

    /**
     * Set by the sign-in/sign-up host before super.onCreate; that flow keeps the default theme.
     */
    public boolean isCameForAuthenticatorActivity;

    private int currentThemeResId = R.style.AppTheme;
    private NetworkChangeReceiver networkChangeReceiver;
    private boolean isRegisteredOnBus;

    public abstract int layoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources follow the language the user or the group chose.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentThemeResId = resolveGroupTheme();
        // Must precede super.onCreate and setContentView so the views inflate with it.
        setTheme(currentThemeResId);
        super.onCreate(savedInstanceState);
        ((AndroidApplication) getApplication()).getAppComponent().inject(this);
        ca = new CommonActions(this);

        // Screens that only route somewhere else have no layout.
        if (layoutId() > 0) {
            setContentView(layoutId());
            ButterKnife.bind(this);
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A system broadcast still reaches a receiver that other apps may not call.
            registerReceiver(networkChangeReceiver, connectivityFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkChangeReceiver, connectivityFilter);
        }
        RemoteConfigManager.getInstance().setOnRemoteConfigFetchListener(this);
        updateNetworkStatus();

        // Registered for the whole life of the screen, so events such as FinishActivityEvent also
        // reach screens in the back stack.
        BusProvider.bus().register(this);
        isRegisteredOnBus = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.getObservable().addObserver(this);
        RemoteConfigManager.getInstance().setOnRemoteConfigFetchListener(this);
        // Changes while paused were not observed.
        updateNetworkStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkChangeReceiver.getObservable().deleteObserver(this);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (isRegisteredOnBus) {
            BusProvider.bus().unregister(this);
            isRegisteredOnBus = false;
        }
        if (networkChangeReceiver != null) {
            try {
                unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered.
            }
            networkChangeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Results are also posted on ActivityResultBus, so fragments hosted here receive results of
     * activities started through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void update(Observable observable, Object data) {
        updateNetworkStatus();
    }

    private void updateNetworkStatus() {
        isNetworkConnected = NetworkUtils.checkConnection(this);
    }

    /**
     * Called when RemoteConfigManager finishes fetching the app configuration; the splash screen
     * overrides it to decide where to go.
     */
    @Override
    public void onRemoteConfigFetched(boolean isSuccess) {
    }

    // region Theme

    private int resolveGroupTheme() {
        if (isCameForAuthenticatorActivity) return R.style.AppTheme;
        int themeIndex = 0;
        try {
            themeIndex = GroupsManager.getInstance().getGroupAppAppearanceAddOnThemeId();
        } catch (Exception e) {
            AppLogger.INSTANCE.e("BaseActivity", "Theme id: " + e.getMessage());
        }
        if (themeIndex > 0 && themeIndex <= GROUP_THEMES.length) {
            return GROUP_THEMES[themeIndex - 1];
        }
        return R.style.AppTheme;
    }

    /**
     * The style this screen was themed with, handed on to add-on modules so they match it.
     */
    public int getCurrentThemeResId() {
        return currentThemeResId;
    }

    /**
     * Transparent status bar; with alsoFullScreen the content also draws under it.
     */
    public void changeStatusBarColor(boolean alsoFullScreen) {
        Window window = getWindow();
        if (alsoFullScreen) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // endregion

    // region Progress, errors and dialogs

    public void showProgress() {
        if (isFinishing() || isDestroyed()) return;
        ca.showProgress(this);
    }

    public void hideProgress() {
        if (ca != null) ca.hideProgress();
    }

    /**
     * Shows an error as its type asks: a dialog, a toast, or only a log line.
     */
    public void showError(Error error) {
        if (error == null) return;
        switch (error.getErrorType()) {
            case DIALOG:
                if (!isFinishing()) ca.showError(error);
                break;
            case TOAST:
                ToastUtils.showToast(this, error.getErrorMessage());
                break;
            default:
                AppLogger.INSTANCE.d("ERROR LOG", error.getErrorMessage());
                break;
        }
    }

    /**
     * A confirmation dialog in the app's theme. An empty negative text shows a single button; the
     * listener may be null.
     */
    public void showAppThemeConfirmationDialog(String title, String message, String positiveButtonText,
                                               String negativeButtonText,
                                               ConfirmationDialogFragment.ConfirmationDialogButtonsListener listener) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance(this, title, message,
                positiveButtonText, negativeButtonText);
        dialogFragment.setConfirmationDialogButtonsListener(listener);
        dialogFragment.show(getSupportFragmentManager(), ConfirmationDialogFragment.class.getSimpleName());
    }

    /**
     * A guest tried something that needs an account: offers signing in (positive) or signing up
     * (negative), and opens the authenticator with the action that asked for it.
     */
    public void onLoginRequiredActionPerformed(RequiresLoginAction action) {
        final RequiresLoginAction requiresLoginAction = action == null ? RequiresLoginAction.DEFAULT : action;
        showAppThemeConfirmationDialog("Login Required",
                "Please sign in, or create an account, to continue.",
                "Sign In", "Sign Up",
                new ConfirmationDialogFragment.ConfirmationDialogButtonsListener() {
                    @Override
                    public void onNegativeClicked() {
                        openAuthenticator(requiresLoginAction, false);
                    }

                    @Override
                    public void onPositiveClicked() {
                        openAuthenticator(requiresLoginAction, true);
                    }
                });
    }

    private void openAuthenticator(RequiresLoginAction action, boolean isForSignIn) {
        Intent intent = AuthenticatorActivity.Companion.callingIntent(this);
        intent.putExtra(IdenediEnums.KEY_ACTION_WHICH_REQUIRES_LOGIN, action);
        intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_SIGN_IN, isForSignIn);
        startActivity(intent);
    }

    // endregion

    // region Keyboard

    public void hideSoftKeyboard() {
        ca.hideKeyboard(this);
    }

    /**
     * Touching anything in the view tree other than an edit field hides the keyboard; the touch
     * still reaches the view.
     */
    public void setupKeyboardHideListener(View view) {
        if (view == null) return;
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard();
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupKeyboardHideListener(group.getChildAt(i));
            }
        }
    }

    // endregion

    // region Session

    /**
     * Drops the process-wide caches and pending push or deep-link intents, e.g. when the app is
     * closed from the main screen.
     */
    public void clearObjects() {
        AndroidApplication.Companion.getCachedMembersList().clear();
        AndroidApplication.Companion.getCachedSubGroupsList().clear();
        AndroidApplication.Companion.getRequestHeadersCorrelationIds().clear();
        FireBaseManager.getInstance().setIntentExtraData(null);
        PushNotificationsManager.getInstance().setIntentExtraData(null);
        DeepLikingManager.getInstance().setIntentExtraData(null);
    }

    /**
     * Signs the user out: stops group pushes for this device, clears the stored session (the
     * chosen language is kept) and restarts the app from the splash screen.
     */
    public void logout() {
        hideProgress();
        String deviceToken = preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER());
        if (!CommonObjects.testEmpty(deviceToken)) {
            GroupsManager.getInstance().unRegisterDeviceTokenForGroupPush(deviceToken);
        }
        PushNotificationsManager.getInstance().clearAllNotifications();
        ProfileManager.getInstance().stopTimer();

        String language = LocaleManager.getUserPrefLanguage();
        preferencesHelper.clearPreference();
        LocaleManager.setNewUserPreferredLang(this, language);

        UserConfig.setInstance(null);
        GroupsManager.getInstance().setLormetraGroupObject(null);
        clearObjects();

        Intent intent = SplashActivity.Companion.callingIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // endregion
}
