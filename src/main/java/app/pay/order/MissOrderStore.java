/*
 * Fixes the directory for order files under the app's internal files directory; PaySuccessCallback
 * deletes an order's file there once payment succeeds.
 */
package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;
import app.util.AppUtils;

import java.io.File;

/**
 * missOrderDir is computed when this class first loads, so AppUtils.app must already be set by
 * then.
 */
public class MissOrderStore extends RequestHelper {
    // 缺失的订单目录路径
    public static final String missOrderDir = AppUtils.app.getApplicationContext().getFilesDir().getAbsolutePath()
            + File.separator
            + "NJYTX"
            + AppUtils.app.getPackageName()
            + File.separator
            + "missOrder";// 缺失订单的路径


    public MissOrderStore(Context activity) {
        super(activity);
    }
}
