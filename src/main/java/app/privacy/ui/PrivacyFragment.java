/*
 * Shows the privacy policy in a WebView and reports the user's choice to the parent fragment
 * manager. initView binds the views and click handlers, and initData asks InitDataManager for the
 * init data, whose URL LoadUrlCallback loads into webView. Agree works only when the checkbox is
 * ticked; agree and cancel both post a Bundle under the key PrivateFragment with isPrivate set to
 * true or false, then remove the fragment. The back icon removes the fragment without posting
 * anything.
 */
package app.privacy.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.attribution.EventTracker;
import app.fragment.BaseFragment;
import app.init.InitDataManager;
import app.log.Logger;
import app.privacy.init.LoadUrlCallback;
import app.privacy.init.PrivacyPresenter;
import app.privacy.view.PrivacyView;
import app.util.AppUtils;
import app.util.SimpleChromeClient;
import app.util.SimpleWebViewClient;

import com.hl.sdk.api.R;

/**
 * 职责：纯 UI，控件查找、加载 HTML、用户交互
 */
public class PrivacyFragment extends BaseFragment implements PrivacyView, View.OnClickListener {

    public TextView cancelButton;
    public TextView agreeButton;
    public CheckBox privacyCheckBox;
    public ImageView backButton;
    public WebView webView;

    @Override
    public void initView(View view) {
        // 记录Fragment创建事件
        EventTracker.getInstance().logEventWithBundle(getActivity(), "PrivateFragment create", null);

        webView = rootView.findViewById(R.id.wv_privacy);
        // Applies the shared WebView settings and simple clients; the page itself is loaded later
        // by LoadUrlCallback.
        AppUtils.configureWebView(webView);

        webView.setWebChromeClient(new SimpleChromeClient());
        webView.setWebViewClient(new SimpleWebViewClient());

        //获取控件
        cancelButton = rootView.findViewById(R.id.bt_cancel);   // 取消按钮
        agreeButton = rootView.findViewById(R.id.bt_agree); //同意按钮
        privacyCheckBox = rootView.findViewById(R.id.cb_privacy);   //复选框
        backButton = rootView.findViewById(R.id.hl_fragment_private_back);  // 返回按钮

        backButton.setOnClickListener(this);

        //复选框点击事件
        privacyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box only logs. Its state is read when agree is pressed.
                Logger.trackLog("点击checkbox");
            }
        });

        //同意按钮点击事件
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否勾选了同意
                if(privacyCheckBox.isChecked()){
                    Logger.trackLog("同意隐私");
                    //记录同意隐私确认事件
                    EventTracker.getInstance().logEventWithBundle(getActivity(), "agree privacy", null);
                    //回调用户同意
                    Bundle result = new Bundle();
                    // The parent reads isPrivate from the result posted under PrivateFragment, and
                    // the result is posted before removeFragment runs.
                    result.putBoolean("isPrivate",true);
                    getParentFragmentManager().setFragmentResult("PrivateFragment",result);
                    removeFragment();
                }else {
                    // An unticked box shows a toast and keeps the page open without posting a
                    // result.
                    AppUtils.showToast(getString(R.string.un_check_box_tip));
                }
            }
        });

        //取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling posts isPrivate false under the same key, so the parent can tell a
                // refusal from an agreement.
                Logger.trackLog("拒绝隐私");
                //记录取消隐私确认事件
                EventTracker.getInstance().logEventWithBundle(getActivity(), "cancel privacy", null);
                Bundle result = new Bundle();
                result.putBoolean("isPrivate",false);
                getParentFragmentManager().setFragmentResult("PrivateFragment",result);

                removeFragment();
            }
        });

    }

    @Override
    public void initData() {
        // The presenter only carries this fragment's context into the request.
        PrivacyPresenter presenter = new PrivacyPresenter(getContext());
        // 使用 presenter 的 Context 请求初始化数据，结果通过 LoadUrlCallback 回调到 view
        InitDataManager.getInstance().loadInitData(presenter.context, new LoadUrlCallback(presenter, this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private;
    }

    /**
     * Back removes the page without posting a result, unlike agree and cancel.
     */
    @Override
    public void onClick(View v) {
        // 判断点击的是否为返回按钮
        if (v == backButton) {
            // 关闭当前 Fragment
            removeFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        Logger.trackLog("PrivateFragment destroy");
        // 记录Fragment销毁事件
        EventTracker.getInstance().logEventWithBundle(getActivity(), "PrivateFragment destroy", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
