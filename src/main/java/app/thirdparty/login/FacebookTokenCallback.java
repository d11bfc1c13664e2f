/*
 * Bridges a Facebook login result to the app server. On success it casts the result to FBLoginBean
 * and sends its token through FacebookAuthRequest, which reports to the wrapped callback; errors
 * pass straight through.
 */
package app.thirdparty.login;

import androidx.appcompat.app.AppCompatActivity;

import com.hl.bean.FBLoginBean;

import app.loading.RequestHelper;
import app.sdk.user.login.FacebookAuthRequest;

public class FacebookTokenCallback implements RequestHelper.Callback {
    public final AppCompatActivity activity;
    public final RequestHelper.Callback callback;

    public FacebookTokenCallback(ThirdPartyLoginHolder holder,AppCompatActivity activity,RequestHelper.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Object token) {
        // Throws ClassCastException if the success value is not an FBLoginBean.
        FBLoginBean fbBean = (FBLoginBean) token;
        new FacebookAuthRequest(activity).loginWithToken(fbBean.getToken(), callback);
    }
}
