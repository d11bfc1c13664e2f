/*
 * Shows the more screen and routes clicks from its six views. The policy button opens the privacy
 * fragment and listens for its result, guest bind and password change add their fragments, back
 * removes this fragment, and customer service starts a separate activity. initView wires the views
 * through initViews, which reads rootView, so rootView must be set by then.
 */
package app.ui.more;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.account.AccountHolder;
import app.account.bind.ui.BindFragment;
import app.account.shared.SharedAccount;
import app.account.ui.ChangePasswordFragment;
import app.activity.BaseActivity;
import app.fragment.BaseFragment;
import app.privacy.ui.PrivacyFragment;
import app.ui.privacy.PrivacySettings;
import app.ui.privacy.PrivateFragmentResultListener;

import com.hl.businesscs.activity.CSActivity;
import com.hl.sdk.api.R;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public Button policyButton;
    public Button guestBindButton;
    public Button upButton;
    public Button upPswButton;
    public View backView;
    public View customerServiceView;

    @Override
    public void initView(View view) {
        this.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hl_fragment_more;
    }

    public final void initViews() {
        // Every click target uses this fragment as its listener, and onClick tells them apart by
        // reference.
        this.policyButton = this.rootView.findViewById(R.id.hl_fragment_policy);
        this.guestBindButton = this.rootView.findViewById(R.id.hl_fragment_more_guest_bind);
        this.upButton = this.rootView.findViewById(R.id.hl_fragment_more_up);
        this.upPswButton = this.rootView.findViewById(R.id.hl_fragment_more_up_psw);
        this.backView = this.rootView.findViewById(R.id.hl_fragment_more_back);
        this.customerServiceView = this.rootView.findViewById(R.id.hl_fragment_more_but);
        this.policyButton.setOnClickListener(this);
        this.guestBindButton.setOnClickListener(this);
        this.upButton.setOnClickListener(this);
        this.upPswButton.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        this.customerServiceView.setOnClickListener(this);
    }

    /**
     * No data to load; the screen only reacts to clicks.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        if (this.policyButton == view) {
            if (PrivacySettings.instance == null) {
                PrivacySettings.instance = new PrivacySettings();
            }
            PrivacySettings settings = PrivacySettings.instance;
            BaseActivity activity = (BaseActivity)this.getActivity();
            // An anonymous listener with no overrides of its own.
            PrivacySettings.PrivacyListener listener = new PrivacySettings.PrivacyListener() {};
            activity.addFragment(new PrivacyFragment());
            // Results under the key PrivateFragment reach a listener holding the shared settings;
            // a later click re-registers and replaces the listener for that key.
            activity.getSupportFragmentManager()
                    .setFragmentResultListener("PrivateFragment", activity, new PrivateFragmentResultListener(settings, listener));
        } else if (this.guestBindButton == view) {
            // SharedAccount's shared instance is created before BindFragment is added.
            if (SharedAccount.instance == null) {
                SharedAccount.instance = new SharedAccount();
            }
            BaseActivity activity = (BaseActivity)this.getActivity();
            activity.addFragment(new BindFragment());
        } else if (this.upButton != view) {
            // The up button triggers nothing here.
            if (this.upPswButton == view) {
                // Likewise, AccountHolder exists before ChangePasswordFragment is added.
                if (AccountHolder.instance == null) {
                    AccountHolder.instance = new AccountHolder();
                }
                BaseActivity activity = (BaseActivity)this.getActivity();
                activity.addFragment(new ChangePasswordFragment());
            } else if (this.backView == view) {
                // Back removes only this fragment and sets no result.
                this.removeFragment();
            } else if (this.customerServiceView == view) {
                // Customer service opens as a separate activity rather than as a fragment in the
                // host.
                Intent intent = new Intent(this.getActivity(), CSActivity.class);
                this.getActivity().startActivity(intent);
            }
        }

    }
}
