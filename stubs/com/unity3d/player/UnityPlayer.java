// Stand-in for the Unity engine's UnityPlayer: the view the engine draws the game into (here an
// empty black FrameLayout that overlays such as the splash are added to), and the bridge the Java
// side uses to send a message to a game object's script method, which is logged as delivered.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Sends message to method of the script on gameObject; the engine stand-in logs the delivery. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
