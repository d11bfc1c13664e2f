/*
 * Handles the Graph "me" response for FacebookLogin. It reads the name from the response body.
 * Only when both the access token and the name are non-empty does it store a new FBLoginBean on
 * the owner and report it as success; otherwise it reports an error.
 */
package app.thirdparty.login;

import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.hl.bean.FBLoginBean;

import org.json.JSONObject;

import app.loading.RequestHelper;
import app.log.Logger;

public class ProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLogin owner;
    public final String accessToken;
    public final RequestHelper.Callback callback;

    public ProfileCallback(FacebookLogin owner, String accessToken, RequestHelper.Callback callback) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        JSONObject json = response.getJSONObject();
        // A missing body gives an empty name and a body without a name field gives null;
        // TextUtils.isEmpty treats both as failure. The object argument is never read.
        String name = json != null ? json.optString("name", null) : "";
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(name)) {
            owner.loginBean = new FBLoginBean();
            owner.loginBean.setName(name);
            owner.loginBean.setToken(accessToken);
            Logger.trackLog("facebook登录成功");
            callback.onSuccess(owner.loginBean);
        } else {
            Logger.trackLog("facebook登录失败");
            callback.onError("get accessToken Failure");
        }
    }
}
