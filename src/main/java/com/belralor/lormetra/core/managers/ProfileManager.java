/*
 * Keeps the signed-in user's profile in sync with the server and sends profile edits. A Timer
 * fires every 10 seconds and hands each tick to a Handler, which runs the fetch when a connection
 * is present. A successful fetch writes the returned UserBean and the stored access token into the
 * shared UserConfig singleton and persists it through AppPreferencesHelper. The callback methods
 * report to the caller through INetworkResponseCompetitionCallBack and turn a network exception
 * into a DIALOG error that carries the server-failure string.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.NetworkUtils;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.Error;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.user.DeleteProfileImageNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.PostUserEmailNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.PostUserNameNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.SetProfileImageNetworkRequest;
import com.belralor.lormetra.core.ion.requests.user.UserNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.features.others.busevents.ProfileDataFetchedEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ProfileManager {

    private final String TAG = this.getClass().getName();
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this manager, and building it on a thread without one throws. Timer ticks arrive on the
     * Timer's own thread and are posted here, so the fetch starts on that Looper thread.
     */
    private final Handler handler = new Handler();
    private static ProfileManager INSTANCE;
    /**
     * Non-null only while polling runs; startTimerToFetchUserProfile uses it as the guard against
     * a second schedule.
     */
    private Timer timer;
    private Context context;
    private TimerTask doAsynchronousTask;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;

    public static synchronized ProfileManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProfileManager();
        }
        return INSTANCE;
    }

    public ProfileManager() {
        this.context = AndroidApplication.Companion.applicationContext();
        this.commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context,AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * Starts polling at most once. The first tick runs at once (delay 0) and the next ticks follow
     * every 10000 ms, and a call while the timer exists does nothing.
     */
    public void startTimerToFetchUserProfile() {
        if (timer == null) {
            timer = new Timer();
            initTimerTask();
            timer.schedule(doAsynchronousTask, 0L, 10000L);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared and a later start
     * builds a new Timer and task.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            AppLogger.INSTANCE.d(TAG, "UserProfile Timer stopped.");
        }
    }

    private void initTimerTask() {
        doAsynchronousTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // With no connection the tick is skipped and polling retries 10 seconds
                        // later.
                        if (!NetworkUtils.checkConnection(context)) {
                            return;
                        }
                        getUserProfileApi();
                    }
                });
            }
        };
    }

    /**
     * Used by the timer: the exception argument is ignored and nothing is returned; other code
     * learns of new data only through ProfileDataFetchedEvent on the bus.
     */
    public void getUserProfileApi() {

        // Tag 5 is cleared before another request with the same number is issued, so a slow fetch
        // and the next tick are not both pending.
        NetworkManager.getInstance().cancelRequestByTag(5);

        UserNetworkRequest profileRequest = new UserNetworkRequest(5, "");

        NetworkManager.getInstance().execute(profileRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceTypeId, Exception e, BaseNetworkResponseBean response) {
                try {
                    // A response of another type throws ClassCastException, which the catch
                    // swallows, leaving the rest of this block unrun.
                    UserBean userBean = (UserBean) response;

                    UserConfig.getInstance().setUserBean(userBean);
                    // The token comes from preferences, not the response, so the persisted
                    // UserConfig keeps the token already stored.
                    UserConfig.getInstance().setAccessToken(preferencesHelper.getIdenediAccessToken());

                    preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                    //  Posting the publish data event
                    BusProvider.bus().post(new ProfileDataFetchedEvent());
                    // Crashlytics gets the id and name only for a non-empty identity while
                    // CrashlyticsManager reports it enabled.
                    if (!CommonObjects.testEmpty(UserConfig.getInstance().getIdentity())) {
                        if (CrashlyticsManager.getInstance().isEnabled()){
                            FirebaseCrashlytics.getInstance().setUserId(UserConfig.getInstance().getIdentity());
                            FirebaseCrashlytics.getInstance().setCustomKey("Name",UserConfig.getInstance().getFullName());
                        }
                    }
                }catch (Exception exception)
                {

                }
            }
        });
    }


    /**
     * Unlike the timer fetch, this also stores UserIdenedi on its own and posts no bus event. The
     * callback is called once for each response and, with no null check, must not be null.
     */
    public void getUserProfileApi(final INetworkResponseCompetitionCallBack networkResponseCallBack) {

        NetworkManager.getInstance().cancelRequestByTag(5);

        UserNetworkRequest profileRequest = new UserNetworkRequest(5, "");

        NetworkManager.getInstance().execute(profileRequest, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceTypeId, Exception e, BaseNetworkResponseBean response) {
                Error error = null;
                if (e != null) {
                    error = new Error();
                    error.setErrorType(ErrorType.DIALOG);
                    error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                } else {
                    try {
                        UserBean userBean = (UserBean) response;
                        UserConfig.getInstance().setUserBean(userBean);
                        UserConfig.getInstance().setAccessToken(preferencesHelper.getIdenediAccessToken());
                        preferencesHelper.setUserConfigObject(UserConfig.getInstance());
                        // If both the exception and the response are null, the cast passes but
                        // this read throws NullPointerException, which becomes the TOAST error
                        // below.
                        preferencesHelper.setUserIdenedi(userBean.UserIdenedi);
                    }
                    catch (Exception exception)
                    {
                        error = new Error(ErrorType.TOAST,exception.getMessage());
                    }
                }
                // The raw response is passed even when error is set, so callers check error first.
                networkResponseCallBack.onCompetition(serviceTypeId, error, response);
            }
        });
    }


    /**
     * Only a transport exception becomes an error; the response reaches the caller unparsed, so a
     * server-side rejection must be read from it there.
     */
    public void updateUserName(String firstName,String lastName, final INetworkResponseCompetitionCallBack networkResponseCallBack) {

        PostUserNameNetworkRequest request = new PostUserNameNetworkRequest(7,firstName,lastName);

        NetworkManager.getInstance().execute(request, (serviceTypeId, e, response) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            networkResponseCallBack.onCompetition(serviceTypeId, error, response);
        });
    }


    /**
     * Same pattern as updateUserName, but a null callback is allowed and the result is then
     * dropped.
     */
    public void removeProfilePicApi(String personIdenedi, final INetworkResponseCompetitionCallBack networkResponseCallBack) {

        DeleteProfileImageNetworkRequest request = new DeleteProfileImageNetworkRequest(25,personIdenedi);

        NetworkManager.getInstance().execute(request, (serviceTypeId, e, response) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            if (networkResponseCallBack!=null) {
                networkResponseCallBack.onCompetition(serviceTypeId, error, response);
            }
        });
    }

    /**
     * On success the returned string is pushed into profileObserverData with setValue, which
     * LiveData allows only on the main thread; a response of another type becomes a TOAST error
     * instead.
     */
    public void uploadProfilePicApi(String identity, File imageFile,MutableLiveData<String> profileObserverData, final INetworkResponseCompetitionCallBack networkResponseCallBack) {

        SetProfileImageNetworkRequest request = new SetProfileImageNetworkRequest(6,imageFile ,identity);

        NetworkManager.getInstance().execute(request, (serviceTypeId, e, response) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }else {
                try {
                    DefaultStringResponseBean stringResponseBean = (DefaultStringResponseBean) response;
                    profileObserverData.setValue(stringResponseBean.str);
                }
                catch (Exception exception)
                {
                    error = new Error(ErrorType.TOAST,exception.getMessage());
                }
            }
            if (networkResponseCallBack!=null) {
                networkResponseCallBack.onCompetition(serviceTypeId, error, response);
            }
        });
    }

    /**
     * Same pattern as updateUserName: a transport exception becomes a DIALOG error, and the
     * callback must not be null.
     */
    public void updateUserEmail(String newEmail, final INetworkResponseCompetitionCallBack networkResponseCallBack) {

        PostUserEmailNetworkRequest request = new PostUserEmailNetworkRequest(162,newEmail);

        NetworkManager.getInstance().execute(request, (serviceTypeId, e, response) -> {
            Error error = null;
            if (e != null) {
                error = new Error();
                error.setErrorType(ErrorType.DIALOG);
                error.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            networkResponseCallBack.onCompetition(serviceTypeId, error, response);
        });
    }

}
