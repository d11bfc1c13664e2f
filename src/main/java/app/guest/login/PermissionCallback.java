/*
 * Callback for the results of a permission request.
 */
package app.guest.login;

import java.util.List;

/**
 * Outcome of the guest page's storage permission request.
 */
public interface PermissionCallback {
    /**
     * SettingsCancelListener always passes false for never.
     */
    void onDenied(List<String> deniedPermissions, boolean never);

    void onGranted(List<String> grantedPermissions, boolean all);
}
