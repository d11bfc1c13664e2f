/*
 * Lists the activity callbacks a listener receives, each mirroring the Activity method of the same
 * name. DefaultActivityListener implements all of them as no-ops for subclasses to pick from.
 */
package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The game activity's callbacks, as ActivityManager hands them on.
 */
public interface ActivityListener {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * Values put in outState come back in onRestoreInstanceState when the activity is recreated.
     */
    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * @return true when the key is consumed
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
