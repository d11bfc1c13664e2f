/*
 * Handles the reply to the user-info update sent under UpdateSessionCallback. The reply's "number"
 * decides the outcome. If present, it is kept as the gift code in preferences. If empty, the bind
 * page's required-info list becomes editable again. Loading and the host are reached through
 * parent.
 */
package app.account.update.callback;

import android.text.TextUtils;

import app.bind.items.MustInfoAdapter;
import app.net.ApiCallback;
import app.ui.bind.fragment.BindFragment;
import app.util.AppUtils;
import app.util.PrefsStore;

public class UserUpdateInfoCallback extends ApiCallback {

    /**
     * Gives access to the presenter, whose loading is dismissed, and to the host page.
     */
    public final UpdateSessionCallback parent;

    public UserUpdateInfoCallback(UpdateSessionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(String message) {
        // An error only ends the loading. The list stays as it was and nothing is saved.
        parent.presenter.dismissLoading();
    }

    @Override
    public void onSuccess(String data) {
        // Loading is dismissed first on both paths.
        parent.presenter.dismissLoading();
        String giftCode = AppUtils.getJsonValue(data, "number");
        // A non-empty code is saved. An empty one makes the required-info list editable again so
        // the user can fill it in.
        if (!TextUtils.isEmpty(giftCode)) {
            // Overwrites any code saved before.
            PrefsStore.getInstance("giftCode").putString("giftCode", giftCode, false);
        } else {
            // The host must be a BindFragment; the adapter may still be null.
            MustInfoAdapter adapter = ((BindFragment)parent.host).mustAdapter;
            if (adapter != null) {
                adapter.editable = true;
                // Redraws all rows so each picks up the new editable flag.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
