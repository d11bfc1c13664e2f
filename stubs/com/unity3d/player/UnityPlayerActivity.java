// Stand-in for the Unity engine's UnityPlayerActivity: the game's host activity. onCreate makes the
// engine's view (UnityPlayer) and shows it; every other lifecycle call is Activity's own.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    /** The engine's view, made in onCreate and shown as the whole content of the activity. */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
