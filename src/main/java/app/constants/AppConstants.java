/*
 * Static, process-wide role fields that are read wherever role info is needed.
 */
package app.constants;

/**
 * The game's current role, set by HLSDK when the game reports it.
 */
public class AppConstants {
    public static String appWorldId;   // server code
    public static String appLevel;     // role level
    public static String appRoleId;
    /**
     * Each stays null until the game reports a role.
     */
    public static String appRoleName;
}
