/*
 * Shows Google, Facebook and guest sign-in buttons, and each one obtains a session and reports it
 * to sessionCallback. The login holders are stored on the presenter so that onActivityResult can
 * pass activity results back into the running login flow. When a session arrives, sessionCallback
 * posts a mobile auth login request and replaces this fragment with BindPasswordFragment, passing
 * the session ID under the key BindingFragment. initView must run before any click, and initData
 * must run before onClick or onActivityResult can use the presenter.
 */
package app.account.bind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.bind.request.BindPresenter;
import app.account.shared.SharedAccount;
import app.activity.BaseActivity;
import app.config.GoogleLoginHolder;
import app.fragment.BaseFragment;
import app.loading.RequestHelper.Callback;
import app.net.RetrofitClient;
import app.thirdparty.login.FacebookLogin;
import app.thirdparty.login.FacebookTokenCallback;
import app.thirdparty.login.GoogleLogin;
import app.thirdparty.login.ThirdPartyLoginHolder;
import app.user.login.LoginEndCallback;
import app.user.login.LoginRequest;
import app.user.login.SwLoginManager;

import com.hl.lib_user.bean.SessionIDBean;
import com.hl.sdk.api.R;

import net.login.api.LoginApi;

import java.util.HashMap;

/**
 * desc：game bind
 */
public class BindFragment extends BaseFragment implements View.OnClickListener {

    public ImageView googleButton;
    public ImageView guestButton;
    public ImageView facebookButton;
    public View backButton;
    public BindPresenter presenter;


    @Override
    public void initView(View view) {

        bindViews();
    }

    @Override
    public void initData() {

        // Created here rather than in initView, so a result that arrives before this runs is
        // covered by the null check in onActivityResult.
        presenter = new BindPresenter(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_bind;
    }


    public final void bindViews() {
        googleButton = rootView.findViewById(R.id.hl_fragment_bind_google);
        guestButton = rootView.findViewById(R.id.hl_fragment_bind_guest);
        facebookButton = rootView.findViewById(R.id.hl_fragment_bind_facebook);
        backButton = rootView.findViewById(R.id.hl_fragment_bind_back);

        googleButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // Forward results to the Facebook and Google login flows
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each level is checked because both holders stay null until the matching button has been
        // clicked, and the Facebook callback manager may not exist yet.
        if (presenter != null) {
            if (presenter.facebookLoginHolder != null) {
                if (presenter.facebookLoginHolder.facebookLogin != null) {
                    if (presenter.facebookLoginHolder.facebookLogin.callbackManager != null) {
                        presenter.facebookLoginHolder.facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            if (presenter.googleLoginHolder != null) {
                if (presenter.googleLoginHolder.googleLogin != null) {
                    // The Google flow gets the request code and the data, but not the result code.
                    presenter.googleLoginHolder.googleLogin.onActivityResult(requestCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (googleButton == v) {
            FragmentActivity activity = getActivity();
            // The presenter and the local both refer to the GoogleLoginHolder singleton, so the
            // GoogleLogin stored on it is what onActivityResult later reaches.
            presenter.googleLoginHolder = GoogleLoginHolder.getInstance();
            GoogleLoginHolder holder = GoogleLoginHolder.getInstance();
            // Throws ClassCastException if the host activity is not an AppCompatActivity, and the
            // same holds for the Facebook branch.
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            (holder.googleLogin = new GoogleLogin(appCompatActivity)).signInForSession(appCompatActivity, sessionCallback);
        } else if (guestButton == v) {
            Context context = presenter.context;
            // Guest login uses the presenter's context, so initData must already have run.
            new SwLoginManager(context).login(sessionCallback);
        } else if (facebookButton == v) {
            FragmentActivity activity = getActivity();
            // The holder is created once and then shared, but each click replaces facebookLogin
            // with a new instance, so activity results go to the most recent login.
            if (ThirdPartyLoginHolder.instance == null) {
                ThirdPartyLoginHolder.instance = new ThirdPartyLoginHolder();
            }
            ThirdPartyLoginHolder holder = ThirdPartyLoginHolder.instance;
            presenter.facebookLoginHolder = holder;
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            (holder.facebookLogin = new FacebookLogin(appCompatActivity)).login(appCompatActivity,
                    new FacebookTokenCallback(holder, appCompatActivity, sessionCallback));
        } else if (backButton == v) {
            removeFragment();
        }
    }

    // common callback session --> login --> fragment change
    public Callback<SessionIDBean> sessionCallback = new Callback<SessionIDBean>() {
        @Override
        public void onError(String msg) {
            // Failures are only printed, so the user sees no message and stays on this screen.
            System.out.println(msg);
        }

        @Override
        public void onSuccess(SessionIDBean data) {
            LoginRequest loginRequest = new LoginRequest(getContext());
            HashMap<String, String> map = loginRequest.buildCommonParams();
            map.put("type", data.getType());
            map.put("SessionID_LP", data.getSessionID());
            map.put("sitecode", "YOUR_SITE_CODE");
            // The login request is sent and the fragment is switched straight away, without
            // waiting for the request's result.
            loginRequest.sendRequest(RetrofitClient.getInstance().createPayApi(LoginApi.class).userMobileAuth(map),
                    new LoginEndCallback(loginRequest), "1406");

            if (SharedAccount.instance == null) {
                SharedAccount.instance = new SharedAccount();
            }
            BaseActivity activity = (BaseActivity) getActivity();
            Bundle bundle = new Bundle();
            // BindPasswordFragment reads the session ID from this key in its arguments, and
            // without it the enter button sends nothing.
            bundle.putString("BindingFragment", data.getSessionID());
            Fragment fragment = new BindPasswordFragment();
            fragment.setArguments(bundle);
            // Requires the host activity to be a BaseActivity, or the cast above throws.
            activity.replaceFragment(fragment);
        }
    };
}
