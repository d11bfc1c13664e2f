/*
 * Activity that HLSDK.hlSDKLogin opens to sign the player in without a prompt when it can. In
 * onCreate it reads a login bean saved as JSON in the loginBean preferences store. It then either
 * repeats that login through the matching channel (Google or Facebook token, passport name and
 * password, or guest) or has the presenter show the switch-account screen. Each automatic login
 * gets an AutoLoginCallback bound to the presenter and this view. The activity closes itself when
 * loginFinish is called.
 */
package com.hl.login.ui.activity;

import app.user.login.FacebookSessionCallback;
import app.user.login.GoogleSessionCallback;
import app.user.login.PassportLoginManager;
import app.user.login.SwLoginManager;
import app.user.login.SwSessionCallback;
import app.activity.BaseActivity;
import app.log.Logger;
import app.login.flow.AutoLoginCallback;
import app.login.flow.LoginPresenter;
import app.sdk.user.login.FacebookAuthRequest;
import app.sdk.user.login.GoogleAuthRequest;
import app.util.PrefsStore;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hl.lib_user.bean.LoginBean;
import com.hl.login.m.ILoginView;
import com.hl.sdk.api.R;

public class BusinessLoginActivity extends BaseActivity implements ILoginView {

    /**
     * Set in initPresenter. onCreate reads presenter.context right after super.onCreate, so the
     * presenter must already exist by then.
     */
    public LoginPresenter loginPresenter;


    @Override
    public int getContainerId() {
        return R.id.root_fl;
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_root_fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginPresenter presenter = this.loginPresenter;
        // 自动登录：按缓存的登录类型重新登录，无缓存时显示登录界面
        Logger.trackLog("开始自动登录");
        PrefsStore prefsStore = PrefsStore.getInstance("loginBean");
        // Creates the Gson instance on first use and stores it on the shared store, so later reads
        // reuse it.
        if (prefsStore.gson == null) {
            prefsStore.gson = new Gson();
        }
        String json = prefsStore.prefs.getString("loginBeanKey", "");
        // With nothing saved, the default "" makes Gson return null, which leads to the login
        // view; so does a logout (HLSDK.logout clears the logged-in flag).
        LoginBean bean = prefsStore.gson.fromJson(json, LoginBean.class);
        // The isLogin flag defaults to true, so a saved bean with no flag written yet still starts
        // an automatic login; only an explicit false leads to the switch-account screen.
        if (bean != null && prefsStore.prefs.getBoolean("isLogin", true)) {
            String type = bean.getType();
            // The saved type must not be null, because a switch on a null String throws a
            // NullPointerException.
            switch (type) {
                case LoginBean.GOOGLE_TYPE: {
                    Context context = presenter.context;
                    String name = bean.getName();
                    String psw = bean.getPsw();
                    AutoLoginCallback callback = new AutoLoginCallback(presenter, this);
                    GoogleAuthRequest authRequest = new GoogleAuthRequest(context);
                    // In every branch below, showLoading() runs before the login request.
                    authRequest.showLoading();
                    // For the Google and Facebook types, the saved psw field holds the token
                    // passed to loginWithToken. The name and psw are also handed to the session
                    // callback.
                    authRequest.loginWithToken(psw, new GoogleSessionCallback(authRequest, name, psw, callback));
                    break;
                }
                // Sends the saved name and password straight to PassportLoginManager. This branch
                // makes no showLoading call of its own here.
                case LoginBean.PT_TYPE:
                    PassportLoginManager.getInstance().login(presenter.context, bean.getName(), bean.getPsw(),
                            new AutoLoginCallback(presenter, this));
                    break;
                // Guest login uses no saved credentials; SwLoginManager runs the request and
                // reports to the callback through SwSessionCallback.
                case LoginBean.GUEST_TYPE: {
                    Context context = presenter.context;
                    AutoLoginCallback callback = new AutoLoginCallback(presenter, this);
                    SwLoginManager swLoginManager = new SwLoginManager(context);
                    swLoginManager.showLoading();
                    Logger.trackLog("请求游客登录");
                    swLoginManager.login(new SwSessionCallback(swLoginManager, callback));
                    break;
                }
                case LoginBean.FACEBOOK_TYPE: {
                    Context context = presenter.context;
                    String name = bean.getName();
                    String psw = bean.getPsw();
                    AutoLoginCallback callback = new AutoLoginCallback(presenter, this);
                    FacebookAuthRequest authRequest = new FacebookAuthRequest(context);
                    authRequest.showLoading();
                    authRequest.loginWithToken(psw, new FacebookSessionCallback(authRequest, name, psw, callback));
                    break;
                }
                // An unknown type starts no login and shows no login screen, so the activity stays
                // open with nothing started.
                default:
                    break;
            }
        } else {
            // Reached when no bean is saved or the flag is explicitly false.
            presenter.showSwitchAccount(this);
        }
    }

    /**
     * Called through ILoginView by the login flow when it completes; this closes the activity.
     */
    @Override
    public void loginFinish() {
        finish();
    }

}
