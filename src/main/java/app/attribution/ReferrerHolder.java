/*
 * Shared mutable holder for the context and the current Play install-referrer client, which
 * ReferrerListener replaces and disconnects.
 */
package app.attribution;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

public class ReferrerHolder {

    public Context context;
    public InstallReferrerClient client;

    public ReferrerHolder(Context context) {
        this.context = context;
    }
}
