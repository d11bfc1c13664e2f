/*
 * Receives the platform login page's result and hands the entity to LoginFragment.onLoginSuccess
 * through the PtLoginBridge it was given. Both branches make the same call, so a null entity
 * reaches onLoginSuccess, which ignores it and leaves the login screen open.
 */
package app.login.pt;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.hl.lib_user.bean.LoginCallBackEntity;

import app.login.LoginFragment;
import app.login.PtLoginBridge;

public class PtResultListener implements FragmentResultListener {

    /**
     * Must be a PtLoginBridge whose view is a LoginFragment, or the casts throw
     * ClassCastException.
     */
    public final PtLoginHelper.ResultTarget callback;

    public PtResultListener(PtLoginHelper helper, PtLoginHelper.ResultTarget callback) {
        this.callback = callback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if ("HLPTLoginFragment".equals(requestKey)) {
            LoginCallBackEntity entity = result.getParcelable("HLPTLoginFragment");
            if (entity != null) {
                PtLoginBridge bridge = (PtLoginBridge) callback;
                LoginFragment loginFragment = (LoginFragment) bridge.view;
                loginFragment.onLoginSuccess(entity);
            }
            else {
                PtLoginBridge bridge = (PtLoginBridge) callback;
                LoginFragment loginFragment = (LoginFragment) bridge.view;
                loginFragment.onLoginSuccess(null);
            }
        }
    }
}
