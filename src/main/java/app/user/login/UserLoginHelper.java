package app.user.login;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * Request helper for the user info call.
 */
public class UserLoginHelper extends RequestHelper {
    public UserLoginHelper(Context context) {
        super(context);
    }
}
