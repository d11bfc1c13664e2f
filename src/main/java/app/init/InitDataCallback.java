package app.init;

import app.loading.RequestHelper;

import com.dorrovo.m.InitDataBean;

public class InitDataCallback implements RequestHelper.Callback {

    public InitDataCallback(InitDataManager dataManager) {
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if data is not an InitDataBean.
        InitDataBean bean = (InitDataBean) data;
    }

    @Override
    public void onError(String error) {

    }
}
