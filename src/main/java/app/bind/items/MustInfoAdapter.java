/*
 * Binds the rows of the required-info list. Each row is a labelled widget built from one DTO, and
 * the DTO's type chooses a text field, a spinner of keyed choices, or a spinner plus a text field.
 * Spinner choices write straight into the DTO through listeners created for each row. Typed text
 * goes through one watcher held by the adapter, which focus listeners attach to the focused field
 * and aim at that row's DTO. The editable flag decides whether text fields can take focus; when
 * they cannot, tapping one shows a tip instead.
 */
package app.bind.items;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseBindAdapter;
import app.ui.holder.ViewHolderHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLBindEditText;
import com.dorrovo.m.InitDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MustInfoAdapter extends BaseBindAdapter {

    public HashMap<String, String> valueMap = new HashMap<>();
    /**
     * Each focus listener retargets this watcher for its row, so one instance can serve many rows.
     */
    public MustInputWatcher textWatcher;
    /**
     * When false, text fields cannot take focus, so no watcher gets attached and typed text never
     * reaches a DTO.
     */
    public boolean editable;

    public MustInfoAdapter(List<InitDataBean.BindmustinfoDTO> data, boolean editable) {
        super(R.layout.hl_fragment_bind_rv_item_land, data);
        this.editable = editable;
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item) {
        bindItem(helper, (InitDataBean.BindmustinfoDTO) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHelper helper = super.createHolder(parent, viewType);
        // Each new holder replaces the watcher, so rows bound afterwards capture the newest
        // instance while earlier rows keep the one they captured.
        textWatcher = new MustInputWatcher(valueMap);
        return helper;
    }

    public void bindItem(ViewHolderHelper helper, InitDataBean.BindmustinfoDTO dto) {
        HLBindEditText row = helper.findView(R.id.hl_fragment_bind_rv_item_et);
        String type = dto.getType();
        // A type matching no case leaves the row's widgets exactly as its previous binding left
        // them.
        switch (type) {
            case "string":
                String desc = dto.getDesc();
                row.setMode(2);
                row.setLabelText(desc);
                MustInputWatcher tempWatcher = textWatcher;
                EditText editText = row.getMidEditText();
                editText.setFocusable(editable);
                // A new listener is set on every bind because rows are recycled and must write to
                // their current item, not the previous one.
                editText.setOnFocusChangeListener(new BindFocusListener(this, editText, tempWatcher, dto, type));
                editText.setOnClickListener(new UploadTipClickListener(this));
                String valueString = dto.getValue();
                Log.e("devuser", "convert: 6");
                EditText mid = row.getMidEditText();
                if (mid != null || !TextUtils.isEmpty(valueString)) {
                    // Restores the stored text, since a recycled field still shows whatever text
                    // the previous item had.
                    mid.setText(valueString);
                }
                break;
            case "list":
                ArrayList<String> keyList = new ArrayList<>();
                // The spinner shows the primitive entry values, while keyList holds every key in
                // the same walk order, so a position maps a label to its key. For example, info
                // [{"a":"Alpha"},{"b":"Beta"}] shows Alpha and Beta, and choosing Beta stores "b".
                // The positions line up only while every entry value is a JSON primitive.
                ArrayList<String> valueList = collectValues(dto);
                // Keys of all info entries; the selected key becomes the value
                for (JsonObject each : dto.getInfo()) {
                    Set<Map.Entry<String, JsonElement>> entrySet = each.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        String key = entry.getKey();
                        keyList.add(key);
                    }
                }
                String descFinal = dto.getDesc();
                AdapterView.OnItemSelectedListener listListener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the key rather than the label, in the DTO this closure captured.
                        dto.setValue(keyList.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                row.setMode(0);
                row.setLabelText(descFinal);
                row.bindSpinnerItems(valueList, listListener);
                String valueKey = dto.getValue();
                Spinner old = row.getSpinner();
                // An empty stored value forces no selection; otherwise the stored key is mapped
                // back to its spinner position.
                if (!TextUtils.isEmpty(valueKey)) {
                    old.setSelection(keyList.indexOf(valueKey));
                }
                break;
            case "liststring":
                ArrayList<String> shownValues = collectValues(dto);
                String liStringText = dto.getDesc();
                AdapterView.OnItemSelectedListener listStringListener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        dto.setValue(shownValues.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                row.setMode(1);
                row.setLabelText(liStringText);
                row.bindSpinnerItems(shownValues, listStringListener);
                // The text field here is wired like the string case, but the watcher sees type
                // liststring and writes into the nested string object instead.
                tempWatcher = textWatcher;
                editText = row.getMidEditText();
                editText.setFocusable(editable);
                editText.setOnFocusChangeListener(new BindFocusListener(this, editText, tempWatcher, dto, type));
                editText.setOnClickListener(new UploadTipClickListener(this));
                String valueStringTemp = dto.getValue();
                Spinner oldSpinner = row.getSpinner();
                if (!TextUtils.isEmpty(valueStringTemp)) {
                    // Here the stored value is a label, so it is looked up among the shown values.
                    oldSpinner.setSelection(shownValues.indexOf(valueStringTemp));
                }
                String valueStringNew = dto.getString().getValue();
                Log.e("devuser", "convert: 6");
                EditText new_mid = row.getMidEditText();
                if (!(new_mid == null && TextUtils.isEmpty(valueStringNew))) {
                    new_mid.setText(valueStringNew);
                }
                break;
        }
        Log.e("devuser", "convert: end");
    }

    // Collects the primitive values of all info entries
    public final ArrayList<String> collectValues(InitDataBean.BindmustinfoDTO dto) {
        ArrayList<String> valueList = new ArrayList<>();
        // Values come out in info-list order and then entry order, the same walk bindItem uses for
        // keys. For example, {"n":1} yields "1", while nested objects, arrays and JSON null are
        // skipped.
        for (JsonObject each : dto.getInfo()) {
            Set<Map.Entry<String, JsonElement>> entrySet = each.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                JsonElement jsonElement = entry.getValue();
                if (jsonElement instanceof JsonPrimitive){
                    valueList.add(jsonElement.getAsString());
                }
            }
        }
        return valueList;
    }

    /**
     * dto and type must be set before any text changes; the focus listener sets them when it
     * attaches this watcher.
     */
    public class MustInputWatcher implements TextWatcher {
        public InitDataBean.BindmustinfoDTO dto;
        public String type;

        public MustInputWatcher(HashMap<String, String> valueMap) {
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // In liststring rows the spinner and the text field hold separate values, so typed
            // text goes to the nested string object.
            if ("liststring".equals(type)) {
                dto.getString().setValue(s.toString());
            } else {
                dto.setValue(s.toString());
            }
        }
    }
}
