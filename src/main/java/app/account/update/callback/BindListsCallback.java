/*
 * Forwards the bind-list init request's outcome to the bind page. A result goes on as
 * InitDataBean, and an error goes on as null, so the page handles both through updateBindLists.
 */
package app.account.update.callback;

import app.loading.RequestHelper.Callback;
import app.ui.bind.contract.BindContract;
import app.ui.bind.fragment.BindFragment;

import com.dorrovo.m.InitDataBean;

/**
 * Passes init data, or null on error, to the host, which must be a BindFragment and accept null.
 */
public class BindListsCallback implements Callback {
    /**
     * Cast to BindFragment on both paths. Any other BindContract throws ClassCastException.
     */
    public final BindContract host;

    public BindListsCallback(UpdatePresenter presenter, BindContract host) {
        this.host = host;
    }

    @Override
    public void onError(String msg) {
        ((BindFragment)host).updateBindLists(null);
    }

    @Override
    public void onSuccess(Object data) {
        // The result must be an InitDataBean, or this cast throws.
        InitDataBean initDataBean = (InitDataBean) data;

        ((BindFragment)host).updateBindLists(initDataBean);
    }
}
