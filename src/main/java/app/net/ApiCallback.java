/*
 * Classifies each Retrofit response by HTTP status and by the JSON code field. It then posts a
 * runnable to the main thread that logs the call and invokes the subclass: ResponseLogRunnable
 * calls onSuccess with the raw body, and ErrorLogRunnable calls onError with a message.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns Retrofit results into onSuccess or onError calls, always posted to the main thread.
 */
public abstract class ApiCallback implements Callback<ResponseBody> {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Codes counted as success; a null or empty array accepts any code value.
     */
    public String[] successCodes;

    public void onFailure(Call<ResponseBody> call, Throwable error) {
        String message = error.getMessage();
        this.mainHandler.post(new ErrorLogRunnable(this, call, message));
    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // A response body can be read only once, so the string is kept and passed on
                // unchanged.
                String body = response.body().string();
                // Parsing is serialized across all callbacks on one class-object lock.
                synchronized(JsonParseLock.class) {
                    JSONObject json = new JSONObject(body);
                    // A missing or null code counts as success.
                    if (json.isNull("code")) {
                        this.mainHandler.post(new ResponseLogRunnable(this, call, body));
                        return;
                    }

                    String code = json.getString("code");
                    String[] codes = this.successCodes;
                    if (codes != null && codes.length > 0) {
                        boolean matched = false;
                        int length = codes.length;

                        // With successCodes {"0","200"}, code "200" sets matched and the body goes
                        // to onSuccess; code "500" sends the msg field to onError.
                        for(int i = 0; i < length; ++i) {
                            if (codes[i].equals(code)) {
                                matched = true;
                                break;
                            }
                        }

                        if (matched) {
                            this.mainHandler.post(new ResponseLogRunnable(this, call, body));
                        } else {
                            // If msg is absent, getString throws, and the catch reports the
                            // exception text instead.
                            String msg = json.getString("msg");
                            this.mainHandler.post(new ErrorLogRunnable(this, call, msg));
                        }
                        return;
                    }

                    this.mainHandler.post(new ResponseLogRunnable(this, call, body));
                }
            } catch (Exception e) {
                e.printStackTrace();
                String message = e.toString();
                this.mainHandler.post(new ErrorLogRunnable(this, call, message));
            }
        } else {
            // Non-2xx statuses report the HTTP reason phrase.
            String message = response.message();
            this.mainHandler.post(new ErrorLogRunnable(this, call, message));
        }
    }

    public abstract void onError(String message);

    public abstract void onSuccess(String body);
}
