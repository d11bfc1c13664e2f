/*
 * First step of the guest login. On success it stores the guest session on the fragment, fills in
 * its username and password, and starts a login with that session, whose result goes to
 * GuestSessionCallback. It dismisses the loading indicator shown in initData and shows it again
 * for the second request; on error it only dismisses it. The view must be a GuestLoginFragment.
 */
package app.guest.login;

import android.content.Context;

import app.loading.RequestHelper;
import app.user.login.LoginRequest;
import app.user.login.SwLoginManager;

import com.hl.lib_user.bean.LoginBean;
import com.hl.lib_user.bean.SessionIDBean;

/**
 * 获取游客 session 后填充账号密码，并用该 session 发起登录
 */
public class SessionLoginCallback implements RequestHelper.Callback {

    public final GuestLoginPresenter presenter;
    public final GuestLoginView view;


    public SessionLoginCallback(GuestLoginPresenter presenter, GuestLoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(Object data) {
        SessionIDBean bean = (SessionIDBean) data;
        presenter.dismissLoading();
        ((GuestLoginFragment)view).sessionBean = bean;
        ((GuestLoginFragment)view).accountText.setText(bean.getUsername());
        ((GuestLoginFragment)view).passwordText.setText(bean.getMdpassword());
        ((GuestLoginFragment)view).presenter.showLoading();
        Context context = ((GuestLoginFragment)view).presenter.context;
        GuestSessionCallback sessionCallback = new GuestSessionCallback(((GuestLoginFragment)view).presenter, view);
        SwLoginManager swLoginManager = new SwLoginManager(context);
        LoginBean loginBean = new LoginBean();
        // The guest login uses the device ID as both name and password, with the guest type, and
        // the session bean travels with it to LoginRequest.
        loginBean.setName(swLoginManager.getDeviceId());
        loginBean.setPsw(swLoginManager.getDeviceId());
        loginBean.setType(LoginBean.GUEST_TYPE);
        new LoginRequest(swLoginManager.context).login(loginBean, bean, sessionCallback);
    }

    @Override
    public void onError(String msg) {
        presenter.dismissLoading();
    }


}
