/*
 * Request helper for registration, built from the fragment's activity context.
 */
package user.register.presenter;

import android.content.Context;

import app.loading.RequestHelper;

public class RegisterPresenter extends RequestHelper {

    public RegisterPresenter(Context context) {
        super(context);
    }
}
