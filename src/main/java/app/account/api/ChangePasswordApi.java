/*
 * Retrofit interface that posts a form-encoded map of fields to the user password-change endpoint
 * and returns the raw response body.
 */
package app.account.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePasswordApi {
    @FormUrlEncoded
    @POST(value = "login/v2/userChangePassword.do")
    Call<ResponseBody> changePassword(@FieldMap Map<String, String> params);
}
