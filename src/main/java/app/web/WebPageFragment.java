/*
 * A fragment hosting a WebView that can answer a page's file-chooser request with the system
 * picker, and lets page JavaScript close the activity. initData fetches the user's points when
 * passport, ck and t are all set; otherwise it goes on with empty points. openService then loads
 * the service address through InitDataManager, appends app, role and user parameters as a query
 * string, and hands the result to an outside viewer (or the store app for a store details link)
 * before finishing the activity. filePathCallback carries the pending chooser request from
 * onShowFileChooser to onActivityResult.
 */
package app.web;

import app.constants.AppConstants;
import app.constants.SdkConstants;
import app.fragment.BaseFragment;
import app.init.InitDataManager;
import app.loading.RequestHelper;
import app.net.RetrofitClient;
import app.user.login.UserInfoCallback;
import app.user.login.UserInfoRequest;
import app.util.AppUtils;
import app.util.SimpleWebViewClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.hl.lib_user.bean.UserInfoBean;
import com.hl.sdk.api.R;
import com.dorrovo.m.InitDataBean;

import net.login.api.LoginApi;

import java.util.HashMap;
import java.util.Iterator;

public class WebPageFragment extends BaseFragment {
    public WebView webView;
    /**
     * The page's pending chooser request; it is set in onShowFileChooser and answered in
     * onActivityResult under request code 1.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View rootView) {
        webView = rootView.findViewById(R.id.webview);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView that this code will call filePathCallback itself,
                // with Uris or null.
                WebPageFragment.this.filePathCallback = filePathCallback;
                openFilePicker();//打开文件选择
                return true;
            }
        };

        AppUtils.configureWebView(webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new SimpleWebViewClient());
        // Exposes CloseBridge to page scripts as the global Callback, so a page can call
        // Callback.close().
        webView.addJavascriptInterface(new CloseBridge(), "Callback");
    }

    @Override
    public void initData() {
        // If any of the three credentials is blank, the points lookup is skipped and the service
        // opens with empty points.
        if (TextUtils.isEmpty(SdkConstants.passport) || TextUtils.isEmpty(SdkConstants.ck) || TextUtils.isEmpty(SdkConstants.t)) {
            openService("");
            return;
        }
        FragmentActivity activity = getActivity();
        RequestHelper.Callback callback = new RequestHelper.Callback() {
            @Override
            public void onSuccess(Object data) {
                // Relies on the callback delivering a UserInfoBean; points become text, for
                // example 120 becomes "120".
                UserInfoBean bean = (UserInfoBean) data;
                openService(String.valueOf(bean.getUser().getUsepoint()));
            }

            @Override
            public void onError(String error) {
                // When the user info cannot be fetched, the host activity is closed; the null
                // check covers a fragment that is already detached.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        UserInfoRequest request = new UserInfoRequest(activity);
        // The loading indicator is shown before the request, and the request parameters start from
        // the common ones before the credentials are added.
        request.showLoading();
        HashMap<String, String> loginParams = request.buildCommonParams();
        loginParams.put("passport", SdkConstants.passport);
        loginParams.put("sitecode", "NJYTXANDROID");
        loginParams.put("t", SdkConstants.t);
        loginParams.put("ck", SdkConstants.ck);
        request.sendRequest(RetrofitClient.getInstance().createPayApi(LoginApi.class).getUserInfo(loginParams), new UserInfoCallback(request, callback), "1000");
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_view;
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the one openFilePicker sends.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //获取值
                Uri result = intent == null ? null : intent.getData();
                //校验
                if (result != null && !result.toString().equals("")) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    }
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                //通知WebView操作被取消
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    private void openFilePicker() {
        // Accepts any MIME type, but CATEGORY_OPENABLE limits results to content that can be
        // opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    public final void openService(String usePoints) {
        // The map is built once, before the asynchronous load, and the callback reads it when the
        // address arrives.
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", AppUtils.app.getPackageName());
        params.put("gameCode", "NJYTX");
        params.put("language", AppUtils.getLanguage());
        params.put("os", "android");
        params.put("packageVersion", AppUtils.getVersionCode());
        // Blank constants are sent as empty values rather than being left out.
        params.put("passport", (TextUtils.isEmpty(SdkConstants.passport) ? "" : SdkConstants.passport));
        params.put("serverCode", (TextUtils.isEmpty(AppConstants.appWorldId) ? "" : AppConstants.appWorldId));
        params.put("roleID", (TextUtils.isEmpty(AppConstants.appRoleId) ? "" : AppConstants.appRoleId));
        params.put("roleLevel", (TextUtils.isEmpty(AppConstants.appLevel) ? "" : AppConstants.appLevel));
        params.put("points", "" + usePoints);
        params.put("ip", "");
        // Assumes the fragment was created with arguments; getArguments returning null would throw
        // here.
        String vipLevel = getArguments().getString("vipLevel");
        params.put("vipLevel", (TextUtils.isEmpty(vipLevel) ? "" : vipLevel));

        InitDataManager.getInstance().loadInitData(getContext(), new RequestHelper.Callback() {
            @Override
            public void onSuccess(Object data) {
                String uri = ((InitDataBean) data).getKfurl();

                // Picks the separator: "base" becomes "base?", "base?a=1" becomes "base?a=1&", and
                // "base?" stays as it is.
                if (!uri.contains("?")) {
                    uri += "?";
                } else if (!uri.endsWith("?")) {
                    uri += "&";
                }
                StringBuilder builder = new StringBuilder(uri);
                // j counts the pairs already appended, so only the first pair has no leading "&";
                // pair order follows HashMap iteration, which is not defined.
                int j = 0;
                if (params != null && params.size() > 0) {
                    Iterator<String> it = params.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (j != 0) {
                            builder.append("&");
                        }
                        builder.append(key);
                        builder.append("=");
                        builder.append(params.get(key));
                        j++;
                    }
                }
                String toUrl = builder.toString();

                Activity context = getActivity();
                // The page may have closed while the address was on its way.
                if (context == null) {
                    return;
                }
                // A store details link is opened through the market scheme using the segment that
                // follows the first "id="; any other address opens as is.
                if (toUrl.contains("play.google.com/store/apps/details?id=")) {
                    String[] urlParts = toUrl.split("id=");
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlParts[1])));
                } else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl)));
                }
                // The activity finishes only after the viewer has been launched.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, not the main
     * thread; close finishes the host activity.
     */
    public class CloseBridge {
        @JavascriptInterface
        public void close() {
            getActivity().finish();
        }
    }
}
