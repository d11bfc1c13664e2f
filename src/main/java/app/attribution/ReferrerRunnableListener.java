/*
 * Connection listener that runs the supplied callback once the install-referrer service reports
 * OK, and logs the unsupported and unavailable cases. The holder passed to the constructor is not
 * stored.
 */
package app.attribution;

import app.log.Logger;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class ReferrerRunnableListener implements InstallReferrerStateListener {

    public final Runnable callback;

    public ReferrerRunnableListener(ReferrerHolder holder, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged: the callback does not run and no reconnection is attempted.
        Logger.trackLog("oonInstallReferrerServiceDisconnected");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {

            case InstallReferrerClient.InstallReferrerResponse.OK:
                // With a null callback, an OK result does nothing.
                if (callback != null) {
                    callback.run();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Logger.trackLog("API not available on the current Play Store app");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Logger.trackLog("onnection couldn't be established");
                break;
        }
    }
}
