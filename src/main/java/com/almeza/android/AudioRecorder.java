/*
 * Records microphone audio to one AMR file in the external cache directory, one recording at a
 * time, through a static MediaRecorder. start checks the RECORD_AUDIO permission on API 23 and up,
 * and doStart sets up the recorder. stop ends the recording and returns the file path. The file is
 * deleted at each start.
 */
package com.almeza.android;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

public final class AudioRecorder {

    private static MediaRecorder mediaRecorder;

    public static boolean start() {

        Log.i("YSW AudioRecorder start", "sdk = " + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = ActivityManager.getActivity();
            int check = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            Log.i("YSW AudioRecorder", "check permission = " + check);
            // Without the permission, this only asks for it with request code 0 and returns false.
            // No recording starts, so start has to be called again once the permission is granted.
            if (check != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                return false;
            } else {
                return doStart();
            }
        } else {
            return doStart();
        }
    }

    private static boolean doStart() {
        Log.i("YSW AudioRecorder", "dostart");

        // A recording is already running, and it is left untouched.
        if (mediaRecorder != null) {
            return false;
        }

        try {
            String filepath = FileUtil.externalCacheDir();
            if (!FileUtil.isDirectoryExist(filepath)) {
                FileUtil.addDirectory(filepath);
            }
            // The file name is appended with no separator. stop() rebuilds the same path the same
            // way, so both places must change together.
            filepath += "record.amr";
            FileUtil.delFile(filepath);

            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: the source first, then the output format, then the
            // encoder and file, with prepare before start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filepath);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncodingBitRate(64);

            mediaRecorder.prepare();
            mediaRecorder.start();

            return true;
        } catch (Exception e) {
            Log.e("YSW AudioRecorder", String.valueOf(e));
            // Releasing the recorder and clearing the field lets the next start try again instead
            // of seeing a recording as active.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        return false;
    }

    public static String stop() {
        Log.i("YSW AudioRecorder stop", "media = " + mediaRecorder);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                return FileUtil.externalCacheDir() + "record.amr";
            } catch (Exception e) {
                Log.e("YSW stopAudioRecorder", String.valueOf(e));
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

        // An empty string means no recording was active or stopping it failed. The field is
        // cleared in both cases.
        return "";
    }
}
