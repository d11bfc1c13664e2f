/*
 * Holds one static instance, which BindFragment creates lazily once a session arrives.
 */
package app.account.shared;

/**
 * desc：singleton
 */
public class SharedAccount {

    public static SharedAccount instance;
}
