/*
 * Drives the login flow's two account screens: showSwitchLogin shows the switch-login screen with
 * a LoginFlowListener, and showSwitchAccount adds a LoginFragment and waits for its fragment
 * result. Success on either path goes through LoginSession, and loginFinish on the view closes out
 * both success and failure. Both methods cast the stored context to BaseActivity, so the presenter
 * must be built with one or the cast throws.
 */
package app.login.flow;

import android.content.Context;

import app.activity.BaseActivity;
import app.loading.RequestHelper;
import app.log.Logger;
import app.login.LoginFragment;
import app.login.LoginHelper;
import app.login.SwitchAccountResultListener;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.login.listener.LQSDKListenerManager;
import com.hl.login.m.ILoginView;
import com.hl.login.m.LQLoginResultInfo;

import user.switchlogin.SwitchLoginNavigator;

public class LoginPresenter extends RequestHelper {
    public LoginPresenter(Context context) {
        super(context);
    }

    public static void showSwitchLogin(LoginPresenter presenter, LoginCallBackEntity entity, ILoginView view) {
        if (SwitchLoginNavigator.instance == null) {
            SwitchLoginNavigator.instance = new SwitchLoginNavigator();
        }
        // Cancel and switch-account on that screen both come back here through showSwitchAccount.
        SwitchLoginNavigator.instance.showSwitchLogin((BaseActivity)presenter.context, entity, new LoginFlowListener(presenter, view));
    }

    // Opens the account switch screen and reports its result to the game.
    public final void showSwitchAccount(ILoginView view) {
        if (LoginHelper.instance == null) {
            LoginHelper.instance = new LoginHelper();
        }
        LoginHelper helper = LoginHelper.instance;
        BaseActivity activity = (BaseActivity)this.context;
        Callback callback = new Callback() {
            // Failure is reported to the game here, since LoginSession handles only success.
            public void onError(String message) {
                Logger.trackLog("登入失败 ->" + message);
                Logger.trackLog("登录失败,回调给游戏");
                LQLoginResultInfo info = new LQLoginResultInfo();
                // Failure reaches the game as empty fields.
                info.setResultInfo("", "", "", "", LQLoginResultInfo.LP_LOGIN_RESULT_FAILURE);
                LQSDKListenerManager.getInstance().handlerLPLogin(info);
                view.loginFinish();
            }

            public void onSuccess(Object result) {
                // Assumes the result listener delivers a LoginCallBackEntity; any other type
                // throws ClassCastException.
                LoginCallBackEntity entity = (LoginCallBackEntity)result;
                LoginSession.getInstance().handleLoginSuccess(entity);
                view.loginFinish();
            }
        };
        activity.addFragment(new LoginFragment());
        // Results under this key go to SwitchAccountResultListener, together with the shared
        // helper and this callback.
        activity.getSupportFragmentManager()
                .setFragmentResultListener("HLSwitchAccManagerFragment", activity, new SwitchAccountResultListener(helper, callback));
    }
}
