package app.account.update.callback;

import app.net.ApiCallback;
import app.ui.bind.fragment.BindFragment;
import app.util.AppUtils;
import app.util.PrefsStore;

/**
 * desc：result of the account update, stores the returned gift code
 */
public class GiftCodeCallback extends ApiCallback {
    public final SessionBoundCallback parent;

    public GiftCodeCallback(SessionBoundCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(message);
        parent.presenter.dismissLoading();
    }

    @Override
    public void onSuccess(String data) {
        String giftCode = AppUtils.getJsonValue(data,"number");
        // The host must be a BindFragment, or this cast throws.
        BindFragment fragment = (BindFragment) parent.host;
        fragment.giftCode = giftCode;
        // The code is saved and shown without an emptiness check, unlike UserUpdateInfoCallback.
        PrefsStore.getInstance("giftCode").putString("giftCode", giftCode, false);
        AppUtils.showToast(giftCode);
        fragment.showTipDialog(giftCode);
        parent.presenter.dismissLoading();
    }
}
