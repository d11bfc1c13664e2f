/*
 * Extends Unity's player activity so that each lifecycle, result, key and permission callback is
 * passed on to ActivityManager after Unity's own handling. On creation it registers itself as the
 * current activity, lets ChannelAgent run its onCreate, and then shows the splash.
 */
package com.almeza.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;

public class YswPlayerActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// 保存本Activity
		ActivityManager.setActivity(this);
		ChannelAgent.getInstance().onCreate(bundle);
		// This runs after super.onCreate, which in Unity's player activity creates mUnityPlayer,
		// so the splash has a view to attach to.
		Splash.getInstance().ShowSplash(mUnityPlayer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ActivityManager.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityManager.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to ActivityManager; the superclass handler is not called here.
		ActivityManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActivityManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ActivityManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ActivityManager.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityManager.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If ActivityManager consumes the key by returning true, Unity never sees it; otherwise
		// Unity's default handling runs.
		if (ActivityManager.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ActivityManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
