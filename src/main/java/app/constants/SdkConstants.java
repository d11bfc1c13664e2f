package app.constants;

/**
 * The logged-in account, set by LoginRequest: passport, t and ck.
 */
public class SdkConstants {
    public static final String appId = "NJYTX";

    public static String sdkName;      // passport
    public static String sdkVersion;   // t
    public static String sdkChannel;   // ck
}
