/*
 * Retrofit endpoint for the play-time report, sent as a form POST of the map's fields; the raw
 * answer is returned for the caller to parse.
 */
package sdk.core.time.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GameTimeApi {
    /**
     * Play-time report (entype upd_game); the answer carries the server's loginID.
     */
    @FormUrlEncoded
    @POST("switchSDK/v2/checkUpdate.do")
    Call<ResponseBody> checkUpdate(@FieldMap Map<String, String> params);
}
