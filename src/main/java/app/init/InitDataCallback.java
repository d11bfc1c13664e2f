/*
 * A RequestHelper callback that takes an InitDataManager, keeps nothing, and does nothing on
 * either outcome.
 */
package app.init;

import app.loading.RequestHelper;

public class InitDataCallback implements RequestHelper.Callback {

    public InitDataCallback(InitDataManager dataManager) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(String error) {

    }
}
