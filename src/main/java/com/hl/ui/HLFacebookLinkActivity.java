/*
 * Reads a token query parameter from the launching intent's data URI when one is present, and
 * otherwise opens a fixed login page in a Custom Tab. initData sets either token or
 * customTabsIntent. onResume then uses whichever was set, together with finishOnResume, to decide
 * when to finish the activity.
 */
package com.hl.ui;

import app.activity.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * 处理FB登录的Activity,携带token时读取token,否则在Custom Tab中打开登录页
 */
public class HLFacebookLinkActivity extends BaseActivity {

    public CustomTabsIntent customTabsIntent;
    /**
     * initData sets this false when it launches the Custom Tab, so the onResume that follows does
     * not finish the activity. onResume then resets it to true, so the next resume, on return from
     * the tab, finishes it.
     */
    public boolean finishOnResume = true;
    public String token;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getThemeResId() {
        return 0;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null && intent.getData() != null && intent.getData().getQueryParameter("token") != null){
            token = intent.getData().getQueryParameter("token");
        }else {
            customTabsIntent = new CustomTabsIntent.Builder().build();
            finishOnResume = false;
            // NO_HISTORY keeps the tab activity off the back stack once the user leaves it.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.launchUrl(HLFacebookLinkActivity.this,
                    Uri.parse("https://cdn.example/gc_file/FbTestLogin/index.html"));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(customTabsIntent == null && !TextUtils.isEmpty(token)){

        }else if(customTabsIntent != null){

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A token read in initData ends the activity at its first resume without showing anything.
        if(customTabsIntent == null && !TextUtils.isEmpty(token)){
            finish();
        }else if(customTabsIntent != null && finishOnResume){
            finish();
        }
        finishOnResume = true;
    }
}
