/*
 * A single callback with no arguments for the end of playback.
 */
package com.almeza.android;

/**
 * Told when AudioPlayer's clip has played to the end.
 */
public interface AudioPlayerListener {
    void onComplete();
}
