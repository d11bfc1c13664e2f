/*
 * Finishes a successful platform login. The entity is posted to the parent fragment manager under
 * HLPTLoginFragment, where PtResultListener picks it up, and the page then closes itself.
 */
package app.login.pt;

import android.os.Bundle;

import com.hl.lib_user.bean.LoginCallBackEntity;

import app.loading.RequestHelper;

public class PtLoginCallback implements RequestHelper.Callback {
    public final PtLoginView fragment;

    public PtLoginCallback(PtLoginPresenter presenter, PtLoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        LoginCallBackEntity entity = (LoginCallBackEntity) o;
        PtLoginFragment loginFragment = (PtLoginFragment) fragment;

        Bundle bundle = new Bundle();
        bundle.putParcelable("HLPTLoginFragment", entity);

        // Posted before removeFragment, while the page is still attached and
        // getParentFragmentManager can return.
        loginFragment.getParentFragmentManager().setFragmentResult("HLPTLoginFragment", bundle);

        loginFragment.removeFragment();
    }

    @Override
    public void onError(String message) {

    }
}
