/*
 * Base for per-channel agents that sit between the Unity game and a distribution channel's SDK.
 * getInstance builds one shared agent lazily: it reads the "agent_class" meta-data, instantiates
 * that class by reflection, falls back to DefaultChannelAgent when none was created, and registers
 * the agent for activity lifecycle callbacks. Subclasses implement the abstract calls and report
 * outcomes through the protected trigger methods, which forward to the ChannelListener given to
 * setEventListener.
 */
package com.almeza.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.unity.Splash;

public abstract class ChannelAgent implements ActivityListener {

	private static ChannelAgent instance = null;
	public static ChannelAgent getInstance(){
		if(instance == null) {
			try {
				ActivityManager.getActivity().getPackageName();
				String className = ConfigHelper.getConfig("agent_class");
				if(className.length() > 0)
				{
					Class<?> mclass = Class.forName(className);
					if(mclass != null) {
						Log.i("YSW ChannelAgent", "Create the ChannelAgent:" + className);
						// The named class needs a public no-argument constructor and must extend
						// ChannelAgent for this cast to succeed.
						instance = (ChannelAgent)mclass.newInstance();
					}
					else
						Log.e("YSW ChannelAgent", "className = " + className);
				} else
					Log.e("YSW ChannelAgent", "agent_class length <= 0");
			} catch(Exception e) {
				Log.e("YSW ChannelAgent", e.getMessage());
			} 
			
			if(instance == null) {
				Log.i("YSW ChannelAgent", "Can not find the agent_class, create the default.");
				instance = new DefaultChannelAgent();
			}  

			// Runs only when the instance is first created, so the agent is registered as a
			// listener a single time.
			ActivityManager.registerListener(instance);
        }   
		
		return instance;
	}

	public void setEventListener(ChannelListener listener){
		this.eventListener = listener;
	}

	public abstract void initialize();
	public abstract void login(String loginName);
	public abstract void logout(String loginName);
	public abstract void pay(String itemId, String itemName, String itemDesc, double totalPrice);
	public abstract void commonUToS(String action, String data, String args);
	public abstract void extrascallback(String action, String data);

	/**
	 * Report hooks and lifecycle callbacks default to no-ops; subclasses override only those their
	 * channel needs.
	 */
	public void reportLoginRole(String roleInfo){}
	public void reportCreateRole(String roleInfo){}
	public void reportLevelUp(String roleInfo){}
	public void reportEnterZone(String roleInfo){}
	public void reportLogoutRole(String roleInfo){}

	public abstract String getChannelID();
	public abstract String getAgentID();
	public String getObbDecoPath(){	return ""; }
	public boolean checkUseObb() { return false; }
	public String loadFileForPackage(String path){ return ""; }


	public abstract String getInitUrl();
	public abstract String getSdkInfo(String action);

	/**
	 * Must be set before any trigger method runs, since each calls it without a null check.
	 */
	private ChannelListener eventListener;

	public final void DeleteSplash(){
		Splash.getInstance().DeleteSplash();
	}

	/**
	 * Delivers message to the method funcName on the Unity GameObject named gameObject.
	 */
	public static void unitySendMessage(String gameObject, String funcName, String message) {
		UnityPlayer.UnitySendMessage(gameObject, funcName, message);
	}
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	public  void onExit() {
		triggerExitEvent();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	protected final void triggerInitializedEvent(boolean success){
		// The splash is removed only after the listener has seen the result, whether
		// initialization succeeded or not.
		eventListener.onInitialized(success);
		DeleteSplash();
	}

	protected final void triggerLoginEvent(String userInfo){
		eventListener.onLogin(userInfo);
	}

	protected final void triggerLogoutEvent(){
		eventListener.onLogout();
	}

	protected final void triggerExitEvent(){
		eventListener.onExit();
	}
    protected final void triggerCommonEvent(String action, String data){
	    eventListener.onCommonSToU(action, data);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听按下的是否是返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !GameWebView.isopen) {
			onExit();
		}
		// Returning false leaves the key event unconsumed here, so other handlers still receive
		// it.
		return false;
	}
}
