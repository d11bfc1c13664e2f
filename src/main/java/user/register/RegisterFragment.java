/*
 * Collects an account name, a password and its repeat, and when all three are filled sends them as
 * a register request through SimpleLoginRequest. The reply flows through PtSessionCallback into
 * RegisterRequestCallback, which calls onRegisterSuccess; a non-null result is posted to the
 * parent fragment manager under the HLRegisterFragment key and the fragment removes itself.
 * initView must run before onClick can fire, since bindViews attaches the click listener.
 */
package user.register;

import app.attribution.EventTracker;
import app.fragment.BaseFragment;
import app.net.RetrofitClient;
import app.user.login.PtSessionCallback;
import app.user.login.SimpleLoginRequest;
import net.login.api.LoginApi;
import user.register.contract.RegisterView;
import user.register.presenter.RegisterPresenter;
import user.register.presenter.RegisterRequestCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import java.util.HashMap;

public class RegisterFragment extends BaseFragment implements RegisterView, View.OnClickListener {

	public HLEditText accountInput;
	public HLEditText passwordInput;
	public HLEditText repeatPasswordInput;
	public ImageView backButton;
	public Button enterButton;
	/**
	 * Created in initData and only handed to each RegisterRequestCallback built in onClick.
	 */
	public RegisterPresenter presenter;

	@Override
	public void initView(View rootView) {
		EventTracker.getInstance().logEventWithBundle(getActivity(), "HLRegisterFragment create", null);
		bindViews();
	}

	@Override
	public void initData() {
		presenter = new RegisterPresenter(getActivity());
	}

	@Override
	public int getLayoutId() {
		return R.layout.hl_fragment_register;
	}

	/**
	 * Reads rootView, so it needs the inflated layout of getLayoutId; both buttons share this
	 * class as their click listener, which onClick tells apart by reference.
	 */
	public final void bindViews() {
		accountInput = rootView.findViewById(R.id.hl_fragment_register_acc);
		passwordInput = rootView.findViewById(R.id.hl_fragment_register_psw);
		repeatPasswordInput = rootView.findViewById(R.id.hl_fragment_register_re_psw);
		backButton = rootView.findViewById(R.id.hl_fragment_register_back);
		enterButton = rootView.findViewById(R.id.hl_fragment_register_enter);

		backButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			removeFragment();
		} else if (v == enterButton) {
			// A tap with any empty field, or with no attached activity, does nothing: no request,
			// no loading indicator and no message.
			FragmentActivity activity = getActivity();
			String account = accountInput.getText();
			String password = passwordInput.getText();
			String repeatPassword = repeatPasswordInput.getText();
			// Only send the request when every field has been filled in
			if (activity != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(repeatPassword)) {
				RegisterRequestCallback callback = new RegisterRequestCallback(presenter, this);
				SimpleLoginRequest request = new SimpleLoginRequest(activity);
				request.showLoading();
				// The three form fields are added on top of the common parameters; the password is
				// sent twice, as password and repassword, exactly as typed.
				HashMap<String, String> params = request.buildCommonParams();
				params.put("username", account);
				params.put("password", password);
				params.put("repassword", repeatPassword);
				// The result of the register call goes through PtSessionCallback, which also gets
				// the account, password and the RegisterRequestCallback that ends in
				// onRegisterSuccess.
				request.sendRequest(RetrofitClient.getInstance().createPayApi(LoginApi.class).register(params), new PtSessionCallback(request, account, password, callback), "1100");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventTracker.getInstance().logEventWithBundle(getActivity(), "HLRegisterFragment destroy", null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onRegisterSuccess(LoginCallBackEntity loginCallBackEntity) {
		// A null entity, which RegisterRequestCallback passes on error, returns here, so nothing
		// is posted and the form stays open for another try.
		if (loginCallBackEntity == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("HLRegisterFragment", loginCallBackEntity);
		// RegisterResultListener matches on this exact request key and bundle key, so all three must
		// be changed together.
		getParentFragmentManager().setFragmentResult("HLRegisterFragment", bundle);
		removeFragment();
	}
}
