/*
 * Login screen offering Google, platform account, guest, Facebook and a more page, with the choice
 * made in onClick. Google and Facebook run a third-party sign-in whose activity results come back
 * through onActivityResult, which finds them through shared static holders. The platform and guest
 * options open child fragments and listen for their results by request key. The Google, Facebook
 * and platform callbacks hand a success to onLoginSuccess, which shows the switch-login page. Only
 * its confirmation calls deliverResult, which posts the entity to the parent under the
 * switch-account key and closes this screen.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.sdk.api.R;

import app.activity.BaseActivity;
import app.attribution.EventTracker;
import app.config.GoogleLoginHolder;
import app.facebook.login.FacebookClientHolder;
import app.facebook.login.FbLoginCallback;
import app.fragment.BaseFragment;
import app.guest.login.GuestLoginFragment;
import app.guest.login.GuestLoginResultListener;
import app.guest.login.LoginHolder;
import app.loading.RequestHelper;
import app.log.Logger;
import app.login.pt.PtLoginFragment;
import app.login.pt.PtLoginHelper;
import app.login.pt.PtResultListener;
import app.login.view.LoginView;
import app.thirdparty.login.FacebookLogin;
import app.thirdparty.login.GoogleLogin;
import app.thirdparty.login.ResultForwarder;
import app.thirdparty.login.ThirdPartyLoginHolder;
import app.ui.more.InstanceHolder;
import app.ui.more.MoreFragment;
import user.switchlogin.SwitchLoginNavigator;

public class LoginFragment
        extends BaseFragment
        implements LoginView, View.OnClickListener {

    /**
     * Assigned in initViews; onClick tells the buttons apart by comparing the clicked view against
     * these references.
     */
    public ImageView googleButton;
    public ImageView ptButton;
    public ImageView guestButton;
    public ImageView facebookButton;
    public TextView moreButton;
    public ImageView backButton;

    /**
     * Created in initData; onActivityResult skips all Facebook forwarding while this is still
     * null.
     */
    public FacebookLoginPresenter presenter;

    @Override
    public void initView(View rootView) {
        // Paired with the finish event logged in onDestroy.
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLLoginFragment create", null);

        initViews();
    }

    @Override
    public void initData() {
        presenter = new FacebookLoginPresenter(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_login;
    }

    /**
     * Looks up each button in the inflated rootView and registers this fragment as the click
     * listener for all six, so rootView must be inflated before this runs.
     */
    public final void initViews() {
        googleButton = rootView.findViewById(R.id.hl_fragment_login_google);
        ptButton = rootView.findViewById(R.id.hl_fragment_login_pt);
        guestButton = rootView.findViewById(R.id.hl_fragment_login_guest);
        facebookButton = rootView.findViewById(R.id.hl_fragment_login_facebook);
        moreButton = rootView.findViewById(R.id.hl_fragment_login_more);
        backButton = rootView.findViewById(R.id.hl_fragment_login_back);

        googleButton.setOnClickListener(this);
        ptButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the Facebook SDK's callback manager, if a Facebook login is running
        if (presenter != null) {
            // Created lazily, as in the Facebook branch. client stays null until a Facebook
            // login has started, so nothing is forwarded before then.
            if (FacebookClientHolder.instance == null) {
                FacebookClientHolder.instance = new FacebookClientHolder();
            }
            // After a Facebook click, client is the shared ThirdPartyLoginHolder, and its
            // facebookLogin is the FacebookLogin that the latest click started.
            ThirdPartyLoginHolder holder = FacebookClientHolder.instance.client;
            if (holder != null) {
                FacebookLogin facebookLogin = holder.facebookLogin;
                if (facebookLogin != null) {
                    CallbackManager callbackManager = facebookLogin.callbackManager;
                    if (callbackManager != null) {
                        // The request code is passed unchanged, so the Facebook SDK can match it
                        // to its own login request.
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

        // googleLogin is set by the Google branch of onClick, so Google sign-in results arrive here.
        GoogleLoginHolder googleLoginHolder = GoogleLoginHolder.getInstance();
        // The last GoogleLogin stays in the holder, so later activity results from other flows
        // reach it as well; it receives the request code and data but not resultCode.
        if (googleLoginHolder.googleLogin != null) {
            googleLoginHolder.googleLogin.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so at most one branch runs per click, and a view that
        // is none of the six does nothing.
        if (googleButton == v) {
            Logger.trackLog("点击Google登录按钮");

            // The GoogleLogin is stored in GoogleLoginHolder.googleLogin before signIn so that
            // onActivityResult can hand it the sign-in result.
            GoogleLoginHolder googleLoginHolder = GoogleLoginHolder.getInstance();
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // On success the entity goes through the switch-login page; on error a null result is
            // posted straight to the parent, and deliverResult then closes this fragment.
            RequestHelper.Callback callback = new RequestHelper.Callback() {
                @Override
                public void onSuccess(Object o) {
                    LoginCallBackEntity entity = (LoginCallBackEntity) o;

                    onLoginSuccess(entity);
                }

                @Override
                public void onError(String message) {
                    deliverResult(LoginFragment.this, null);
                }
            };
            (googleLoginHolder.googleLogin = new GoogleLogin(activity)).signInForLogin(activity, callback);
        }
        else if (ptButton == v) {
            Logger.trackLog("点击平台登入按钮");
            EventTracker.getInstance().logEventWithBundle(getActivity(), "pt start", null);

            // Created on first use and shared through its static field.
            if (PtLoginHelper.instance == null) {
                PtLoginHelper.instance = new PtLoginHelper();
            }
            PtLoginHelper helper = PtLoginHelper.instance;
            BaseActivity activity = (BaseActivity) getActivity();
            // The bridge carries this fragment to PtResultListener, which casts its view back to
            // LoginFragment to report the result.
            PtLoginBridge bridge = new PtLoginBridge(presenter, this);
            activity.addFragment(new PtLoginFragment());
            // HLPTLoginFragment must match the key PtLoginCallback posts under. Registering again
            // with the same key replaces the earlier listener, and the activity, as lifecycle
            // owner, clears it when destroyed.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("HLPTLoginFragment", activity, new PtResultListener(helper, bridge));
        }
        else if (guestButton == v) {
            Logger.trackLog("点击游客登录按钮");

            if (LoginHolder.instance == null) {
                LoginHolder.instance = new LoginHolder();
            }
            LoginHolder holder = LoginHolder.instance;
            BaseActivity activity = (BaseActivity) getActivity();
            LoginHolder.GuestLoginCallback callback = new LoginPage.ResultCallback(this);
            activity.addFragment(new GuestLoginFragment());
            // Registered under HLGuestLoginFragment, the key the guest page's result must use;
            // like the platform branch, it replaces any earlier listener for that key.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("HLGuestLoginFragment", activity, new GuestLoginResultListener(holder, callback));
        }
        else if (facebookButton == v) {
            Logger.trackLog("点击Facebook按钮");
            EventTracker.getInstance().logEventWithBundle(getActivity(), "fb start", null);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (FacebookClientHolder.instance == null) {
                FacebookClientHolder.instance = new FacebookClientHolder();
            }
            FacebookClientHolder clientHolder = FacebookClientHolder.instance;
            // FacebookLoginCallback is the final receiver: it sends a success to onLoginSuccess
            // and shows an error as a toast.
            FacebookLoginCallback callback = new FacebookLoginCallback(presenter, this);
            if (ThirdPartyLoginHolder.instance == null) {
                ThirdPartyLoginHolder.instance = new ThirdPartyLoginHolder();
            }
            ThirdPartyLoginHolder holder = ThirdPartyLoginHolder.instance;
            // Linking the shared ThirdPartyLoginHolder into the client holder is what lets
            // onActivityResult find facebookLogin; it is done before login so the link exists when
            // the activity result arrives.
            clientHolder.client = holder;
            FbLoginCallback fbLoginCallback = new FbLoginCallback(clientHolder, activity, callback);
            (holder.facebookLogin = new FacebookLogin(activity)).login(activity, new ResultForwarder(holder, fbLoginCallback));
        }
        else if (moreButton == v) {
            Logger.trackLog("点击更多按钮");

            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new InstanceHolder();
            }
            BaseActivity activity = (BaseActivity) getActivity();
            activity.addFragment(new MoreFragment());
        }
        else if (backButton == v) {
            Logger.trackLog("点击返回按钮");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLLoginFragment finish", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void closePage() {

    }

    /**
     * Callers pass null on errors, and it is dropped here, leaving this screen open; otherwise
     * this screen stays until the switch-login listener confirms an account.
     */
    public void onLoginSuccess(LoginCallBackEntity entity) {
        if (entity == null) {
            return;
        }

        // Navigator created on first use and shared through its static field.
        if (SwitchLoginNavigator.instance == null) {
            SwitchLoginNavigator.instance = new SwitchLoginNavigator();
        }
        SwitchLoginNavigator.instance.showSwitchLogin((BaseActivity) getActivity(), entity, new SwitchLoginNavigator.SwitchLoginListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onLoginSuccess(LoginCallBackEntity entity) {
                // The listener's own argument is delivered, not the entity passed to the outer
                // onLoginSuccess, since the parameter shadows it.
                deliverResult(LoginFragment.this, entity);
            }

            @Override
            public void onSwitchAccount() {

            }
        });
    }

    // Hands the chosen account back to the parent and closes this fragment
    public static void deliverResult(LoginFragment fragment, LoginCallBackEntity entity) {
        // The entity is stored under the same string used as the request key; a listener on that
        // key, such as SwitchAccountResultListener, treats a null entity as an error.
        Bundle bundle = new Bundle();
        bundle.putParcelable("HLSwitchAccManagerFragment", entity);

        // getParentFragmentManager throws IllegalStateException when the fragment is not attached,
        // so a result that arrives after removal is dropped rather than crashing.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().setFragmentResult("HLSwitchAccManagerFragment", bundle);

            fragment.removeFragment();
        }
    }
}
