/*
 * A RequestHelper with nothing added, built from a Context to own the loading that
 * UserInfoCallback dismisses.
 */
package app.user.login;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * Request helper for the user info call.
 */
public class UserInfoRequest extends RequestHelper {
    public UserInfoRequest(Context context) {
        super(context);
    }
}
