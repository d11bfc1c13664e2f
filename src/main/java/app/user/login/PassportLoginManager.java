/*
 * Entry points for session-based login. Password login shows loading, then sends the username and
 * password, and PtSessionCallback carries the session on into a full login. Cached login sends
 * passport, t and ck and gets only a session back, with no loading shown. Both use requestSession,
 * which parses the body into a SessionIDBean and forwards it or the error. requestSession never
 * dismisses loading, so the callers' callbacks must.
 */
package app.user.login;

import android.content.Context;

import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;

import app.loading.RequestHelper;
import app.net.ApiCallback;
import app.net.RetrofitClient;
import app.util.AppUtils;
import net.login.api.LoginApi;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Gets login sessions from the server: by password, or again from a cached passport, t and ck.
 */
public class PassportLoginManager {
    public static PassportLoginManager instance;

    /**
     * Lazy shared instance, created on the first call.
     */
    public static PassportLoginManager getInstance() {
        if (instance == null) {
            instance = new PassportLoginManager();
        }
        return instance;
    }

    /**
     * Password login: the session goes on through PtSessionCallback to LoginRequest.login, which ends
     * in callback with the login info.
     */
    public void login(Context context, String name, String psw, RequestHelper.Callback callback) {
        // A fresh request object per login, so loading belongs to this attempt alone.
        SimpleLoginRequest request = new SimpleLoginRequest(context);
        // PtSessionCallback dismisses this on every outcome.
        request.showLoading();
        HashMap<String, String> params = request.buildCommonParams();
        params.put("username", name);
        params.put("password", psw);
        // "1000" is passed through to sendRequest unchanged, as in requestSession.
        request.sendRequest(RetrofitClient.getInstance().createPayApi(LoginApi.class).passwordLogin(params),
                new PtSessionCallback(request, name, psw, callback), "1000");
    }

    /**
     * A fresh session for the account cached after the last login.
     */
    public void loginWithSession(Context context, String passport, String t, String ck, RequestHelper.Callback<SessionIDBean> callback) {
        // No loading is shown, so a callback that calls dismissLoading finds none from this call.
        SimpleLoginRequest request = new SimpleLoginRequest(context);
        HashMap<String, String> params = request.buildCommonParams();
        params.put("passport", passport);
        params.put("t", t);
        params.put("ck", ck);
        // The callback gets only the session; turning it into a login is left to the caller.
        requestSession(request, RetrofitClient.getInstance().createPayApi(LoginApi.class).sessionLogin(params), callback);
    }

    /**
     * Sends a session request and hands the parsed session, or the error, to callback.
     */
    public static void requestSession(RequestHelper request, Call<ResponseBody> call, final RequestHelper.Callback<SessionIDBean> callback) {
        request.sendRequest(call, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The whole body is parsed as the bean, and fields missing from it stay unset.
                callback.onSuccess(AppUtils.fromJson(body, SessionIDBean.class));
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }, "1000");
    }
}
