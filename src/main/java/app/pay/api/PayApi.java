/*
 * Retrofit endpoints for the in-app payment flow; each call posts its parameters as form fields
 * and returns the raw ResponseBody, so callers parse the JSON themselves.
 */
package app.pay.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {
    /**
     * FieldMap entries are URL-encoded into the request body, which Retrofit allows only on
     * FormUrlEncoded methods.
     */
    @FormUrlEncoded
    @POST("iapGc/v2/getProductID.do")
    Call<ResponseBody> getProductId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("iapGc/v2/setReceipt.do")
    Call<ResponseBody> setReceipt(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("iapGc/v2/googlePayFeedBack.do")
    Call<ResponseBody> googlePayFeedBack(@FieldMap Map<String, String> params);

    // 游戏订单请求
    @FormUrlEncoded
    @POST("iapGc/v2/initPayToGameGooglePay.do")
    Call<ResponseBody> initPayToGameGooglePay(@FieldMap Map<String, String> params);

}
