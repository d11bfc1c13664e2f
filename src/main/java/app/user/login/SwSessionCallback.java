/*
 * Sets up a LoginSessionCallback of the guest type, passing the manager's device id as both of its
 * two account values along with the caller's callback.
 */
package app.user.login;

import com.hl.lib_user.bean.LoginBean;

import app.loading.RequestHelper;

/**
 * Guest session, then login, saved under the device id.
 */
public class SwSessionCallback extends LoginSessionCallback {
    public SwSessionCallback(SwLoginManager manager, RequestHelper.Callback callback) {
        super(manager, LoginBean.GUEST_TYPE, manager.getDeviceId(), manager.getDeviceId(), callback);
    }
}
