/*
 * Collects the account, password, repeated password and email, then posts them with the session ID
 * from BindFragment to the account upgrade endpoint. The presenter is created in initView right
 * after the views are bound. UpgradeCallback passes the raw response string to a local callback,
 * which shows the response's msg field as a toast.
 */
package app.account.bind.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.account.bind.request.BindPresenter;
import app.account.bind.request.UpgradeCallback;
import app.account.upgrade.UpgradeApi;
import app.fragment.BaseFragment;
import app.loading.RequestHelper.Callback;
import app.net.RetrofitClient;
import app.util.AppUtils;

import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import java.util.HashMap;

public class BindPasswordFragment extends BaseFragment implements View.OnClickListener {

    public HLEditText accountInput;
    public HLEditText passwordInput;
    public HLEditText repeatPasswordInput;
    public HLEditText emailInput;
    public Button enterButton;
    public View backButton;
    public BindPresenter presenter;

    @Override
    public void initView(View view) {
        bindViews();

        // Created here because initData is empty, and onClick depends on it.
        presenter = new BindPresenter(getContext());
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_binding;
    }

    public final void bindViews() {
        backButton = rootView.findViewById(R.id.hl_fragment_binding_back);
        accountInput = rootView.findViewById(R.id.hl_fragment_pt_bind_acc);
        passwordInput = rootView.findViewById(R.id.hl_fragment_pt_bind_psw);
        repeatPasswordInput = rootView.findViewById(R.id.hl_fragment_pt_bind_repsw);
        emailInput = rootView.findViewById(R.id.hl_fragment_pt_bind_email);
        enterButton = rootView.findViewById(R.id.hl_fragment_pt_login_enter);
        enterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (backButton == v) {
            removeFragment();
        } else if (enterButton == v) {
            // getArguments() returns null if this fragment was not created by BindFragment's
            // session callback, which would make this line throw.
            String sessionId = getArguments().getString("BindingFragment");
            String account = accountInput.getText();
            String password = passwordInput.getText();
            String repeatPassword = repeatPasswordInput.getText();
            String email = emailInput.getText();
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object data) {
                    // UpgradeCallback passes on the raw response string, so this cast holds, and
                    // the toast shows only the JSON msg value.
                    String msg = AppUtils.getJsonValue((String) data, "msg");

                    AppUtils.showToast(msg);
                }

                @Override
                public void onError(String msg) {

                }
            };
            // If any field or the session ID is empty, the request is skipped with no feedback.
            // The two password entries are sent as separate fields and are not compared here.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(repeatPassword)
                    && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(sessionId)) {
                HashMap<String, String> map = presenter.buildCommonParams();
                map.put("username", account);
                map.put("password", password);
                map.put("repassword", repeatPassword);
                map.put("email", email);
                map.put("SessionID_LP", sessionId);
                presenter.sendRequest(RetrofitClient.getInstance().createPayApi(UpgradeApi.class).upgradeAccount(map),
                        new UpgradeCallback(presenter, callback), "1110");
            }
        }
    }
}
