/*
 * Carries the login screen as a PtLoginHelper.ResultTarget so PtResultListener can reach it.
 */
package app.login;

import app.login.pt.PtLoginHelper;
import app.login.view.LoginView;

public class PtLoginBridge implements PtLoginHelper.ResultTarget {

    public final LoginView view;

    public PtLoginBridge(FacebookLoginPresenter presenter, LoginView view) {
        this.view = view;
    }
}
