/*
 * Shows a WebPageFragment in this screen, handing it the vipLevel string from the launching intent
 * as a fragment argument. initData separately copies that extra into the public vipLevel field,
 * and the activity declares R.id.root_fl as its container.
 */
package com.hl.businesscs.activity;

import app.activity.BaseActivity;
import app.web.WebPageFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hl.sdk.api.R;

public class CSActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when the intent has no extras or no vipLevel key.
     */
    public String vipLevel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_cs;
    }

    @Override
    public int getContainerId() {
        return R.id.root_fl;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vipLevel = bundle.getString("vipLevel");
        }
    }

    @Override
    public void initViews() {
        Fragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        // Read here: BaseActivity runs initViews before initData, which sets the vipLevel field.
        bundle.putString("vipLevel",getIntent().getStringExtra("vipLevel"));
        fragment.setArguments(bundle);
        addFragment(fragment);
    }

    @Override
    public void onClick(View v) {

    }

}
