/*
 * Account-and-password login page opened from the platform option of LoginFragment. Filling in
 * both fields and pressing enter starts a passport login, whose PtLoginCallback posts the entity
 * under HLPTLoginFragment and closes the page. Back closes the page without a result. Register
 * opens a registration page and listens for its result under HLRegisterFragment. The presenter,
 * created in initData, supplies the context for the login call.
 */
package app.login.pt;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import app.activity.BaseActivity;
import app.attribution.EventTracker;
import app.fragment.BaseFragment;
import app.log.Logger;
import app.user.login.PassportLoginManager;
import user.register.LoginHost;
import user.register.RegisterResultListener;
import user.register.RegisterFragment;

public class PtLoginFragment
        extends BaseFragment
        implements PtLoginView, View.OnClickListener {

    /**
     * Found in initViews; onClick tells clicks apart by comparing references against these fields.
     */
    public View backButton;
    public HLEditText accountInput;
    public HLEditText passwordInput;
    public Button registerButton;
    public Button enterButton;

    /**
     * Created in initData; its context must exist before the enter button can start a login.
     */
    public PtLoginPresenter presenter;

    @Override
    public void initView(View rootView) {
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLPTLoginFragment create", null);

        initViews();
    }

    @Override
    public void initData() {
        presenter = new PtLoginPresenter(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_pt_login;
    }

    /**
     * Binds the views from the inflated rootView; the two inputs get no listener because they are
     * only read when enter is clicked.
     */
    public final void initViews() {
        backButton = rootView.findViewById(R.id.hl_fragment_pt_login_back);
        accountInput = rootView.findViewById(R.id.hl_fragment_pt_login_acc);
        passwordInput = rootView.findViewById(R.id.hl_fragment_pt_login_psw);
        registerButton = rootView.findViewById(R.id.hl_fragment_pt_login_register);
        enterButton = rootView.findViewById(R.id.hl_fragment_pt_login_enter);

        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            Logger.trackLog("按下返回图标");

            // Closing without posting a result means the HLPTLoginFragment listener in
            // LoginFragment is never called for this visit.
            removeFragment();
        }
        else if (v == enterButton) {
            Logger.trackLog("按下平台登录按钮");
            EventTracker.getInstance().logEventWithBundle(getActivity(), "sure_paltform", null);

            String account = accountInput.getText();
            String password = passwordInput.getText();
            // Both fields are required; otherwise the click is ignored
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                // The callback receives this fragment so that a success can post to its parent and
                // then close it.
                PassportLoginManager.getInstance().login(presenter.context, account, password,
                        new PtLoginCallback(presenter, this));
            }
        }
        else if (v == registerButton) {
            Logger.trackLog("按下注册按钮");

            if (LoginHost.instance == null) {
                LoginHost.instance = new LoginHost();
            }
            LoginHost host = LoginHost.instance;
            BaseActivity activity = (BaseActivity) getActivity();
            LoginHost.LoginCallback callback = new LoginPageCallback(this);
            activity.addFragment(new RegisterFragment());
            // HLRegisterFragment must match the key the register page posts under; the activity,
            // as lifecycle owner, clears this listener when destroyed.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("HLRegisterFragment", activity, new RegisterResultListener(host, callback));
        }
    }

    /**
     * Handed to the register page's result listener, which passes the new account on through owner.
     */
    public static class LoginPageCallback implements LoginHost.LoginCallback {
        public final PtLoginFragment owner;

        public LoginPageCallback(PtLoginFragment owner) {
            this.owner = owner;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the create event logged in initView.
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLPTLoginFragment destroy", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
