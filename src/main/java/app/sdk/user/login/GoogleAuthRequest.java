/*
 * Sends a Google token to the server's Google login endpoint and hands the parsed session to the
 * callback.
 */
package app.sdk.user.login;

import android.content.Context;

import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;

import app.loading.RequestHelper;
import app.net.RetrofitClient;
import app.user.login.PassportLoginManager;
import net.login.api.LoginApi;

/**
 * Trades a Google sign-in token for a session of the account tied to it.
 */
public class GoogleAuthRequest extends RequestHelper {

    public GoogleAuthRequest(Context context) {
        super(context);
    }

    public void loginWithToken(String token, Callback<SessionIDBean> callback) {
        // Common params plus the token. Loading is not shown here.
        HashMap<String, String> params = buildCommonParams();
        params.put("token", token);
        // Same shared path as the Facebook and password-cache logins; only the endpoint differs.
        PassportLoginManager.requestSession(this, RetrofitClient.getInstance().createPayApi(LoginApi.class).googleLogin(params), callback);
    }
}
