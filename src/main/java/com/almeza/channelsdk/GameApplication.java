/*
 * Application class whose startup does nothing beyond what the APP base class does.
 */
package com.almeza.channelsdk;

import com.eltero.lqsdk.api.APP;

public class GameApplication extends APP {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
