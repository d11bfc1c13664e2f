/*
 * A RequestHelper that LoginFragment.initData builds from the fragment's activity.
 */
package app.login;

import android.content.Context;

import app.loading.RequestHelper;

public class FacebookLoginPresenter extends RequestHelper {
    public FacebookLoginPresenter(Context context) {
        super(context);
    }
}
