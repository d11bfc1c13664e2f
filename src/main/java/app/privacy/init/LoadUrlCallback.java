/*
 * Receives the init data requested by PrivacyFragment and loads its privacy-policy URL into that
 * fragment's WebView. The view must be a PrivacyFragment. Errors are ignored, so nothing is loaded
 * in that case.
 */
package app.privacy.init;

import app.loading.RequestHelper;
import app.privacy.ui.PrivacyFragment;
import app.privacy.view.PrivacyView;

import com.dorrovo.m.InitDataBean;

public class LoadUrlCallback implements RequestHelper.Callback {

    public final PrivacyView view;

    public LoadUrlCallback(PrivacyPresenter presenter, PrivacyView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object data) {
        InitDataBean initData = (InitDataBean)data;
        // 在隐私页的 WebView 中加载隐私协议地址
        ((PrivacyFragment)view).webView.loadUrl(initData.getYsUrl());
    }

    @Override
    public void onError(String msg) {}
}
