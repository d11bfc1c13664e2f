/*
 * Receives the guest login fragment's result. For the key HLGuestLoginFragment it reads the
 * LoginCallBackEntity stored under the same name and, when that is not null, passes it to the
 * login page's onLoginSuccess through target. target must be a ResultCallback, because it is cast
 * before use.
 */
package app.guest.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.login.LoginPage.ResultCallback;

import com.hl.lib_user.bean.LoginCallBackEntity;

/**
 * 职责：接收登录 Fragment 的结果并通知调用方
 */
public class GuestLoginResultListener implements FragmentResultListener {

    public final LoginHolder.GuestLoginCallback target;

    public GuestLoginResultListener(LoginHolder holder, LoginHolder.GuestLoginCallback target) {
        this.target = target;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        if ("HLGuestLoginFragment".equals(key)) {
            // 处理结果，结果为空时不处理
            LoginCallBackEntity entity = bundle.getParcelable("HLGuestLoginFragment");
            if (entity != null) {
                ((ResultCallback) target).loginPage.onLoginSuccess(entity);
            }
        }
    }
}
