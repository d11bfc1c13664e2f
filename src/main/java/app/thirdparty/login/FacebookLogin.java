/*
 * Runs a Facebook read-permission login and, when the SDK reports success, chains a Graph "me"
 * request whose ProfileCallback builds the FBLoginBean and reports to the caller's callback. Each
 * login call creates a fresh CallbackManager and registers it with the shared LoginManager. The
 * hosting activity must forward its activity results to callbackManager, or none of these
 * callbacks will fire. Cancel, SDK errors and an uninitialised SDK all end in callback.onError
 * with a message string.
 */
package app.thirdparty.login;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.hl.bean.FBLoginBean;

import java.util.Arrays;

import app.loading.RequestHelper;
import app.log.Logger;

/**
 * Facebook 登录，成功后通过 Graph 请求获取用户名
 */
public class FacebookLogin extends RequestHelper {
    /**
     * Replaced on every login call; it is public so the activity can pass its onActivityResult
     * data to the current instance.
     */
    public CallbackManager callbackManager;
    /**
     * Written by ProfileCallback after a successful profile fetch; it stays null until then.
     */
    public FBLoginBean loginBean;
    public FacebookLogin(Context context) {
        super(context);
    }

    public void login(final AppCompatActivity activity, final Callback<FBLoginBean> callback) {
        Logger.trackLog("facebook登录");
        if (FacebookSdk.isInitialized()) {
            FacebookSdk.setIsDebugEnabled(true);
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        dismissLoading();

                        AccessToken accessToken = loginResult.getAccessToken();
                        String accessTokenStr = accessToken.getToken();

                        // The token string is passed on separately because ProfileCallback stores
                        // it in the bean, and the Graph response does not supply it.
                        GraphRequest rq = GraphRequest.newMeRequest(
                            accessToken,
                            new ProfileCallback(FacebookLogin.this, accessTokenStr, callback));
                        Bundle param = new Bundle();
                        // Only id and name are requested; ProfileCallback fails the login when
                        // name comes back empty.
                        param.putString("fields", "id,name");
                        rq.setParameters(param);
                        rq.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Logger.trackLog("facebook登录取消");
                        callback.onError("user cancel"); // cancelled callback
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logger.trackLog("facebook登录错误" + error.toString());
                        callback.onError(error.toString());
                        // Logs out after an error so the next attempt starts without a leftover
                        // session; the cancel path does not do this.
                        LoginManager.getInstance().logOut();
                    }
                });
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else {
            Logger.trackLog("facebook登录错误" + "FacebookSdk not been initialized");
            callback.onError("FacebookSdk not been initialized");
        }
    }
}
