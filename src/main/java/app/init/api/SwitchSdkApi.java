/*
 * Retrofit interface that posts a form-encoded parameter map to the switchSDK getInfo endpoint and
 * returns the raw response body.
 */
package app.init.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SwitchSdkApi {
    @FormUrlEncoded
    @POST(value = "switchSDK/v2/getInfo.do")
    Call<ResponseBody> getInfo(@FieldMap Map<String, String> params);
}
