/*
 * Settles a permission request when the user declines to open settings. It reports what the
 * request already got, granted first and then denied, from the lists captured at construction.
 */
package app.permission;

import android.content.DialogInterface;

import java.util.List;

/**
 * The settings dialog's Cancel button. onGranted always fires first with the allGranted flag.
 * onDenied follows only for a non-empty denied list, always with false.
 */
public class SettingsCancelListener implements DialogInterface.OnClickListener {

    public final PermissionHelper host;
    public final List<String> grantedPermissions;
    public final boolean allGranted;
    /**
     * Must not be null, because isEmpty is called on it.
     */
    public final List<String> deniedPermissions;

    public SettingsCancelListener(PermissionHelper host, List<String> grantedPermissions, boolean allGranted, List<String> deniedPermissions) {
        this.host = host;
        this.grantedPermissions = grantedPermissions;
        this.allGranted = allGranted;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // host.callback must be set, or this throws NullPointerException.
        host.callback.onGranted(grantedPermissions, allGranted);
        if (!deniedPermissions.isEmpty()) {
            // Example: granted [A] and denied [B] give onGranted([A], false) and then
            // onDenied([B], false).
            host.callback.onDenied(deniedPermissions, false);
        }
    }
}
