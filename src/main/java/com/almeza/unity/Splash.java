/*
 * Shows a splash ImageView over the Unity player and swaps its picture on a timer until
 * DeleteSplash removes it. One shared instance comes from the holder class, so the view, the image
 * list and the player reference persist between calls. ShowSplash works on views directly and must
 * run on the UI thread, while DeleteSplash posts its removal there itself.
 */
package com.almeza.unity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class Splash {
  /** Just for splash */
  private ImageView m_splashView = null;
  /**
   * These are the resource IDs still to show; the timer consumes them from the front.
   */
  private List<Integer> resources = new ArrayList<>();
	private UnityPlayer mUnityPlayer = null;

  public static class SplashHolder {
    private static final Splash INSTANCE = new Splash();
  }

  public static Splash getInstance() {
    return SplashHolder.INSTANCE;
  }

  private Splash() {}

  public void ShowSplash(UnityPlayer unityPlayer) {
    // Looks up splash_image_0 to splash_image_2 in order and stops at the first missing one, since
    // getIdentifier returns 0 for an unknown name.
    for (int i = 0; i < 3; ++i) {
      // Get default background image
      int resId = ActivityManager.getActivity().getResources().getIdentifier(
          "splash_image_" + i, "drawable", ActivityManager.getActivity().getPackageName());
      if (m_splashView != null || resId == 0) break;

      resources.add(resId);
    }

    if (resources.size() <= 0 && unityPlayer != null) return;
    Log.e("YSW Splash", "ShowSplash");
    try {
      m_splashView = new ImageView(ActivityManager.getActivity());
      m_splashView.setBackgroundColor(Color.WHITE);
      m_splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      unityPlayer.addView(m_splashView);
		  this.mUnityPlayer = unityPlayer;
      m_splashView.setImageResource(resources.get(0));

      // Switch to the next image every 1.75 seconds for 6 seconds
      CountDownTimer timer = new CountDownTimer(6000, 1750) {
        @Override
        public void onTick(long millisUntilFinished) {
          if (resources.size() > 0) {
            if (m_splashView != null) m_splashView.setImageResource(resources.get(0));
            resources.remove(0);
          }
        }

        @Override
        public void onFinish() {
        }
      };
      timer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void DeleteSplash() {
    // Delete it
		Log.e("YSW Splash", "DeleteSplash");
    if(mUnityPlayer == null && m_splashView == null) return;
    // The removal is posted to the UI thread, so DeleteSplash may be called from any thread.
    ActivityManager.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        mUnityPlayer.removeView(m_splashView);
        m_splashView = null;
      }
    });
  }
}
