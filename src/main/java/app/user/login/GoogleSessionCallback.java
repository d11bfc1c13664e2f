/*
 * Google variant of the session-to-login chain. It is tagged with the Google login type.
 */
package app.user.login;

import com.hl.lib_user.bean.LoginBean;

import app.loading.RequestHelper;
import app.sdk.user.login.GoogleAuthRequest;

/**
 * Google session, then login; the account's email and token are saved for the next auto-login.
 */
public class GoogleSessionCallback extends LoginSessionCallback {
    /**
     * The token is stored as the login's password.
     */
    public GoogleSessionCallback(GoogleAuthRequest request, String name, String token, RequestHelper.Callback callback) {
        super(request, LoginBean.GOOGLE_TYPE, name, token, callback);
    }
}
