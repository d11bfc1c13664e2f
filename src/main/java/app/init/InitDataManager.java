/*
 * A lazily created singleton that caches the init data bean. The first successful load stores it,
 * and later calls answer from the cache without a request.
 */
package app.init;

import android.content.Context;

import app.loading.RequestHelper;

import com.dorrovo.m.InitDataBean;

public class InitDataManager {
    public static InitDataManager instance;
    
    // 初始化数据
    public InitDataBean initData;

    public void loadInitData(Context context, RequestHelper.Callback<InitDataBean> callback) {
        // While nothing is cached, each call starts its own request. A failed load leaves the
        // cache empty, so the next call tries again.
        if (initData == null) {
            new InitDataRequest(context).request(new RequestHelper.Callback<InitDataBean>() {
                @Override
                public void onSuccess(InitDataBean bean) {
                    initData = bean;
                    callback.onSuccess(bean);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        } else {
            callback.onSuccess(initData);
        }
    }

    public static InitDataManager getInstance() {
        if (instance == null) {
            instance = new InitDataManager();
        }
        return instance;
    }
}
