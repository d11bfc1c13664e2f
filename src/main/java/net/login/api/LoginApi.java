/*
 * Retrofit interface for the account endpoints. Every method is a form-encoded POST whose fields
 * are the map's entries, and each answer comes back as a raw ResponseBody for the caller to parse.
 * The paths are relative, so they resolve against the client's base URL.
 */
package net.login.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account calls, all form-encoded POSTs. The session calls answer a SessionIDBean;
 * userMobileAuth turns a session id into the login info.
 */
public interface LoginApi {
    @FormUrlEncoded
    @POST("login/v2/userMobileAuth.do")
    Call<ResponseBody> userMobileAuth(@FieldMap Map<String, String> params);

    /**
     * All the calls share this one shape, so a new endpoint needs only its path and a method name.
     */
    @FormUrlEncoded
    @POST("login/v2/userRegister.do")
    Call<ResponseBody> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/v2/getUserInfo.do")
    Call<ResponseBody> getUserInfo(@FieldMap Map<String, String> params);

    // 账号密码登录
    @FormUrlEncoded
    @POST("login/v2/userLogin.do")
    Call<ResponseBody> passwordLogin(@FieldMap Map<String, String> params);

    // 游客登录（设备id）
    @FormUrlEncoded
    @POST("login/v2/guestLogin.do")
    Call<ResponseBody> guestLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/v2/googleLogin.do")
    Call<ResponseBody> googleLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/v2/facebookLogin.do")
    Call<ResponseBody> facebookLogin(@FieldMap Map<String, String> params);

    // 用缓存的 passport / t / ck 重新登录
    @FormUrlEncoded
    @POST("login/v2/sessionLogin.do")
    Call<ResponseBody> sessionLogin(@FieldMap Map<String, String> params);
}
