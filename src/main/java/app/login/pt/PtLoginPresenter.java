/*
 * A RequestHelper whose context PtLoginFragment passes to the passport login call.
 */
package app.login.pt;

import android.content.Context;

import app.loading.RequestHelper;

public class PtLoginPresenter extends RequestHelper {

    public PtLoginPresenter(Context context) {
        super(context);
    }

}
