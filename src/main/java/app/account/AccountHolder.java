/*
 * Holds one public static AccountHolder reference and no other state.
 */
package app.account;

public class AccountHolder {
    public static AccountHolder instance;
}
