/*
 * Second step of an account update. Given a session, it posts updateAccount and hands the reply to
 * GiftCodeCallback, which reaches the presenter and host through this object.
 */
package app.account.update.callback;

import app.account.update.api.UpdateApi;
import app.loading.RequestHelper.Callback;
import app.net.RetrofitClient;
import app.ui.bind.contract.BindContract;
import app.util.AppUtils;

import com.hl.lib_user.bean.SessionIDBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SessionBoundCallback implements Callback {
    public final UpdatePresenter presenter;
    public final Map params;
    public final BindContract host;

    public SessionBoundCallback(UpdatePresenter presenter, Map params, BindContract host) {
        this.presenter = presenter;
        this.params = params;
        this.host = host;
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(msg);
        presenter.dismissLoading();
    }

    @Override
    public void onSuccess(Object data) {
        // The caller must deliver a SessionIDBean, or this cast throws.
        SessionIDBean sessionIDBean = (SessionIDBean) data;
        HashMap<String, String> map = presenter.buildCommonParams();
        map.put("SessionID_LP", sessionIDBean.getSessionID());
        // The extra form params are added after the session ID, so a params entry with the key
        // SessionID_LP replaces the session value.
        map.putAll(params);
        Call<ResponseBody> call = RetrofitClient.getInstance().createPayApi(UpdateApi.class).updateAccount(map);

        presenter.sendRequest(call, new GiftCodeCallback(this), "1110");
    }
}
