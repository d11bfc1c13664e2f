/*
 * Process-wide constants and the current login's credentials.
 */
package app.constants;

/**
 * The logged-in account, set by LoginRequest: passport, t and ck.
 */
public class SdkConstants {
    /**
     * Fixed app id. The three fields below change with each login.
     */
    public static final String appId = "NJYTX";

    public static String passport;
    public static String t;
    public static String ck;
}
