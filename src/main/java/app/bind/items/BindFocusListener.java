/*
 * Sends typing in one required-info edit field into that row's DTO. When the field gains focus,
 * the adapter's shared watcher is attached to it and pointed at this row's DTO and type. When the
 * field loses focus, the watcher is detached, so only the focused field writes.
 */
package app.bind.items;

import android.view.View;
import android.widget.EditText;

import com.dorrovo.m.InitDataBean;

public class BindFocusListener implements View.OnFocusChangeListener {
        public final MustInfoAdapter.MustInputWatcher watcher;
        public final EditText editText;
        public final InitDataBean.BindmustinfoDTO dto;
        public final String type;

        public BindFocusListener(MustInfoAdapter adapter, EditText editText, MustInfoAdapter.MustInputWatcher watcher, InitDataBean.BindmustinfoDTO dto, String type) {
            this.editText = editText;
            this.watcher = watcher;
            this.dto = dto;
            this.type = type;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The watcher is retargeted here, before any typing, so the first keystroke
                // already lands in this row's DTO.
                editText.addTextChangedListener(watcher);
                watcher.dto = dto;
                watcher.type = type;

            } else {
                editText.removeTextChangedListener(watcher);
            }
        }
    }
