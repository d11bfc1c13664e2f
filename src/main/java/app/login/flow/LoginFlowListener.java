/*
 * Relays the switch-login screen's outcome back into the login flow. Success hands the entity to
 * the shared LoginSession and closes the view, while both cancel and switch-account reopen the
 * account switch screen through the presenter.
 */
package app.login.flow;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.login.m.ILoginView;

import user.switchlogin.SwitchLoginNavigator;

public class LoginFlowListener implements SwitchLoginNavigator.SwitchLoginListener {
    public final LoginPresenter presenter;
    public final ILoginView view;

    public LoginFlowListener(LoginPresenter presenter, ILoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onLoginSuccess(LoginCallBackEntity entity) {
        LoginSession.getInstance().handleLoginSuccess(entity);
        this.view.loginFinish();
    }

    @Override
    public void onCancel() {
        this.presenter.showSwitchAccount(this.view);
    }

    @Override
    public void onSwitchAccount() {
        this.presenter.showSwitchAccount(this.view);
    }
}
