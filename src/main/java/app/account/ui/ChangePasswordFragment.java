/*
 * Shows the password-change form and, on confirm, posts the account, the old password and the new
 * password twice through a PasswordRequest, then shows the reply's msg field as a toast. The
 * layout comes from getLayoutId, initView binds the views and listeners, and initData creates the
 * request. onClick uses that request, so initData must have run before the first confirm click.
 * The back button removes the fragment.
 */
package app.account.ui;

import app.account.api.ChangePasswordApi;
import app.account.request.PasswordCallback;
import app.account.request.PasswordRequest;
import app.fragment.BaseFragment;
import app.loading.RequestHelper;
import app.net.RetrofitClient;
import app.util.AppUtils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import java.util.HashMap;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    // UI 控件
    public Button enterButton;      // 确定按钮
    public ImageView backButton;    // 返回按钮

    // 输入框
    public HLEditText accountInput;
    public HLEditText oldPasswordInput;
    public HLEditText newPasswordInput;
    public HLEditText reNewPasswordInput;

    // 请求工具
    public PasswordRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_update_password;
    }

    @Override
    public void initView(View view) {
        bindViews();
    }

    @Override
    public void initData() {
        request = new PasswordRequest(getActivity());
    }

    /**
     * Looks up every control in rootView. This fragment listens to both buttons, and onClick tells
     * them apart by comparing the view reference.
     */
    public final void bindViews() {
        enterButton = rootView.findViewById(R.id.hl_fragment_update_password_enter);
        accountInput = rootView.findViewById(R.id.hl_fragment_update_password_acc);
        oldPasswordInput = rootView.findViewById(R.id.hl_fragment_update_password_old_password);
        newPasswordInput = rootView.findViewById(R.id.hl_fragment_update_password_new_password);
        reNewPasswordInput = rootView.findViewById(R.id.hl_fragment_update_password_re_new_password);
        backButton = rootView.findViewById(R.id.hl_fragment_update_back);

        enterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == enterButton) {
            String account = accountInput.getText();
            String oldPassword = oldPasswordInput.getText();
            String newPassword = newPasswordInput.getText();
            String reNewPassword = reNewPasswordInput.getText();
            RequestHelper.Callback callback = new RequestHelper.Callback() {
                @Override
                public void onSuccess(Object data) {
                    // The success payload is the raw JSON string that PasswordCallback passes on,
                    // so this cast holds here; only the msg field is read.
                    String json = (String) data;
                    AppUtils.showToast(AppUtils.getJsonValue(json, "msg"));
                }

                @Override
                public void onError(String error) {
                }
            };
            // PasswordCallback dismisses this indicator before either outcome reaches the local
            // callback.
            request.showLoading();
            HashMap<String, String> params = request.buildCommonParams();
            params.put("username", account);
            params.put("password", oldPassword);
            params.put("newpassword", newPassword);
            params.put("renewpassword", reNewPassword);
            // The call is built on the pay API client, and PasswordCallback wraps the local
            // callback; the string tag is passed through as given.
            request.sendRequest(RetrofitClient.getInstance().createPayApi(ChangePasswordApi.class).changePassword(params),
                    new PasswordCallback(request, callback), "1009");
        } else if (v == backButton) {
            removeFragment();
        }
    }
}
