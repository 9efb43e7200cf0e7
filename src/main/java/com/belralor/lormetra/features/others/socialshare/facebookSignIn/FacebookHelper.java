/*
 * Wraps the Facebook SDK login. The constructor registers a callback on the shared LoginManager,
 * performSignIn starts the login, and the result reaches that callback through this helper's
 * onActivityResult. On success the listener first gets onFbSignInSuccess. A Graph request then
 * fetches id, name and email asynchronously and reports onFbProfileReceived, or onFbSignInFail if
 * no object comes back. Cancel and error both map to onFbSignInFail.
 */
package com.belralor.lormetra.features.others.socialshare.facebookSignIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in through the SDK's LoginManager, followed by a Graph "me" request for the
 * profile. The host Activity must forward its results to onActivityResult.
 */
public class FacebookHelper {

    private final FacebookResponse mListener;
    private final CallbackManager mCallbackManager;

    public FacebookHelper(Activity activity, FacebookResponse listener) {
        mListener = listener;
        // Each helper has its own callback manager, so only results passed to this instance's
        // onActivityResult reach the callback registered below.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success is reported before the profile request runs. The same login can
                // therefore produce onFbSignInSuccess and later onFbSignInFail.
                mListener.onFbSignInSuccess();
                getUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                mListener.onFbSignInFail();
            }

            @Override
            public void onError(FacebookException error) {
                mListener.onFbSignInFail();
            }
        });
    }

    public void performSignIn(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void performSignOut() {
        LoginManager.getInstance().logOut();
        mListener.onFBSignOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void getUserProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            if (object == null) {
                mListener.onFbSignInFail();
                return;
            }
            FacebookUser user = new FacebookUser();
            // optString does not throw when a field is missing, so a user who withheld the email
            // still yields a FacebookUser.
            user.facebookID = object.optString("id");
            user.name = object.optString("name");
            user.email = object.optString("email");
            mListener.onFbProfileReceived(user);
        });
        Bundle parameters = new Bundle();
        // Requests only the three fields read in the callback above.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
