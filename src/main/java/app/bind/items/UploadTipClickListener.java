/*
 * Handles taps on required-info text fields: when the owning adapter is not editable, it shows the
 * uploaded tip as a toast; otherwise the tap does nothing.
 */
package app.bind.items;

import android.view.View;

import app.util.AppUtils;

import com.hl.sdk.api.R;

public class UploadTipClickListener implements View.OnClickListener {

        public final MustInfoAdapter owner;

        public UploadTipClickListener(MustInfoAdapter adapter) {
            owner = adapter;
        }

        @Override
        public void onClick(View view) {
            // The flag is read on each click, so changing it on the adapter takes effect without
            // rebinding.
            if (!owner.editable) {
                String tip = owner.context.getString(R.string.hl_bind_fragment_uploaded_tip);
                AppUtils.showToast(tip);
            }
        }
    }
