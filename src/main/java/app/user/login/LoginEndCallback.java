/*
 * When the API call succeeds, reports a login_end event through EventTracker, using the context of
 * the LoginRequest it was built with; errors are silently dropped.
 */
package app.user.login;

import app.net.ApiCallback;
import app.attribution.EventTracker;

/**
 * 登录结束后上报 login_end 事件
 */
public class LoginEndCallback extends ApiCallback {
    public final LoginRequest loginRequest;

    public LoginEndCallback(LoginRequest loginRequest) {

        this.loginRequest = loginRequest;
    }

    @Override
    public void onSuccess(String data) {
        EventTracker.getInstance().logEvent(loginRequest.context, "login_end");
    }

    @Override
    public void onError(String code) {
    }
}
