/*
 * Plays one audio source at a time through a single static MediaPlayer, built with the Activity
 * held by ActivityManager, so setActivity must run before play. Each play releases any current
 * player first. When playback finishes on its own, the player is released and then the listener is
 * told.
 */
package com.almeza.android;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public final class AudioPlayer {
    private static MediaPlayer mediaPlayer;
    private static AudioPlayerListener audioListener;

    public static void setListener(AudioPlayerListener listener) {
        Log.i("YSW AudioPlayer", "setListener");
        audioListener = listener;
    }

    public static void play(String path) {
        Log.i("YSW AudioPlayer play", path);

        //如果已经有对象了，则先销毁
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(ActivityManager.getActivity(), Uri.parse(path));
        // null when the file is missing or can't be played
        if (mediaPlayer == null) {
            return;
        }
        //设置播放结束回调
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i("YSW AudioPlayer ", "onCompletion");
                // The callback parameter shadows the field, but stop() acts on the static field.
                // By the time onComplete runs, the player is released and the field is null, so
                // the listener may call play again at once.
                stop();

                //语音播放完通知
                if (audioListener != null) {
                    audioListener.onComplete();
                }
            }
        });
        //开始播放
        mediaPlayer.start();
    }

    public static void stop() {
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
