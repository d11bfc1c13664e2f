/*
 * Password-login version of the session-to-login step. It parses the session from the raw body and
 * builds a LoginBean with the user's name, password and the password login type. It then runs
 * LoginRequest.login, and on any outcome it dismisses the request's loading before telling the
 * outer callback.
 */
package app.user.login;

import com.hl.lib_user.bean.LoginBean;
import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.lib_user.bean.SessionIDBean;

import app.loading.RequestHelper;
import app.util.AppUtils;
import app.net.ApiCallback;

public class PtSessionCallback extends ApiCallback {
    /**
     * Owns the loading shown by PassportLoginManager.login.
     */
    public final SimpleLoginRequest request;
    public final String userName;
    public final String password;
    public final RequestHelper.Callback callback;

    public PtSessionCallback(SimpleLoginRequest request, String userName, String password, RequestHelper.Callback callback) {
        this.request = request;
        this.userName = userName;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        // Session failure ends the chain without trying login.
        request.dismissLoading();
        callback.onError(message);
    }

    @Override
    public void onSuccess(String body) {
        // Parsed here because ApiCallback delivers the body as a string.
        SessionIDBean sessionIDBean = AppUtils.fromJson(body, SessionIDBean.class);


        LoginBean loginBean = new LoginBean();
        loginBean.setName(userName);
        loginBean.setPsw(password);
        // Tags the saved login as the password type, unlike the token-based variants.
        loginBean.setType(LoginBean.PT_TYPE);

        // Built on the same context as the request.
        LoginRequest loginRequest = new LoginRequest(request.context);
        loginRequest.login(loginBean, sessionIDBean, new RequestHelper.Callback<LoginCallBackEntity>() {
            @Override
            public void onError(String message) {
                // Both branches dismiss loading before calling back, matching
                // LoginSessionCallback.
                request.dismissLoading();
                callback.onError(message);
            }

            @Override
            public void onSuccess(LoginCallBackEntity loginCallBackEntity) {
                request.dismissLoading();
                callback.onSuccess(loginCallBackEntity);
            }
        });
    }
}
