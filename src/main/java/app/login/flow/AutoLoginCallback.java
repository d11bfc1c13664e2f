/*
 * Passes the outcome of an automatic login request to the LoginPresenter. On success it shows the
 * switch-login prompt for the entity. On failure it shows the account-switch screen.
 */
package app.login.flow;

import app.loading.RequestHelper;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.login.m.ILoginView;

/**
 * Request callback that hands a successful login result to the switch-login screen.
 */
public class AutoLoginCallback implements RequestHelper.Callback {
    /**
     * Both presenter and view are fixed at construction and passed through unchanged on either
     * outcome.
     */
    public final LoginPresenter presenter;
    public final ILoginView view;

    public AutoLoginCallback(LoginPresenter presenter, ILoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onError(String message) {
        // Any error, whatever its message, reopens account switching.
        this.presenter.showSwitchAccount(this.view);
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a LoginCallBackEntity, or this cast throws ClassCastException.
        LoginPresenter.showSwitchLogin(this.presenter, (LoginCallBackEntity)result, this.view);
    }
}
