/*
 * Sends the app's HTTP requests through Ion and turns each reply into a parsed response bean or an
 * exception for the caller's callback. execute starts requests asynchronously, and
 * executeSynchronizeCall blocks on POST, GET and multipart ones. Both build the request the same
 * way and pass every result to setCallBack, which maps the status code. A 401 on an IDENEDI
 * request starts a token refresh and queues the failed request with FailedNetworkRequestManager;
 * the refresh callback retries that queue on success or opens the re-login dialog after repeated
 * failures. The refresh flags and fail counter live on the single shared instance.
 */
package com.belralor.lormetra.core.ion;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.NetworkUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.jsonparser.ServiceParser;
import com.belralor.lormetra.core.ion.requests.authentication.LoginWithAuthToRefreshAccessTokenNetworkRequest;
import com.belralor.lormetra.core.ion.requests.files.FilePart;
import com.belralor.lormetra.core.ion.requests.groups.addons.GetAllAddOnsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptAccessTokenNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.managers.CrashlyticsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.others.AlertDialogActivity;
import com.google.common.base.CharMatcher;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class NetworkManager {

    /**
     * Lazily created single instance; every refresh path reads and writes its flags through
     * getInstance(), so they all see the same state.
     */
    private static NetworkManager instance;
    private String TAG = "NetworkManager";
    private Context context = AndroidApplication.Companion.applicationContext();
    /**
     * Failure counter shared by the IDENEDI refresh and both Technadopt token fetches. Only
     * showReLoginDialogToUser sets it back to 0, so failures counted by one flow also count
     * against the others.
     */
    private int getRefreshTokenApiFailCount = 0;
    /**
     * Gate that lets only one refresh run at a time. While it is true, further 401s still queue
     * their requests but start no new refresh.
     */
    public boolean isGetRefreshTokenApiInProgress = false;
    /**
     * One-shot flag set when the add-on Technadopt token equals the one already held. The next 401
     * then reports an error instead of refreshing, and clears the flag.
     */
    private boolean shouldNotCallForRefreshTokenApi;
    /**
     * Token store shared by the refresh callbacks; the refreshed access and refresh tokens are
     * written here.
     */
    private PreferencesHelper preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());

    private NetworkManager() {

    }

    /**
     * Method provides access to NetworkManager.
     *
     * @return Current instance of NetworkManager
     */
    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Method aborts all previous network requests which are yet to be completed.
     */
    public void cancelAllNetworkRequests() {
        Ion.getDefault(context).cancelAll();
    }

    /**
     * Cancels the Ion requests whose group equals requestTag. execute puts each request in the
     * group of its service type, so passing that number cancels the matching calls.
     */
    public void cancelRequestByTag(Object requestTag) {
        Ion.getDefault(context).cancelAll(requestTag);
    }

    /**
     * Method performs all network requests.
     */
    public void execute(final BaseNetworkRequest baseNetworkRequest, final INetworkResponseCallBack baseNetworkResponseCallBack) {
        AppLogger.INSTANCE.e(TAG, "Final URL: " + baseNetworkRequest.getRequestUrl());
        // Flags are tested in the order POST, PUT, DELETE, multipart, and the first true one wins.
        // Anything else stays GET; multipart requests supply their own verb.
        String requestMethod = "GET";
        if (baseNetworkRequest.isPostRequest()) {
            requestMethod = "POST";
        } else if (baseNetworkRequest.isPutRequest()) {
            requestMethod = "PUT";
        } else if (baseNetworkRequest.isDeleteRequest()) {
            requestMethod = "DELETE";
        } else if (baseNetworkRequest.isMultiPartRequest()) {
            requestMethod = baseNetworkRequest.getHttpMethodForMultipart();
        }
        AppLogger.INSTANCE.e(TAG, "REQUEST METHOD: " + requestMethod);
        Builders.Any.B ionReq = Ion.with(context).load(requestMethod, baseNetworkRequest.getRequestUrl());
        Iterator itr = baseNetworkRequest.getHeaders().valueSet().iterator();
        while (itr.hasNext()) {
            Map.Entry pairs = (Map.Entry) itr.next();
            String key = (String) pairs.getKey();
            String value = pairs.getValue().toString();
            AppLogger.INSTANCE.e(TAG, "Header: " + pairs);
            ionReq.setHeader(key, value);
        }
        ionReq.userAgent(baseNetworkRequest.getUserAgent());
        ionReq.setLogging("IONLogs", Log.DEBUG);
        // Grouping by service type is what lets cancelRequestByTag cancel these requests later.
        ionReq.group(baseNetworkRequest.getServiceType());
        if (baseNetworkRequest.isPostRequest()) {
            AppLogger.INSTANCE.e(TAG, "PostData: " + baseNetworkRequest.getPostData());
            ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).
                    setStringBody(baseNetworkRequest.getPostData()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                }

            });
        } else if (baseNetworkRequest.isPutRequest()) {
            AppLogger.INSTANCE.e(TAG, "PutData: " + baseNetworkRequest.getPutData());
            ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).
                    setStringBody(baseNetworkRequest.getPutData()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                }

            });
        } else if (baseNetworkRequest.isGetRequest()) {
            AppLogger.INSTANCE.e(TAG, "GetData: " + baseNetworkRequest.getGetData());
            ionReq.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                }
            });
        } else if (baseNetworkRequest.isMultiPartRequest()) {

            if (baseNetworkRequest.getMultipartParams() != null && baseNetworkRequest.getMultipartParams().size() > 0) {
                Iterator params = baseNetworkRequest.getMultipartParams().valueSet().iterator();
                while (params.hasNext()) {
                    Map.Entry pairs = (Map.Entry) params.next();
                    String key = (String) pairs.getKey();
                    String value = pairs.getValue().toString();
                    ionReq.setMultipartParameter(key, value);
                }
            }

            // When a list of chosen files is given it replaces the single
            // mFileName/getMultiPartFile part. Any exception while adding them is passed to the
            // callback and the request is not sent.
            if (baseNetworkRequest.getMultiPartFiles() != null && baseNetworkRequest.getMultiPartFiles().size() > 0) {
                // Uses each file's display name as the part name and its original path as the file
                // to upload.
                try {
                    for (ChosenFile chosenFile : baseNetworkRequest.getMultiPartFiles()) {
                        ionReq.setMultipartFile(chosenFile.getDisplayName(), chosenFile.getMimeType(), new File(chosenFile.getOriginalPath()));
                    }
                } catch (Exception e) {
                    // The result is null here, so setCallBack skips status handling and the caller
                    // receives this exception together with an empty response bean.
                    setCallBack(baseNetworkRequest, e, null, baseNetworkResponseCallBack);
                    return;
                }
                ionReq.asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                    }
                });
            } else {
                // Single-file multipart: the part name and content type come from the request's
                // mFileName and mFileContentType fields.
                ionReq.setMultipartFile(baseNetworkRequest.mFileName, baseNetworkRequest.mFileContentType, baseNetworkRequest.getMultiPartFile()).
                        asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                    }
                });
            }
        } else if (baseNetworkRequest.isDeleteRequest()) {
            AppLogger.INSTANCE.e(TAG, "DeleteData: " + baseNetworkRequest.getDeleteData());
            ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).
                    setStringBody(baseNetworkRequest.getDeleteData()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                @Override
                public void onCompleted(Exception e, Response<String> result) {
                    setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                }

            });
        }
    }

    /**
     * Method performs all network requests synchronously.
     */
    public void executeSynchronizeCall(final BaseNetworkRequest baseNetworkRequest, final INetworkResponseCallBack baseNetworkResponseCallBack) {
        AppLogger.INSTANCE.e(TAG, "Final URL: " + baseNetworkRequest.getRequestUrl());
        String requestMethod = "GET";
        if (baseNetworkRequest.isPostRequest()) {
            requestMethod = "POST";
        } else if (baseNetworkRequest.isPutRequest()) {
            requestMethod = "PUT";
        } else if (baseNetworkRequest.isDeleteRequest()) {
            requestMethod = "DELETE";
        } else if (baseNetworkRequest.isMultiPartRequest()) {
            requestMethod = baseNetworkRequest.getHttpMethodForMultipart();
        }
        AppLogger.INSTANCE.e(TAG, "REQUEST METHOD: " + requestMethod);
        Builders.Any.B ionReq = Ion.with(context).load(requestMethod, baseNetworkRequest.getRequestUrl());
        Iterator itr = baseNetworkRequest.getHeaders().valueSet().iterator();
        while (itr.hasNext()) {
            Map.Entry pairs = (Map.Entry) itr.next();
            String key = (String) pairs.getKey();
            String value = pairs.getValue().toString();
            AppLogger.INSTANCE.e(TAG, "Header: " + pairs);
            ionReq.setHeader(key, value);
        }
        ionReq.userAgent(baseNetworkRequest.getUserAgent());
        // Timeout in milliseconds: 50000 ms is 50 seconds.
        ionReq.setTimeout(50000);
        Response<String> result = null;
        try {
            if (baseNetworkRequest.isPostRequest()) {
                AppLogger.INSTANCE.e(TAG, "PostData: " + baseNetworkRequest.getPostData());
                result = ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).setStringBody(baseNetworkRequest.getPostData()).asString().withResponse().get();
                // Ion reports transport failures inside the Response, so the exception is taken
                // from result rather than from a callback argument.
                setCallBack(baseNetworkRequest, result.getException(), result, baseNetworkResponseCallBack);
            } else if (baseNetworkRequest.isPutRequest()) {
                AppLogger.INSTANCE.e(TAG, "PutData: " + baseNetworkRequest.getPutData());
                ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).
                        setStringBody(baseNetworkRequest.getPutData()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                    }

                });
            } else if (baseNetworkRequest.isGetRequest()) {
                AppLogger.INSTANCE.e(TAG, "GetData: " + baseNetworkRequest.getGetData());
                result = ionReq.asString().withResponse().get();
                setCallBack(baseNetworkRequest, result.getException(), result, baseNetworkResponseCallBack);
            } else if (baseNetworkRequest.isMultiPartRequest()) {
                // Non-ASCII file names are sent as an extra explicit file part
                if (!CommonObjects.testEmpty(baseNetworkRequest.mFileName) &&
                        !CharMatcher.ascii().matchesAllOf(baseNetworkRequest.mFileName)) {
                    FilePart stringFilePart = new FilePart(baseNetworkRequest.mFileName, baseNetworkRequest.getMultiPartFile());
                    stringFilePart.setContentType(baseNetworkRequest.mFileContentType);
                    ionReq.addMultipartParts(stringFilePart);
                }
                ionReq.setMultipartFile(baseNetworkRequest.mFileName, baseNetworkRequest.mFileContentType, baseNetworkRequest.getMultiPartFile());
                result = ionReq.asString().withResponse().get();
                setCallBack(baseNetworkRequest, result.getException(), result, baseNetworkResponseCallBack);
            } else if (baseNetworkRequest.isDeleteRequest()) {
                ionReq.addHeader("Content-Type", baseNetworkRequest.getPostContentType()).
                        setStringBody(baseNetworkRequest.getDeleteData()).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        setCallBack(baseNetworkRequest, e, result, baseNetworkResponseCallBack);
                    }
                });
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            setCallBack(baseNetworkRequest, e, null, baseNetworkResponseCallBack);
        }
    }

    /**
     * Turns an Ion reply into the (error, bean) pair sent to the caller. The bean starts empty and
     * is replaced only on 200, 201 or 409. Error codes replace e with an exception parsed from the
     * body. When result is null, the incoming e is passed on as it is.
     */
    private void setCallBack(BaseNetworkRequest baseNetworkRequest, Exception e, Response<String> result, INetworkResponseCallBack baseNetworkResponseCallBack) {
        BaseNetworkResponseBean response = new BaseNetworkResponseBean();
        if (result != null) {
            System.out.println(TAG + ": " + result.getResult());
            // Service type 86 is the only one whose idenedi-correlation-id response header is
            // collected into the application-wide list.
            if (baseNetworkRequest.getServiceType() == 86) {
                String correlationId = result.getHeaders().getHeaders().get("idenedi-correlation-id");
                AndroidApplication.requestHeadersCorrelationIds.add(correlationId);
            }
            int code = result.getHeaders().code();
            // Any non-200 code, including 201 and 204, is sent to Crashlytics when it is enabled
            // and the device is online, with the response body as the message.
            if (code != HttpURLConnection.HTTP_OK &&
                    CrashlyticsManager.getInstance().isEnabled() &&
                    NetworkUtils.checkConnection(context)) {
                FirebaseCrashlytics.getInstance().recordException(new Throwable(result.getResult()));
            }
            switch (result.getHeaders().code()) {
                case HttpURLConnection.HTTP_OK:
                    // The parser picks the bean class from the service type and may return null,
                    // so the caller can get a null bean with no error.
                    response = ServiceParser.getParsedBean(result.getResult(), baseNetworkRequest.getServiceType());
                    if (response != null) {
                        response.serviceType = baseNetworkRequest.getServiceType();
                    }
                    break;
                case HttpURLConnection.HTTP_CREATED:
                case HttpURLConnection.HTTP_CONFLICT:
                    response = ServiceParser.getParsedBean(result.getResult(), baseNetworkRequest.getServiceType());
                    if (response != null) {
                        response.serviceType = baseNetworkRequest.getServiceType();
                    }
                    break;
                case HttpURLConnection.HTTP_NO_CONTENT:
                    //204 OK Request is successful and server doesn't have anything to send in the reply.
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    e = ServiceParser.getExceptionFromErrorResponse(result.getResult());
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    e = ServiceParser.getExceptionFromErrorResponse(result.getResult());
                    // Service type 130 keeps its parsed 401 error and never starts a refresh.
                    if (baseNetworkRequest.getServiceType() == 130) {
                        break;
                    }
                    AppLogger.INSTANCE.d(TAG, "Authrization Dined For: " + baseNetworkRequest.getRequestType());
                    // Consumes the one-shot flag. This 401 is reported as an error, and the
                    // in-progress flag is cleared so later 401s can start a refresh again.
                    if (shouldNotCallForRefreshTokenApi) {
                        e = new Exception("Technadopt token not for used.");
                        shouldNotCallForRefreshTokenApi = false;
                        getInstance().isGetRefreshTokenApiInProgress = false;
                        break;
                    }
                    // A 401 whose message contains one of these membership texts is a permission
                    // error rather than an expired token. It is returned as the error and no
                    // refresh is started.
                    boolean shouldEnableRefreshAccessToken = true;
                    ArrayList<String> list = new ArrayList<>();
                    list.add("Non-group members cannot see private announcements.");
                    list.add("Only group members can see list of members for this group.");
                    for (String errorMessage : list) {
                        if (e != null && !CommonObjects.testEmpty(e.getMessage())) {
                            if (e.getMessage().trim().contains(errorMessage)) {
                                shouldEnableRefreshAccessToken = false;
                                break;
                            }
                        }
                    }
                    if (!shouldEnableRefreshAccessToken) break;
                    // Starts the refresh before queueing. Because the refresh completes
                    // asynchronously, the request is already queued by the time the refresh
                    // callback calls retryFailedNetworkRequests.
                    handleTokenExpiration(baseNetworkRequest.getRequestType());
                    // The caller's callback is not called for this 401; it will answer when the
                    // queued request is retried.
                    FailedNetworkRequestManager.getInstance().addFailedNetworkRequests(baseNetworkRequest, baseNetworkResponseCallBack);
                    break;
                default:
                    String errorMessage;

                    // For an unlisted code the raw body becomes the error message. For example, a
                    // 403 with body "Forbidden" produces Exception("Forbidden"), and an empty body
                    // produces "UnknownError".
                    if (!CommonObjects.testEmpty(result.getResult())) {
                        errorMessage = result.getResult();
                    } else {
                        errorMessage = "UnknownError";
                    }
                    e = new Exception(errorMessage);
                    break;
            }
        }

        // A null callback is allowed; the request's work is then done for its side effects only.
        if (baseNetworkResponseCallBack != null) {
            baseNetworkResponseCallBack.onNetworkResponse(baseNetworkRequest.getServiceType(), e, response);
        }
    }

    private void handleTokenExpiration(BaseNetworkRequest.RequestType requestType) {
        // Only the first 401 starts a refresh, and only the IDENEDI type is refreshed. The
        // in-progress flag is set only when that refresh starts and stays set until a refresh
        // path or the re-login dialog clears it.
        if (!getInstance().isGetRefreshTokenApiInProgress) {
            if (requestType == BaseNetworkRequest.RequestType.IDENEDI) {
                getInstance().isGetRefreshTokenApiInProgress = true;
                handleIdenediTokenExpiration();
            }
        }
    }

    /**
     * Asks for a new access token with the stored refresh token, using service type -4, through
     * execute. With no stored refresh token it goes straight to the re-login dialog.
     */
    private void handleIdenediTokenExpiration() {
        String refreshToken = preferencesHelper.getIdenediRefreshAccessToken();
        if (!CommonObjects.testEmpty(refreshToken)) {
            LoginWithAuthToRefreshAccessTokenNetworkRequest refreshTokenRequest = new LoginWithAuthToRefreshAccessTokenNetworkRequest(-4, refreshToken);
            getInstance().execute(refreshTokenRequest, new INetworkResponseCallBack() {
                @Override
                public void onNetworkResponse(int serviceType, Exception error, BaseNetworkResponseBean response) {
                    if (error != null) {
                        AppLogger.INSTANCE.e("onTokenExpire", "Failed to get Refresh Token.");
                        // The counter starts at 0 and grows on each failure. Failures 1, 2 and 3
                        // retry and move it to 3; the fourth failure finds it at 3 and shows the
                        // dialog, so there are four attempts in all.
                        if (getRefreshTokenApiFailCount != 3) {
                            // Clears the gate first, because handleTokenExpiration starts a new
                            // refresh only while it is false.
                            getInstance().isGetRefreshTokenApiInProgress = false;
                            getRefreshTokenApiFailCount++;
                            handleTokenExpiration(BaseNetworkRequest.RequestType.IDENEDI);
                        } else {
                            showReLoginDialogToUser();
                        }
                    } else {
                        LoginAuthResponseBean loginAuthResponseBean = (LoginAuthResponseBean) response;
                        if (loginAuthResponseBean != null && !CommonObjects.testEmpty(loginAuthResponseBean.getAccess_token())) {
                            AppLogger.INSTANCE.e("onGetRefreshToken", "AccessToken refreshed.");
                            preferencesHelper.setIdenediAccessToken(loginAuthResponseBean.getAccess_token());
                            // Both tokens are saved before the gate is cleared and the queue is
                            // retried, so the retried requests can use the new access token.
                            preferencesHelper.setIdenediRefreshAccessToken(loginAuthResponseBean.getRefresh_token());
                            getInstance().isGetRefreshTokenApiInProgress = false;
                            FailedNetworkRequestManager.getInstance().retryFailedNetworkRequests();
                        } else {
                            AppLogger.INSTANCE.e("onTokenExpire", "Failed to get Refresh Token.");
                            // A reply with no error but no access token is treated as a failed
                            // refresh and is not retried.
                            showReLoginDialogToUser();
                        }
                    }
                }
            });
        } else {
            showReLoginDialogToUser();
        }
    }

    /**
     * Fetches a Technadopt token (service type 116) with the user id and password from remote
     * config, saves the bean under PREF_TECHNADOPT_TOKEN_OBJECT and retries the queued requests.
     * Failures retry while the shared counter is below 3; after that a toast is shown.
     */
    private void handleTechnadoptTokenExpiration() {
        GetTechnadoptAccessTokenNetworkRequest technadoptAccessTokenNetworkRequest = new GetTechnadoptAccessTokenNetworkRequest(116,
                RemoteConfigManager.getInstance().getTechnadoptSettings().getUserId(), RemoteConfigManager.getInstance().getTechnadoptSettings().getPassword());
        getInstance().execute(technadoptAccessTokenNetworkRequest, (serviceType, error, response) -> {
            if (error != null) {
                if (getRefreshTokenApiFailCount != 3) {
                    getInstance().isGetRefreshTokenApiInProgress = false;
                    getRefreshTokenApiFailCount++;
                    handleTechnadoptTokenExpiration();
                } else {
                    ToastUtils.showToast(AndroidApplication.Companion.applicationContext(), "AccessToken has Expired, and Unable to fetch it again");
                }
            } else if (response != null) {
                TechnadoptAccessTokenBean technadoptAccessTokenBean = (TechnadoptAccessTokenBean) response;
                AppLogger.INSTANCE.e("TechnaDoptToken", technadoptAccessTokenBean.getUserName());
                preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", technadoptAccessTokenBean);
                getInstance().isGetRefreshTokenApiInProgress = false;
                FailedNetworkRequestManager.getInstance().retryFailedNetworkRequests();
            }
        });
    }

    /**
     * Looks up the Technadopt add-on (service type 118) for the configured group and stores its
     * access token and base URL as the Technadopt token. It falls back to
     * handleTechnadoptTokenExpiration when there is no such add-on, or when the counter is already
     * at 3 after a failure.
     */
    private void fetchTechnadoptTokenFromAddOns() {
        GetAllAddOnsNetworkRequest getAddOnsNetworkRequest = new GetAllAddOnsNetworkRequest(118,
                RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        getInstance().execute(getAddOnsNetworkRequest, (serviceType, error, response) -> {
            if (error != null) {
                if (getRefreshTokenApiFailCount != 3) {
                    getInstance().isGetRefreshTokenApiInProgress = false;
                    getRefreshTokenApiFailCount++;
                    fetchTechnadoptTokenFromAddOns();
                } else {
                    ToastUtils.showToast(AndroidApplication.Companion.applicationContext(), "AccessToken has Expired, and Unable to fetch it again");
                    AppLogger.INSTANCE.e(TAG, "Failed To Get Technadopt Settings from AddOns, Now Fetching it from AppConfigSettings");
                    // The counter is already 3 here, so the first failure of this fallback shows
                    // its toast instead of retrying.
                    handleTechnadoptTokenExpiration();
                }
            } else if (response != null) {
                try {
                    AddonsResponseBean ritsResponseBean = (AddonsResponseBean) response;
                    if (ritsResponseBean.getAllAddonsList() != null && ritsResponseBean.getAllAddonsList().size() > 0) {
                        AddonModel addonModel = null;
                        // When several add-ons have the Technadopt type, only the first one in the
                        // list is used.
                        for (AddonModel tempAddonModel : ritsResponseBean.getAllAddonsList()) {
                            if (tempAddonModel.getType().equalsIgnoreCase(IdenediEnums.ADD_ON_TYPE_TECHNADOPT)) {
                                if (addonModel == null) {
                                    addonModel = tempAddonModel;
                                }
                            }
                        }
                        if (addonModel != null) {
                            TechnadoptAccessTokenBean technadoptSettings = new TechnadoptAccessTokenBean();
                            // When the add-on token equals the one ProductsManager already holds,
                            // fetching again would not help. The next 401 is marked to fail
                            // without a refresh, and the queue is retried once.
                            if (ProductsManager.getInstance().getTokenBean() != null && ProductsManager.getInstance().getTokenBean().getAccessToken().equals(addonModel.getAccessToken())) {
                                shouldNotCallForRefreshTokenApi = true;
                                FailedNetworkRequestManager.getInstance().retryFailedNetworkRequests();
                                return;
                            }
                            technadoptSettings.setAccessToken(addonModel.getAccessToken());
                            technadoptSettings.setDomain(addonModel.getBaseUrl());
                            RemoteAppSettings remoteAppSettings = RemoteConfigManager.getInstance().getRemoteAppSettings();
                            // The add-on's base URL also replaces the Technadopt domain in the
                            // remote app settings, so later requests go to that domain.
                            remoteAppSettings.getTechnadoptSettings().setDomain(technadoptSettings.getDomain());
                            RemoteConfigManager.getInstance().setRemoteAppSettings(remoteAppSettings);
                            AppLogger.INSTANCE.e("TechnaDoptToken", technadoptSettings.getDomain());
                            preferencesHelper.saveObject("PREF_TECHNADOPT_TOKEN_OBJECT", technadoptSettings);
                            getInstance().isGetRefreshTokenApiInProgress = false;
                            FailedNetworkRequestManager.getInstance().retryFailedNetworkRequests();
                        } else {
                            handleTechnadoptTokenExpiration();
                        }
                    } else {
                        handleTechnadoptTokenExpiration();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops every pending Ion request and resets the gate and the fail counter, so that a fresh
     * login starts from a clean refresh state.
     */
    private void showReLoginDialogToUser() {
        cancelAllNetworkRequests();
        getInstance().isGetRefreshTokenApiInProgress = false;
        getInstance().getRefreshTokenApiFailCount = 0;
        Intent dI = new Intent(context, AlertDialogActivity.class);
        // NEW_TASK is required because the context is the application context and not an Activity.
        dI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dI);
    }

}
