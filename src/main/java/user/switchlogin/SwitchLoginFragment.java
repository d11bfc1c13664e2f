/*
 * Shows the account to be entered and counts down four seconds before reporting that entry to its
 * parent fragment manager under the HLSwitchLoginFragment key. The user can tap the enter text to
 * report at once, tap switch to report a true flag and close, or tap up to pause the countdown
 * while a bind page runs, then resume with the account that page returns. loginEntity and
 * countDownTimer are shared by these handlers, so the timer must exist, as created in initData,
 * before a button is tapped.
 */
package user.switchlogin;

import app.account.update.callback.UpdateResultListener;
import app.account.update.callback.UpdateSingleton;
import app.attribution.EventTracker;
import app.activity.BaseActivity;
import app.fragment.BaseFragment;
import app.loading.RequestHelper;
import app.log.Logger;
import app.ui.bind.fragment.BindFragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hl.lib_user.bean.LoginCallBackEntity;
import com.hl.sdk.api.R;

public class SwitchLoginFragment extends BaseFragment {
    public TextView userNumText;

    public TextView enterText;
    public LinearLayout upButton;
    public LinearLayout switchButton;
    public LoginCallBackEntity loginEntity;
    public CountDownTimer countDownTimer;

    @Override
    public void initView(View rootView) {
        EventTracker.getInstance().logEventWithBundle(getActivity(),"HLSwitchLoginFragment finish",null);
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle, as SwitchLoginNavigator does.
        loginEntity = getArguments().getParcelable("HLSwitchLoginFragment");
        bindViews();
        
        // With no entity an empty bundle is posted; SwitchLoginNavigator finds neither an entity
        // nor a true flag in it and calls onCancel.
        if(loginEntity == null){
            Logger.trackLog("进入游戏失败");
            Bundle bundle = new Bundle();
            getParentFragmentManager().setFragmentResult("HLSwitchLoginFragment", bundle);
            removeFragment();
        }
    }

    @Override
    public void initData() {
        if (loginEntity != null) {
            userNumText.setText(loginEntity.getToCacheInfo().getUsername());
        }
        // Runs 4000 ms with a tick each 1000 ms; the screen shows whole seconds left, truncated,
        // so 2600 ms left shows 2.
        countDownTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String remainingTime = String.valueOf(millisUntilFinished / 1000);
                String enterTextString = getString(R.string.hl_switch_login_enter_text);
                enterText.setText(String.format(enterTextString,remainingTime));
            }

            @Override
            public void onFinish() {

                Logger.trackLog("点击进入游戏");
                Bundle bundle = new Bundle();
                bundle.putParcelable("HLSwitchLoginFragment", loginEntity);
                // Only posts the result and, unlike the switch path, does not call removeFragment.
                getParentFragmentManager().setFragmentResult("HLSwitchLoginFragment", bundle);
            }
        }.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_switch_login;
    }

    public final void bindViews() {
        userNumText = rootView.findViewById(R.id.hl_fragment_switch_login_user_num);

        upButton = rootView.findViewById(R.id.hl_fragment_switch_login_up_but);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is stopped first so the old account is not reported while the bind
                // page is open; the cast below means the host must be a BaseActivity.
                countDownTimer.cancel();
                Logger.trackLog("updateInfo start");
                EventTracker.getInstance().logEventWithBundle(getActivity(),"updateInfo start",null);
                if (UpdateSingleton.instance == null) {
                    UpdateSingleton.instance = new UpdateSingleton();
                }
                UpdateSingleton updateSingleton = UpdateSingleton.instance;
                BaseActivity activity = (BaseActivity) getActivity();
                RequestHelper.Callback callback = new RequestHelper.Callback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Swaps in the returned account and restarts the countdown from the full
                        // four seconds, so the new account is what onFinish reports.
                        loginEntity = (LoginCallBackEntity) obj;
                        userNumText.setText(loginEntity.getToCacheInfo().getUsername());
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(String error) {
                        countDownTimer.start();
                    }
                };
                // Open the bind page and restart the countdown once it reports back
                Bundle bundle = new Bundle();
                bundle.putParcelable("BindMgFragment", loginEntity);
                Fragment fragment = new BindFragment();
                fragment.setArguments(bundle);
                activity.addFragment(fragment);
                // Registered on the activity's support fragment manager with the activity as
                // lifecycle owner; UpdateResultListener gets the shared UpdateSingleton and the
                // callback above.
                activity.getSupportFragmentManager().setFragmentResultListener("BindMgFragment", activity, new UpdateResultListener(updateSingleton, callback));
            }
        });

        switchButton = rootView.findViewById(R.id.hl_fragment_switch_login_switch_text);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.trackLog("点击切换账号按钮");
                EventTracker.getInstance().logEventWithBundle(getActivity(),"swichAccount start",null);
                countDownTimer.cancel();
                Logger.trackLog("点击切换账号");
                // A true flag under the result key asks the host to switch accounts
                Bundle bundle = new Bundle();
                bundle.putBoolean("HLSwitchLoginFragment", true);
                getParentFragmentManager().setFragmentResult("HLSwitchLoginFragment", bundle);
                removeFragment();
            }
        });

        enterText = rootView.findViewById(R.id.hl_fragment_switch_login_enter);
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.trackLog("loginEnter start");
                EventTracker.getInstance().logEventWithBundle(getActivity(),"loginEnter start",null);
                // Calls onFinish directly to post the current account at once, without waiting for
                // the countdown or cancelling it.
                countDownTimer.onFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().logEventWithBundle(getActivity(), "HLSwitchLoginFragment destroy", null);
        // Cancelled and cleared so no later tick writes to enterText or posts a result after
        // destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty body: back press takes no action here.
     */
    @Override
    public void onBackPressed() {
    }
}
