/*
 * Request helper for the bind screens that also holds the Facebook and Google login holders, so
 * activity results can reach them.
 */
package app.account.bind.request;

import android.content.Context;

import app.config.GoogleLoginHolder;
import app.loading.RequestHelper;
import app.thirdparty.login.ThirdPartyLoginHolder;

public class BindPresenter extends RequestHelper {

    public ThirdPartyLoginHolder facebookLoginHolder;

    public GoogleLoginHolder googleLoginHolder;

    public BindPresenter(Context context) {
        super(context);
    }
}
