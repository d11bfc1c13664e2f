/*
 * Implements every ActivityListener callback with an empty body, so a subclass overrides only the
 * events it needs and inherits silence for the rest.
 */
package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Ignores every callback; subclasses override the ones they need.
 */
public class DefaultActivityListener implements ActivityListener {
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returning false reports the key as not consumed, so by default no key press is swallowed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
