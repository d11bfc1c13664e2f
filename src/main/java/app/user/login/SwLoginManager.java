/*
 * Starts a guest session: login builds the common request params, adds the device's Android id as
 * deviceId, and passes the guestLogin call to PassportLoginManager.requestSession along with this
 * helper and the caller's callback.
 */
package app.user.login;

import android.content.Context;

import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;

import app.loading.RequestHelper;
import app.net.RetrofitClient;
import app.util.AppUtils;
import net.login.api.LoginApi;

/**
 * Guest sessions, keyed by the device id.
 */
public class SwLoginManager extends RequestHelper {

    public SwLoginManager(Context context) {
        super(context);
    }

    public String getDeviceId() {
        return AppUtils.getAndroidId();
    }

    public void login(Callback<SessionIDBean> callback) {
        HashMap<String, String> params = buildCommonParams();
        // HashMap.put replaces any deviceId the common params already carry, so the Android id is
        // always the one sent.
        params.put("deviceId", getDeviceId());
        PassportLoginManager.requestSession(this, RetrofitClient.getInstance().createPayApi(LoginApi.class).guestLogin(params), callback);
    }
}
