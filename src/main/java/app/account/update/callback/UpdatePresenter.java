/*
 * Request helper for account updates that turns the configured bind fields into form parameters,
 * checking that required fields are filled.
 */
package app.account.update.callback;

import android.content.Context;
import android.text.TextUtils;

import app.loading.RequestHelper;

import com.hl.sdk.api.R;
import com.dorrovo.m.InitDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdatePresenter extends RequestHelper {


    public UpdatePresenter(Context context) {
        super(context);
    }


    // Collects the bind form values; required values must not be empty, optional ones default to ""
    public final Map buildParams(List<InitDataBean.BindmustinfoDTO> mustinfo, List<InitDataBean.BindotherinfoDTO> otherinfo) {
        Map<String, String> map = new HashMap<>();
        // Both the nested string item and the entry itself are checked. For example, a required
        // entry with params email and an empty value throws a RuntimeException carrying the
        // localized empty-params tip, so callers must catch it.
        for (InitDataBean.BindmustinfoDTO bean : mustinfo) {
            if (bean.getString() != null) {
                String value = bean.getString().getValue();
                if (!TextUtils.isEmpty(value)) {
                    map.put(bean.getString().getParams(), value);
                } else {
                    throw new RuntimeException(context.getString(R.string.hl_fragment_bind_empty_params_tips));
                }
            }
            String value = bean.getValue();
            if (!TextUtils.isEmpty(value)) {
                map.put(bean.getParams(), value);
            } else {
                throw new RuntimeException(context.getString(R.string.hl_fragment_bind_empty_params_tips));
            }
        }

        // Optional entries never throw: a null or empty value is stored as an empty string. For
        // example, params nick with a null value maps nick to "".
        for (InitDataBean.BindotherinfoDTO bean : otherinfo) {
            if (bean.getString() != null) {
                String value = bean.getString().getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                map.put(bean.getString().getParams(), value);
            }
            String value = bean.getValue();
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            map.put(bean.getParams(), value);
        }
        // A later entry with the same params key overwrites an earlier one.
        return map;
    }
}
