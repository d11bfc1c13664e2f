/*
 * Fetches the init data. It shows loading and posts the common parameters to getInfo; on reply it
 * dismisses loading, then either parses the JSON with Gson into an InitDataBean or passes the
 * error on.
 */
package app.init;

import android.content.Context;

import app.init.api.SwitchSdkApi;
import app.loading.RequestHelper;
import app.log.Logger;
import app.net.ApiCallback;
import app.net.RetrofitClient;
import app.util.PrefsStore;

import com.google.gson.Gson;
import com.dorrovo.m.InitDataBean;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class InitDataRequest extends RequestHelper {

    public InitDataRequest(Context context) {
        super(context);
    }

    public void request(final Callback<InitDataBean> callback) {

        // Reloads the Logger debug flag from the stored isdebug preference on every request, with
        // false when the key is absent.
        Logger.debugEnabled = PrefsStore.getInstance("debug").prefs.getBoolean("isdebug", false);

        showLoading();

        HashMap<String, String> params = buildCommonParams();


        SwitchSdkApi api = RetrofitClient.getInstance().createApi(SwitchSdkApi.class);
        Call<ResponseBody> call = api.getInfo(params);

        sendRequest(call, new ApiCallback() {
            @Override
            public void onError(String error) {
                dismissLoading();
                callback.onError(error);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading();

                // If the JSON does not fit the bean, Gson throws here after loading is dismissed,
                // and the callback is not reached.
                InitDataBean bean = new Gson().fromJson(json, InitDataBean.class);
                callback.onSuccess(bean);

            }
        }, "1000");
    }
}
