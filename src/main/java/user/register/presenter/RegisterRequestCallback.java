/*
 * Relays the outcome of a register request to the RegisterFragment it was given, casting the view
 * to that class. A success passes the result on as a LoginCallBackEntity; an error passes null,
 * which the fragment ignores.
 */
package user.register.presenter;

import app.loading.RequestHelper;
import com.hl.lib_user.bean.LoginCallBackEntity;
import user.register.RegisterFragment;
import user.register.contract.RegisterView;

public class RegisterRequestCallback implements RequestHelper.Callback {

    public final RegisterView view;


    public RegisterRequestCallback(RegisterPresenter presenter, RegisterView view) {
        this.view = view;
    }

    @Override
    public void onError(String s) {
        ((RegisterFragment) view).onRegisterSuccess(null);
    }

    @Override
    public void onSuccess(Object o) {
        LoginCallBackEntity loginCallBackEntity = (LoginCallBackEntity) o;
        ((RegisterFragment) view).onRegisterSuccess(loginCallBackEntity);
    }
}
