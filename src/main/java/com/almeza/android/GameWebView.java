/*
 * Shows a full-screen web page layered over the current activity, with a black close bar on top,
 * and tears it down again. The static webViewInstance holds the one open overlay, and isopen
 * tracks whether it is showing. open replaces any previous overlay; the close bar, the back key
 * and finish all clear both. The static block registers the back-key listener once, when the class
 * is first loaded. Links whose URL starts with either of two fixed prefixes are sent out as
 * intents, while all other navigation stays inside the WebView.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class GameWebView {

	public static Boolean isopen = false;
	public Activity gameActivity;
	public WebView webView;
	public LinearLayout rootView;
	public static GameWebView webViewInstance;

	static{
		// While an overlay is open, back first steps through the page history and closes the
		// overlay once there is none left; both branches consume the key.
		ActivityManager.registerListener(new DefaultActivityListener(){
			public boolean onKeyDown(int keyCode, KeyEvent event){
				if(webViewInstance!=null && webViewInstance.webView!=null && keyCode == KeyEvent.KEYCODE_BACK)
				{
					if(webViewInstance.webView.canGoBack())
					{
						webViewInstance.webView.goBack();  
						return true;
					}
					else{
						webViewInstance.finish();
						return true;
					}
				
				}
				return false;
			}
		});
	}

	public GameWebView(){

	} 

	/**
	 * Everything runs on the UI thread. init runs on every call and builds a new root view each
	 * time; an overlay already shown is closed first.
	 */
	public static void open(final String url) {
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(webViewInstance != null){
					webViewInstance.finish();
				}
				webViewInstance = new GameWebView();
				isopen = true;
				webViewInstance.init(url);
			}
		});
		
	}

	/**
	 * Builds a vertical LinearLayout holding a 50-pixel close bar and then the WebView.
	 * addContentView places it on top of the activity's existing content instead of replacing it.
	 */
	public void init(String url) {

		gameActivity = ActivityManager.getActivity();

		rootView = new LinearLayout(gameActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;

		

		rootView.setOrientation(LinearLayout.VERTICAL);
		TextView closetext = new TextView(gameActivity);
		closetext.setClickable(true);
		closetext.setText("X  ");
		closetext.setTextSize(18);
		closetext.setGravity(Gravity.RIGHT);
		closetext.setTextColor(Color.WHITE);
		closetext.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50));
		closetext.setBackgroundColor(Color.BLACK);
		closetext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		rootView.addView(closetext);
		webView = new WebView(gameActivity.getApplicationContext());
		webView.setLayoutParams(params);
		webView.getSettings().setDomStorageEnabled(true);
		WebSettings webSettings = webView.getSettings();
		// Pages load with JavaScript and DOM storage enabled and the HTTP cache bypassed, so each
		// open fetches fresh content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Returning true in every branch means the WebView never navigates on its own, and
			// this method decides each load. A matching prefix goes to an ACTION_VIEW intent for
			// another app to open; if no app can handle it, the link is dropped. Any other URL is
			// loaded here with the current page as Referer, so a link on page A loads with Referer
			// A. When getUrl() is null, no Referer is sent.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				StringBuilder sb = new StringBuilder();
				sb.append("we").append("ix").append("in://wap/p").append("ay?");
				StringBuilder sb1 = new StringBuilder();
				sb1.append("alip").append("ays://");
				if (url.startsWith(sb.toString())
						|| url.startsWith(sb1.toString())) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						gameActivity.startActivity(intent);
					} catch (ActivityNotFoundException activityNotFoundException) {
						return true;
					}
					return true;
				} else {
					Map<String, String> header = new HashMap<String, String>();
					if (view.getUrl() != null)
						header.put("Referer", view.getUrl());
					view.loadUrl(url, header);
				}
				return true;
			}
		});
		rootView.addView(webView);
		rootView.setLayoutParams(params);
		rootView.setBackgroundColor(Color.WHITE);

		gameActivity.addContentView(rootView, params);

		// The client is set before this first load, so links and redirects from the first page
		// also pass through shouldOverrideUrlLoading.
		webView.loadUrl(url);

	}

	/**
	 * Each part is set to null after teardown, so a second call skips it. The WebView is stopped
	 * and destroyed before its layout is detached from the activity. Clearing webViewInstance
	 * makes the back-key listener ignore later presses.
	 */
	public void finish() {
		if (webView != null) {
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		if (rootView != null) {
			rootView.removeAllViews();
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
		isopen = false;
		webViewInstance = null;

	}

}
