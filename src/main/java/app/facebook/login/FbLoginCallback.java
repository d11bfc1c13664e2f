/*
 * Turns a successful Facebook sign-in into an internal login. onSuccess casts the result to
 * FBLoginBean, shows a loading indicator on a new FacebookAuthRequest bound to the activity, and
 * sends the token through loginWithToken. FacebookSessionCallback receives that request, the
 * Facebook name and token, and the outer callback, so the final result reaches the caller from
 * there. onError passes the message straight to the outer callback.
 */
package app.facebook.login;

import androidx.appcompat.app.AppCompatActivity;

import app.loading.RequestHelper;
import app.sdk.user.login.FacebookAuthRequest;
import app.user.login.FacebookSessionCallback;

import com.hl.bean.FBLoginBean;

/**
 * 收到 FB 登录结果后，用其 token 发起内部登录
 */
public class FbLoginCallback implements RequestHelper.Callback {

    public final AppCompatActivity  activity;

    public final RequestHelper.Callback  callback;
    public FbLoginCallback(FacebookClientHolder clientHolder, AppCompatActivity  activity, RequestHelper.Callback  callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        FBLoginBean fbLoginBean = (FBLoginBean) data;
        String name = fbLoginBean.getName();
        String token = fbLoginBean.getToken();
        FacebookAuthRequest authRequest = new FacebookAuthRequest(this.activity);
        authRequest.showLoading();
        authRequest.loginWithToken(token, new FacebookSessionCallback(authRequest, name, token, this.callback));
    }

    @Override
    public void onError(String msg) {
        this.callback.onError(msg);
    }
}
