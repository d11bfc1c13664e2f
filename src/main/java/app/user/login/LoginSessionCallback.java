/*
 * Second half of the token-based login paths. On a session it builds a LoginBean from type, name
 * and psw, and runs LoginRequest.login on the request's context. Whichever way that ends, the
 * original request's loading is dismissed and then the outer callback is told. If the session
 * itself failed, login is never tried.
 */
package app.user.login;

import com.hl.lib_user.bean.LoginBean;
import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.lib_user.bean.SessionIDBean;

import app.loading.RequestHelper;

/**
 * Turns a session into a login (LoginRequest.login, which saves the login as name, psw and type),
 * then ends the request's loading and tells callback.
 */
public class LoginSessionCallback implements RequestHelper.Callback<SessionIDBean> {
    public final RequestHelper request;
    public final String type;
    public final String name;
    /**
     * For third-party logins this holds the sign-in token, not a password.
     */
    public final String psw;
    public final RequestHelper.Callback callback;

    public LoginSessionCallback(RequestHelper request, String type, String name, String psw, RequestHelper.Callback callback) {
        this.request = request;
        this.type = type;
        this.name = name;
        this.psw = psw;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SessionIDBean session) {
        LoginBean loginBean = new LoginBean();
        loginBean.setName(name);
        loginBean.setPsw(psw);
        loginBean.setType(type);
        // A new LoginRequest is used, but loading is tracked on the original request.
        new LoginRequest(request.context).login(loginBean, session, new RequestHelper.Callback<LoginCallBackEntity>() {
            @Override
            public void onSuccess(LoginCallBackEntity entity) {
                // Dismissed before the callback, so the callback may show new UI without an
                // indicator left over.
                request.dismissLoading();
                callback.onSuccess(entity);
            }

            @Override
            public void onError(String error) {
                request.dismissLoading();
                callback.onError(error);
            }
        });
    }

    @Override
    public void onError(String error) {
        // Session failure ends the chain here, and LoginRequest is never created.
        request.dismissLoading();
        callback.onError(error);
    }
}
