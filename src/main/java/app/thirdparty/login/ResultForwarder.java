/*
 * Passes a login result on to the wrapped callback unchanged, except that success values are cast
 * to FBLoginBean, so any other type throws ClassCastException before anything is forwarded.
 */
package app.thirdparty.login;

import com.hl.bean.FBLoginBean;

import app.loading.RequestHelper;

public class ResultForwarder implements RequestHelper.Callback {
    public final RequestHelper.Callback callback;

    public ResultForwarder(ThirdPartyLoginHolder holder, RequestHelper.Callback callback){

        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Object token) {
        FBLoginBean fbBean = (FBLoginBean) token;
        callback.onSuccess(fbBean);
    }
}
