/*
 * Exchanges a session id for login data by posting common params plus type, session id and site
 * code to the user auth API. On success it rebuilds the bindInfo preferences, saves the LoginBean
 * as JSON and marks the user logged in. It then copies cache info into SdkConstants and logs
 * login_end, and only after that hands the parsed entity to the caller. On error it passes the
 * message through.
 */
package app.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hl.lib_user.bean.LoginBean;
import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;
import java.util.List;

import app.loading.RequestHelper;
import app.util.AppUtils;
import app.util.PrefsStore;
import app.constants.SdkConstants;
import app.attribution.EventTracker;
import app.net.ApiCallback;
import app.net.RetrofitClient;
import net.login.api.LoginApi;

public class LoginRequest extends RequestHelper {

    public LoginRequest(Context context) {
        super(context);
    }

    /**
     * 用 SessionID 换取登录信息，并缓存绑定信息和登录信息
     */
    public void login(
        final LoginBean loginBean,
        final SessionIDBean sessionIDBean,
        Callback<LoginCallBackEntity> callback
    ) {
        HashMap<String, String> params = buildCommonParams();
        // sessionIDBean must be non-null; its type and session id become the type and SessionID_LP
        // params.
        params.put("type", sessionIDBean.getType());
        params.put("SessionID_LP", sessionIDBean.getSessionID());
        params.put("sitecode", "YOUR_SITE_CODE");
        sendRequest(RetrofitClient.getInstance().createPayApi(LoginApi.class).userMobileAuth(params), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LoginCallBackEntity loginCallBackEntity = AppUtils.fromJson(response, LoginCallBackEntity.class);

                // clear bind info
                PrefsStore.getInstance("bindInfo").clearAll(true);

                // gift number
                if (!TextUtils.isEmpty(loginCallBackEntity.getGiftNumber())) {
                    PrefsStore.getInstance("bindInfo").putString("GiftNumber", loginCallBackEntity.getGiftNumber(), false);
                }

                // bind account
                List<LoginCallBackEntity.BindInfoDTO> bindInfo = loginCallBackEntity.getBindInfo();
                // isBind is set only when the list is non-empty. Only the facecook and damore bind
                // types are saved, each keyed by its own type string, and other types are skipped.
                // If a type repeats, the last passport wins.
                if (bindInfo != null && bindInfo.size() > 0) {
                    PrefsStore.getInstance("bindInfo").prefs.edit().putBoolean("isBind", true).apply();
                    for (LoginCallBackEntity.BindInfoDTO dto : bindInfo) {
                        if ("facecook".equals(dto.getBind_type())) {
                            PrefsStore.getInstance("bindInfo").putString("facecook", dto.getPassport(), false);
                        } else if ("damore".equals(dto.getBind_type())) {
                            PrefsStore.getInstance("bindInfo").putString("damore", dto.getPassport(), false);
                        }
                    }
                }

                // 保存登录信息到SharePref
                if (loginBean != null) {
                    PrefsStore loginStore = PrefsStore.getInstance("loginBean");
                    // Creates the Gson on the shared store instance the first time it is needed.
                    if (loginStore.gson == null) {
                        loginStore.gson = new Gson();
                    }
                    loginStore.putString("loginBeanKey", loginStore.gson.toJson(loginBean), false);
                    loginStore.setLoggedIn(true);
                }

                // getToCacheInfo and its passport must be non-null; a null here throws inside
                // onSuccess before the caller is notified.
                SdkConstants.passport = loginCallBackEntity.getToCacheInfo().getPassport();
                if (loginCallBackEntity.getToCacheInfo().getPassport().endsWith("462675") || loginCallBackEntity.getToCacheInfo().getPassport().endsWith("5040008")) {
                    PrefsStore.getInstance("debug").prefs.edit().putBoolean("isdebug", true).apply();
                }
                SdkConstants.t = loginCallBackEntity.getToCacheInfo().getT();
                SdkConstants.ck = loginCallBackEntity.getToCacheInfo().getCk();

                EventTracker.getInstance().logEvent(context, "login_end");

                // The caller is told of success only after all preferences and SdkConstants fields
                // have been written.
                callback.onSuccess(loginCallBackEntity);
            }

            @Override
            public void onError(String s) {
                // Errors skip all caching and forward the message unchanged.
                callback.onError(s);
            }
        },"1406");
    }
}
