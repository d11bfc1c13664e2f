/*
 * Holds the one login listener the game supplies and passes login results to it. HLSDK.hlSDKLogin
 * and hlSDKSwitch register the listener through setLPLoginListener, and handlerLPLogin later sends
 * an LQLoginResultInfo to whichever listener was registered last.
 */
package com.hl.login.listener;

import com.hl.login.m.LQLoginResultInfo;

public class LQSDKListenerManager {
    /**
     * Static, so every instance reads and writes the same listener, and a new registration
     * replaces the old one.
     */
    private static ILPLoginListener mLPLoginListener;
    private static LQSDKListenerManager mInstance;


    public interface ILPLoginListener {
        void LPLoginInfo(LQLoginResultInfo info);
    }

    /**
     * Runs only when getInstance finds no instance, so the listener is cleared once, before any
     * registration.
     */
    private LQSDKListenerManager() {
        mInstance = null;
        mLPLoginListener = null;
    }


    public static LQSDKListenerManager getInstance() {
        if (mInstance == null) {
            mInstance = new LQSDKListenerManager();
        }
        return mInstance;
    }

    public ILPLoginListener getLPLoginListener() {
        return mLPLoginListener;
    }

    /**
     * Does nothing when no listener is set, and catches and prints any exception the listener
     * throws so that it does not reach the caller.
     */
    public void handlerLPLogin(LQLoginResultInfo info) {
        ILPLoginListener listener = getLPLoginListener();
        if (listener != null) {
            try {
                listener.LPLoginInfo(info);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setLPLoginListener(ILPLoginListener listener) {
        LQSDKListenerManager.mLPLoginListener = listener;
    }


}
