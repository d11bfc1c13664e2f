/*
 * Opens the switch-login fragment with the given account and maps its single result key to one of
 * three listener calls.
 */
package user.switchlogin;

import app.activity.BaseActivity;
import com.hl.lib_user.bean.LoginCallBackEntity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

public class SwitchLoginNavigator {

    public static SwitchLoginNavigator instance;

    public void showSwitchLogin(BaseActivity activity, LoginCallBackEntity loginEntity, final SwitchLoginListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HLSwitchLoginFragment", loginEntity);

        Fragment fragment = new SwitchLoginFragment();
        fragment.setArguments(bundle);
        activity.addFragment(fragment);
        // The listener lives on the activity's support fragment manager with the activity as
        // lifecycle owner, so it is dropped when the activity is destroyed.
        activity.getSupportFragmentManager().setFragmentResultListener("HLSwitchLoginFragment", activity, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if ("HLSwitchLoginFragment".equals(requestKey)) {
                    // The key holds either an entity or a boolean; getParcelable gives null for
                    // the boolean case, which sends control to the flag check. Example: an empty
                    // bundle has neither, so onCancel runs.
                    LoginCallBackEntity loginEntity = result.getParcelable("HLSwitchLoginFragment");
                    if (loginEntity != null) {
                        listener.onLoginSuccess(loginEntity);
                    } else {
                        boolean switchLogin = result.getBoolean("HLSwitchLoginFragment", false);
                        if (switchLogin) {
                            listener.onSwitchAccount();

                        } else {
                            listener.onCancel();
                        }
                    }
                }
            }
        });
    }

    public interface SwitchLoginListener {
        void onLoginSuccess(LoginCallBackEntity loginEntity);

        void onCancel();

        void onSwitchAccount();
    }
}
