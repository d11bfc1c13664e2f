/*
 * Static slot for a shared instance, which callers assign directly.
 */
package app.account.update.callback;

public class UpdateSingleton {
    public static UpdateSingleton instance;
}
