/*
 * Holds a shared static instance; SwitchAccountResultListener accepts one in its constructor.
 */
package app.login;

public class LoginHelper {

    public static LoginHelper instance;

}
