package app.permission;

import app.guest.login.GuestLoginCallback;

import android.content.DialogInterface;

import java.util.List;

/**
 * host.callback must be a GuestLoginCallback. onGranted always fires first with the granted flag.
 * onDenied follows only for a non-empty denied list, always with false.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper host;
    public final List permissions;
    public final boolean granted;
    public final List deniedPermissions;

    public ConfirmClickListener(PermissionHelper host, List permissions, boolean granted, List deniedPermissions) {
        this.host = host;
        this.permissions = permissions;
        this.granted = granted;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((GuestLoginCallback) host.callback).onGranted(permissions, granted);
        if (!deniedPermissions.isEmpty()) {
            ((GuestLoginCallback) host.callback).onDenied(deniedPermissions, false);
        }
    }
}
