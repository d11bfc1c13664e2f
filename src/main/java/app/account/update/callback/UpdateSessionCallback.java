/*
 * First step of an account update. Given a session, it requests the update info using only the
 * common params and the session ID, with no form fields.
 */
package app.account.update.callback;

import app.account.update.api.UpdateApi;
import app.loading.RequestHelper.Callback;
import app.net.RetrofitClient;
import app.ui.bind.contract.BindContract;

import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Fetches update info for a session and hands the result to UserUpdateInfoCallback.
 */
public class UpdateSessionCallback implements Callback {
    public final UpdatePresenter presenter;
    public final BindContract host;

    public UpdateSessionCallback(UpdatePresenter presenter, BindContract host) {
        this.presenter = presenter;
        this.host = host;
    }

    @Override
    public void onError(String msg) {
        // Errors only close the loading indicator, and unlike SessionBoundCallback no toast is
        // shown.
        presenter.dismissLoading();
    }

    @Override
    public void onSuccess(Object data) {
        SessionIDBean sessionIDBean = (SessionIDBean) data;
        HashMap<String, String> map = presenter.buildCommonParams();
        map.put("SessionID_LP", sessionIDBean.getSessionID());
        Call<ResponseBody> call = RetrofitClient.getInstance().createPayApi(UpdateApi.class).getUpdateInfo(map);

        // Passes itself so that UserUpdateInfoCallback can reach the presenter and host.
        presenter.sendRequest(call, new UserUpdateInfoCallback(this), "1000");
    }
}
