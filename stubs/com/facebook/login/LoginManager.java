// Stand-in for the Facebook SDK's LoginManager: starts the sign-in screen and turns its result into
// the login callback. The screen is the host's: it answers the action "com.facebook.LOGIN" and
// returns to request code 64206 with RESULT_OK and extras "token" and "name" (the user picked),
// RESULT_CANCELED (the user backed out), or RESULT_OK without a token (the login failed).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {

    private static final String TAG = "LoginManager";
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The login result that reaches callbackManager is handed to callback. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /**
     * The permissions are only logged and never put into the Intent, whereas the Facebook SDK
     * sends them with the login request.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        Log.i(TAG, "log in with read permissions " + permissions);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Only logs here; the Facebook SDK's logOut also clears the current access token and profile.
     */
    public void logOut() {
        Log.i(TAG, "logged out");
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.i(TAG, "login cancelled");
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token)) {
            Log.i(TAG, "login failed");
            if (callback != null) {
                callback.onError(new FacebookException(
                        resultCode != Activity.RESULT_OK
                                ? "Unexpected login result code " + resultCode
                                : "Login returned no access token"));
            }
            return true;
        }
        Log.i(TAG, "logged in");
        if (callback != null) {
            callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra("name"))));
        }
        return true;
    }
}
