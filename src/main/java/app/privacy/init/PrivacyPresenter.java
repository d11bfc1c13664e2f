/*
 * Adds nothing to RequestHelper; PrivacyFragment creates it to carry its context into the
 * init-data request.
 */
package app.privacy.init;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * 职责：承载初始化数据请求逻辑，持有 Fragment 的 Context
 */
public class PrivacyPresenter extends RequestHelper {

    public PrivacyPresenter(Context context) {
        super(context);
    }
}
