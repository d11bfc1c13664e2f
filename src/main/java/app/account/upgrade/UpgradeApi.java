/*
 * Retrofit interface with one form-encoded POST that sends the account upgrade fields and returns
 * the raw response body.
 */
package app.account.upgrade;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpgradeApi {

    @POST("login/v2/userUpgradeAccount.do")
    @FormUrlEncoded
    Call<ResponseBody> upgradeAccount(@FieldMap Map<String, String> map);
}
