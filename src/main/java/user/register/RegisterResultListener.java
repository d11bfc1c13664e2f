/*
 * Listens for the registration page's result. When that result holds a LoginCallBackEntity, it
 * rebundles the entity under "HLPTLoginFragment", posts it to the login page's parent
 * FragmentManager and removes that page.
 */
package user.register;

import app.login.pt.PtLoginFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.hl.lib_user.bean.LoginCallBackEntity;

/**
 * Passes a registration result on to the login page, re-keyed as "HLPTLoginFragment", and closes
 * that page.
 */
public class RegisterResultListener implements FragmentResultListener {
    public final LoginHost.LoginCallback callback;

    public RegisterResultListener(LoginHost loginHost, LoginHost.LoginCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Only the "HLRegisterFragment" key is handled. The callback must be a
        // PtLoginFragment.LoginPageCallback, because its owner is taken out by a cast below.
        if ("HLRegisterFragment".equals(requestKey)) {
            LoginCallBackEntity loginCallBackEntity = result.getParcelable("HLRegisterFragment");
            // A result with no entity is ignored, and the login page stays open.
            if (loginCallBackEntity != null) {
                // Forward the registration result to the fragment that owns the callback and close it
                PtLoginFragment ptLoginFragment = ((PtLoginFragment.LoginPageCallback) callback).owner;
                Bundle bundle = new Bundle();
                bundle.putParcelable("HLPTLoginFragment", loginCallBackEntity);
                // The result goes to the page's parent manager under the same key as the bundle
                // entry, so listeners there for "HLPTLoginFragment" read it.
                ptLoginFragment.getParentFragmentManager().setFragmentResult("HLPTLoginFragment", bundle);
                // The page is removed only after the result is set.
                ptLoginFragment.removeFragment();
            }
        }
    }
}
