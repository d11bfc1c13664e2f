/*
 * Adds nothing to RequestHelper; the guest fragment and its callbacks use its context and loading
 * calls.
 */
package app.guest.login;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * 职责：游客登录页的请求辅助，持有 Context
 */
public class GuestLoginPresenter  extends RequestHelper {

    public GuestLoginPresenter(Context context) {
        super(context);
    }


}
