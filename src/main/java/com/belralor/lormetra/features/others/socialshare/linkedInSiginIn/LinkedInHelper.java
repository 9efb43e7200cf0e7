/*
 * Drives a LinkedIn sign-in and share flow for a host Activity and reports results through a
 * LinkedInResponse listener. performSignIn starts LinkedInAuth2WebActivity for a result. The host
 * must forward onActivityResult here, which turns the returned token into an LISessionManager
 * session and fires the internal auth listener. That listener reports the token and then fetches
 * the profile. After the fetch, the isForSharing flag chooses between posting a share with the
 * profile id and delivering a LinkedInUser. The flag and the sharing strings are instance state,
 * so they must be set before the profile response arrives.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.requests.linkedin.GetUserProfileRequest;
import com.belralor.lormetra.core.ion.requests.linkedin.PostShareRequest;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.LinkedInAccessTokenResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.UserProfileResponseBean;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInHelper {


    /**
     * onActivityResult uses this request code to recognise the web sign-in result; results
     * carrying any other code are ignored.
     */
    private static final int LI_SDK_AUTH_REQUEST_CODE = 3672 ;
    private String sharingContent = "";
    private String sharingText = "";
    /**
     * Read when the profile response arrives: true routes to postShare, false delivers a
     * LinkedInUser to the listener.
     */
    private boolean isForSharing;
    private static final String USER_DETAIL_URL="https://api.linkedin.com/v2/me";
    private static final String HOST = "api.linkedin.com";
    private LISessionManager mSessionManager;
    private Activity mContext;
    private LinkedInResponse mListener;

    /**
     * On success it reports the session token's string form and then always starts the profile
     * fetch. On error it only notifies the listener.
     */
    private AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onAuthSuccess() {
            // Authentication was successful.  You can now do
            // other calls with the SDK.
            Log.d(LinkedInHelper.class.getSimpleName(), "onAuthSuccess: ");
            mListener.onLinkedInSignInSuccess(""+mSessionManager.getSession().getAccessToken());
            getUserData();
        }

        @Override
        public void onAuthError(LIAuthError error) {
            // Handle authentication errors
            mListener.onLinkedInSignInFail();
        }
    };

    public LinkedInHelper(Activity context, LinkedInResponse listener) {
        mContext = context;
        mListener = listener;
        // The session manager is requested with the application context rather than the Activity.
        mSessionManager = LISessionManager.getInstance(context.getApplicationContext());

    }


    public void setForSharing(boolean forSharing) {
        isForSharing = forSharing;
    }


    public void setSharingContent(String sharingContent) {
        this.sharingContent = sharingContent;
    }




    public void performSignIn() {
        Log.d(LinkedInHelper.class.getSimpleName(), "performSignIn: ");
        Intent intent = new Intent(mContext, LinkedInAuth2WebActivity.class);

        // The result goes to the host Activity's onActivityResult and reaches this class only if
        // that Activity forwards it.
        mContext.startActivityForResult(intent, LI_SDK_AUTH_REQUEST_CODE);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == LI_SDK_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(LinkedInHelper.class.getSimpleName(), "onActivityResult: ");
                // With RESULT_OK but no data, or no "liAccessTokenObject" extra, nothing is
                // reported to the listener.
                if (data != null) {

                    if (data.hasExtra("liAccessTokenObject")) {
                        LinkedInAccessTokenResponseBean tokenResponse = data.getParcelableExtra("liAccessTokenObject");
                        Calendar calendar = Calendar.getInstance();
                        // getExpiresOn is treated as seconds from now. For 3600, the calendar
                        // moves one hour ahead and expiresAt becomes the current time plus
                        // 3,600,000 ms.
                        calendar.add(Calendar.SECOND, tokenResponse.getExpiresOn());
                        long expiresAt = calendar.getTimeInMillis();
                        AccessToken token = new AccessToken(tokenResponse.getAccessToken(), expiresAt);
                        // The session must be initialised before onAuthSuccess, because that
                        // callback reads the token back from mSessionManager.
                        mSessionManager.init(token);
                        if (mAuthListener != null)
                            mAuthListener.onAuthSuccess();
                    }
                }
            } else {
                // Any result code other than RESULT_OK, including a user cancel, is reported as an
                // auth error with a fixed "Canceled" error.
                Log.d(LinkedInHelper.class.getSimpleName(), "onActivityResult: Error");
                if (mAuthListener != null)
                    mAuthListener.onAuthError(new LIAuthError("Canceled","User Canceled the process"));

            }
        }
    }



    public void logout() {
        if (mSessionManager != null) {
            mSessionManager.clearSession();
        }
    }



    /**
     * Requests the profile with the current session token. It assumes a session exists, since
     * getSession().getAccessToken() is dereferenced immediately.
     */
    private void getUserData() {
        Log.d(LinkedInHelper.class.getSimpleName(), "getUserData: ");
        GetUserProfileRequest request=new GetUserProfileRequest(130,
                USER_DETAIL_URL,mSessionManager.getSession().getAccessToken().getValue());
      NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
          @Override
          public void onNetworkResponse(int serviceType, Exception e, BaseNetworkResponseBean responseBean) {
             // A null bean is reported as a sign-in failure; the exception argument is not
             // examined.
             if(responseBean!=null)
             {
                 try {
                     UserProfileResponseBean profileBean= (UserProfileResponseBean) responseBean;
                     if (isForSharing) {
                         postShare(profileBean.getId());
                     }
                     else {

                         // Only publicProfileUrl is filled; name, pictureUrl, phone and email stay
                         // null.
                         LinkedInUser user = new LinkedInUser();
                         user.publicProfileUrl=profileBean.getPublicProfileUrl();

                         mListener.onLinkedInProfileReceived(user);
                     }
                 }
                 catch (Exception ex)
                 {
                     // If the bean is not a UserProfileResponseBean, or handling throws, the
                     // listener gets a sign-in failure. The session is then cleared and a fresh
                     // sign-in is launched, and that sign-in's success runs this fetch again.
                     Log.d(LinkedInHelper.class.getSimpleName(), "onNetworkResponse: Exception");
                     ex.printStackTrace();
                     mListener.onLinkedInSignInFail();
                     logout();
                     performSignIn();
                 }
             }
             else {
                 mListener.onLinkedInSignInFail();
             }

          }
      });

    }


    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    /**
     * Switches to sharing mode and stores the content first, so whichever path runs next posts it.
     * With a valid session the profile is fetched directly. Otherwise the session is cleared and
     * sign-in restarts, and its success reaches getUserData with isForSharing already true.
     */
    public void performPublicSharing(String sharingContent) {
        isForSharing = true;
        this.sharingContent = sharingContent;
        if (mSessionManager.getSession().isValid())
            getUserData();
        else {
            logout();
            performSignIn();
        }
    }

    /**
     * Posts sharingContent and sharingText as the given person id, using the session token;
     * sharingText stays "" unless setSharingText was called.
     */
    private void postShare(String personId) {
        PostShareRequest request=  new PostShareRequest(137,sharingContent,sharingText,
                personId,mSessionManager.getSession().getAccessToken().getValue());
        NetworkManager.getInstance().execute(request, new INetworkResponseCallBack() {
            @Override
            public void onNetworkResponse(int serviceType, Exception e, BaseNetworkResponseBean responseBean) {
                String message = "Linked in Sharing Failed.";
                // A non-null exception takes precedence over any bean. Its message replaces the
                // default text only when CommonObjects.testEmpty does not flag it.
                if (e != null) {
                    if (!CommonObjects.testEmpty(e.getMessage()))
                        message = e.getMessage();
                    mListener.onLinkedInShareFailed(message);
                }
                else {
                    try {
                        // A null bean casts to null and is passed on as is; only a bean of another
                        // type ends in the failure branch.
                        ShareResponseBean shareResponseBean = (ShareResponseBean) responseBean;
                        mListener.onLinkedInShareResponse(shareResponseBean);
                    }
                    catch (Exception ex) {
                        mListener.onLinkedInShareFailed("Linked in Sharing Failed.");
                    }

                }
            }
        });
    }

    /**
     * Reads formattedName, pictureUrl and publicProfileUrl with getString, which throws
     * JSONException if any of these keys is missing.
     */
    private LinkedInUser parseUserResponse(JSONObject response) throws JSONException {
        LinkedInUser user = new LinkedInUser();
        user.name = response.getString("formattedName");
        user.pictureUrl = response.getString("pictureUrl");
        user.publicProfileUrl = response.getString("publicProfileUrl");
        return user;
    }

    /**
     * Uses the same validity check that performPublicSharing relies on before fetching the
     * profile.
     */
    public boolean isSessionActive() {
        return mSessionManager.getSession().isValid();
    }
}
