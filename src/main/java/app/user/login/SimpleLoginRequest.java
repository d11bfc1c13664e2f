/*
 * Bare RequestHelper subclass that only passes the context to its parent.
 */
package app.user.login;

import android.content.Context;

import app.loading.RequestHelper;

public class SimpleLoginRequest extends RequestHelper {

    public SimpleLoginRequest(Context context) {
        super(context);
    }
}
