/*
 * A RequestHelper built from a Context that adds no behaviour of its own.
 */
package app.account.request;

import android.content.Context;

import app.loading.RequestHelper;

public class PasswordRequest extends RequestHelper {
    public PasswordRequest(Context context) {
        super(context);
    }
}
