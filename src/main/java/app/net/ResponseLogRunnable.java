/*
 * Success counterpart of ErrorLogRunnable: on the main thread it logs the request URL, request
 * body and response body, then passes the body to the owner's onSuccess, with no toast.
 */
package app.net;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;

import app.log.Logger;

public class ResponseLogRunnable implements Runnable {
    public final ApiCallback owner;
    public final Call call;
    public final String message;

    public ResponseLogRunnable(ApiCallback owner, Call call, String message) {
        this.owner = owner;
        this.call = call;
        this.message = message;
    }

    public void run() {
        try {
            StringBuilder builder = (new StringBuilder()).append("响应:").append(this.call.request().url()).append("?");
            RequestBody body = this.call.request().body();
            String bodyText;
            try {
                Buffer buffer = new Buffer();
                // A request without a body throws outside the IOException catch, so logging is
                // skipped but onSuccess is still called.
                body.writeTo(buffer);
                bodyText = buffer.readUtf8();
            } catch (IOException e) {
                bodyText = "";
            }

            Logger.trackLog(builder.append(bodyText).append("  -->").append(this.message).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.owner.onSuccess(this.message);
    }
}
