/*
 * Dialog click handler that starts the settings screen from the helper's activity whatever button
 * is pressed, using an intent built by the helper.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionHelper host;

    public OpenSettingsListener(PermissionHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = host.createSettingsIntent(host.activity);
        host.activity.startActivity(intent);
    }
}
