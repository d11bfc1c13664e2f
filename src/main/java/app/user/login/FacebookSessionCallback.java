/*
 * Facebook variant of the session-to-login chain. It is tagged with the Facebook login type.
 */
package app.user.login;

import com.hl.lib_user.bean.LoginBean;

import app.loading.RequestHelper;
import app.sdk.user.login.FacebookAuthRequest;

/**
 * Facebook session, then login; the name and token are saved for the next auto-login.
 */
public class FacebookSessionCallback extends LoginSessionCallback {
    /**
     * The token is stored as the login's password.
     */
    public FacebookSessionCallback(FacebookAuthRequest request, String name, String token, RequestHelper.Callback callback) {
        super(request, LoginBean.FACEBOOK_TYPE, name, token, callback);
    }
}
