/*
 * Second step of the guest login, after SessionLoginCallback. On success it stops the loading
 * indicator and stores the result on the fragment as loginResult. It then shows the page for a
 * session of type "create", or otherwise closes the page with the result. On error it only
 * dismisses the loading indicator and leaves the page as it is. The view must be a
 * GuestLoginFragment.
 */
package app.guest.login;

import android.view.View;

import app.loading.RequestHelper;

import com.hl.lib_user.bean.LoginCallBackEntity;

/**
 * <pre>
 * desc   : 游客 session 登录结果回调
 * </pre>
 */
public class GuestSessionCallback  implements RequestHelper.Callback {
    public final GuestLoginPresenter presenter;
    public final GuestLoginView view;


    public GuestSessionCallback(GuestLoginPresenter presenter, GuestLoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onError(String msg) {
        this.presenter.dismissLoading();
    }

    @Override
    public void onSuccess(Object data) {
        LoginCallBackEntity bean = (LoginCallBackEntity) data;
        presenter.dismissLoading();
        ((GuestLoginFragment)view).loginResult = bean;
        if (((GuestLoginFragment)view).sessionBean != null && "create".equals(((GuestLoginFragment)view).sessionBean.getType())) {
            // 如果是创建类型的session，显示rootLayout
            ((GuestLoginFragment)view).rootLayout.setVisibility(View.VISIBLE);
        } else {
            // 否则直接返回结果
            ((GuestLoginFragment)view).finishWithResult(bean);
        }
    }
}
