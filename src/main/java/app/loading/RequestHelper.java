/*
 * Enqueues Retrofit calls through an ApiCallback and logs each request's URL and body. It also
 * builds the common request parameters and shows or hides one loading dialog in the context's
 * activity. showLoading and dismissLoading are synchronized on the helper and share the
 * loadingDialog field, so at most one dialog is tracked at a time.
 */
package app.loading;

import app.log.Logger;
import app.net.ApiCallback;
import app.util.AppUtils;
import ui.dialog.LoadingDialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;

/**
 * 请求帮助类
 */
public class RequestHelper {
    public Context context;
    public LoadingDialog loadingDialog;

    public RequestHelper(Context context) {
        this.context = context;
    }

    public void sendRequest(Call<ResponseBody> call, ApiCallback callback, String... successCodes) {
        // The success codes are set before enqueueing so they are already on the callback when the
        // response arrives.
        callback.successCodes = successCodes;
        call.enqueue(callback);
        // The log line is built after enqueueing and reads "请求:" + URL + "?" + body; for example,
        // a form body "a=1&b=2" gives "...url?a=1&b=2".
        StringBuilder sb = new StringBuilder();
        sb.append("请求:").append(call.request().url()).append("?");
        RequestBody body = call.request().body();
        String request = "";
        try {
            // requests without a body (e.g. GET) have nothing to log
            if (body != null) {
                Buffer buffer = new Buffer();
                // The body is copied into a separate okio Buffer just for the log. An IOException
                // leaves the body part of the log empty.
                body.writeTo(buffer);
                request = buffer.readUtf8();
            }
        } catch (IOException e) {
        }
        Logger.trackLog(sb.append(request).toString());
    }

    /**
     * @return 构建通用的请求参数
     */
    public HashMap<String, String> buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gameCode", "NJYTX");
        map.put("siteCode", "NJYTXANDROID");
        map.put("os", "android");
        map.put("language", AppUtils.getLanguage());
        map.put("packageName", AppUtils.app.getPackageName());
        map.put("packageVersion", AppUtils.getVersionCode());
        map.put("onid", AppUtils.getAndroidId());
        String timezone = "+0";
        try {
            // The offset is cut to whole hours by integer division: UTC+8 gives
            // 28800000/1000/60/60 = 8, sent as "+8"; UTC-5 gives "-5"; UTC+5:30 truncates to "+5".
            timezone = String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60 / 60);
            if (!timezone.contains("-")) {
                timezone = "+" + timezone;
            }
        } catch (Exception ignored) {
        }
        map.put("timezone", timezone);
        return map;
    }

    public synchronized void showLoading() {
        // Only a FragmentActivity that is not finishing can host the dialog; in every other case
        // the call does nothing.
        if (context == null || !(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return;
        }
        // The previous dialog is dismissed first so it is not left showing once its reference is
        // overwritten.
        dismissLoading();
        loadingDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", "");
        loadingDialog.setArguments(bundle);
        try {
            loadingDialog.showSafely(((FragmentActivity) context).getSupportFragmentManager(), "loading");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void dismissLoading() {
        if (loadingDialog != null) {
            try {
                // dismissAllowingStateLoss works even after the activity has saved its state. Any
                // exception is printed, and the field is cleared anyway.
                loadingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = null;
    }

    /**
     * Generic success and error callback, declared here but not used by this class.
     */
    public interface Callback<T> {

        void onSuccess(T t);

        void onError(String error);
    }
}
