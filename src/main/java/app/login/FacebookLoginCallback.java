/*
 * Routes the outcome of a Facebook login to the login screen. A success hands the entity to
 * LoginFragment.onLoginSuccess, and an error shows the message as a toast.
 */
package app.login;

import app.loading.RequestHelper;
import app.login.view.LoginView;
import app.util.AppUtils;
import com.hl.lib_user.bean.LoginCallBackEntity;

public class FacebookLoginCallback implements RequestHelper.Callback {
    public final LoginView view;

    public FacebookLoginCallback(FacebookLoginPresenter presenter, LoginView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object o) {
        LoginCallBackEntity entity = (LoginCallBackEntity) o;

        LoginFragment fragment = (LoginFragment) view;
        fragment.onLoginSuccess(entity);
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(message);

        LoginFragment fragment = (LoginFragment) view;
        // onLoginSuccess returns at once on null, so after the toast the login screen stays open.
        fragment.onLoginSuccess(null);
    }
}
