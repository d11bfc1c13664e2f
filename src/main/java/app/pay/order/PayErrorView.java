/*
 * Thin RequestHelper over a Context that adds no members of its own.
 */
package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

public class PayErrorView extends RequestHelper {

    public PayErrorView(Context activity) {
        super(activity);
    }
}
