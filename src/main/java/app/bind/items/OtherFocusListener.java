/*
 * Connects one other-info edit field to the adapter's shared watcher while the field has focus. On
 * focus, the watcher is attached and aimed at this row's DTO and type, so typed text is stored
 * there. On blur, the watcher is removed, so fields without focus never write.
 */
package app.bind.items;

import android.view.View;
import android.widget.EditText;

import com.dorrovo.m.InitDataBean;

public class OtherFocusListener implements View.OnFocusChangeListener {
        public final OtherInfoAdapter.OtherInputWatcher watcher;
        public final EditText editText;
        public final InitDataBean.BindotherinfoDTO dto;
        public final String type;

        public OtherFocusListener(OtherInfoAdapter adapter, EditText editText, OtherInfoAdapter.OtherInputWatcher watcher, InitDataBean.BindotherinfoDTO dto, String type) {
            this.editText = editText;
            this.watcher = watcher;
            this.dto = dto;
            this.type = type;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editText.addTextChangedListener(watcher);
                // These are set right after attaching and before any typing, so the first change
                // already reaches this row.
                watcher.dto = dto;
                watcher.type = type;
            } else {
                editText.removeTextChangedListener(watcher);
            }
        }
    }
