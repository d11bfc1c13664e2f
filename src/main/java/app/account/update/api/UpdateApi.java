/*
 * Retrofit interface for account updates with two form-encoded POSTs. One fetches update info and
 * the other submits the update, and each returns the raw response body.
 */
package app.account.update.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateApi {


    @POST("login/v2/getUserUpdateInfo.do")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateInfo(@FieldMap Map<String, String> map);

    @POST("login/v2/userUpdateAccount.do")
    @FormUrlEncoded
    Call<ResponseBody> updateAccount(@FieldMap Map<String, String> map);
}
