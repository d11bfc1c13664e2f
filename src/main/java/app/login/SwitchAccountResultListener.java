/*
 * Turns the switch-account fragment result into RequestHelper callbacks. Under the
 * HLSwitchAccManagerFragment key, a stored entity goes to onSuccess and a missing or null one to
 * onError with an empty message. Other keys are ignored.
 */
package app.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.hl.lib_user.bean.LoginCallBackEntity;

import app.loading.RequestHelper;

public class SwitchAccountResultListener implements FragmentResultListener {

    public final RequestHelper.Callback callback;

    public SwitchAccountResultListener(LoginHelper loginHelper, RequestHelper.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if ("HLSwitchAccManagerFragment".equals(requestKey)) {
            // LoginFragment.deliverResult stores null on Google sign-in errors, so that case lands
            // in onError.
            LoginCallBackEntity entity = result.getParcelable("HLSwitchAccManagerFragment");
            if (entity != null) {
                callback.onSuccess(entity);
            }
            else {
                callback.onError("");
            }
        }
    }
}
