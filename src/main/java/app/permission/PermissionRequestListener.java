/*
 * Dialog click handler that asks the system for a stored list of permissions on an activity,
 * whatever button is pressed. The answer comes back to that activity's permission-result callback,
 * tagged with the stored request code.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final List<String> permissions;
    public final int requestCode;

    public PermissionRequestListener(PermissionHelper host, Activity activity, List<String> permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
}
