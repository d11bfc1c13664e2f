/*
 * Ends a user info request: on either answer it first dismisses the UserInfoRequest's loading,
 * then hands the callback either a UserInfoBean parsed from the JSON body or the error message as
 * received.
 */
package app.user.login;

import com.hl.lib_user.bean.UserInfoBean;

import app.loading.RequestHelper;
import app.net.ApiCallback;
import app.util.AppUtils;

/**
 * Parses the user info answer for callback, ending the helper's loading either way.
 */
public class UserInfoCallback extends ApiCallback {
    public final UserInfoRequest helper;
    public final RequestHelper.Callback callback;

    public UserInfoCallback(UserInfoRequest helper, RequestHelper.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        // Dismissing before the callback means the spinner is already gone if the callback opens
        // another screen or throws.
        helper.dismissLoading();
        callback.onSuccess(AppUtils.fromJson(body, UserInfoBean.class));
    }

    @Override
    public void onError(String message) {
        helper.dismissLoading();
        callback.onError(message);
    }
}
