/*
 * Turns a fragment result into a Callback call. The LoginCallBackEntity parcelled under
 * BindMgFragment goes to onSuccess, and results with any other request key are ignored.
 */
package app.account.update.callback;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.loading.RequestHelper.Callback;

import com.hl.lib_user.bean.LoginCallBackEntity;

public class UpdateResultListener implements FragmentResultListener {

    public final Callback callback;

    public UpdateResultListener(UpdateSingleton singleton, Callback callback) {
        this.callback = callback;
    }


    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if ("BindMgFragment".equals(requestKey)) {
            if ("BindMgFragment".equals(requestKey)) {
                LoginCallBackEntity entity = result.getParcelable("BindMgFragment");
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onError("");
                }
            }
        }
    }
}
