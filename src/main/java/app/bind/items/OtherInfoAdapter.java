/*
 * Binds the rows of the optional-info list. Each row's DTO type picks a text field, a spinner of
 * keyed choices, or a spinner plus a text field. Spinner choices are written into the DTO by
 * listeners that capture that row's item. Typed text goes through a single watcher owned by the
 * adapter, which focus listeners attach to the focused field and aim at that row. Unlike the
 * required-info list, focusability is left as the layout sets it and tapping a field shows no tip.
 */
package app.bind.items;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class OtherInfoAdapter extends BaseBindAdapter {

    public HashMap<String, String> valueMap = new HashMap<>();
    /**
     * Shared by rows; whichever field last gained focus decides which DTO it writes to.
     */
    public OtherInputWatcher textWatcher;

    public OtherInfoAdapter(List<InitDataBean.BindotherinfoDTO> data) {
        super(R.layout.hl_fragment_bind_rv_item_land, data);
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item) {
        bindItem(helper, (InitDataBean.BindotherinfoDTO) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHelper helper = super.createHolder(parent, viewType);
        // Each new holder swaps in a fresh watcher, so rows bound later capture it while earlier
        // rows keep theirs.
        textWatcher = new OtherInputWatcher(valueMap);
        return helper;
    }

    public void bindItem(ViewHolderHelper helper, InitDataBean.BindotherinfoDTO dto) {
        HLBindEditText row = helper.findView(R.id.hl_fragment_bind_rv_item_et);
        String type = dto.getType();
        // Types outside these three cases leave the recycled row showing its previous item's
        // content.
        switch (type) {
            case "string":
                String desc = dto.getDesc();
                row.setMode(2);
                row.setLabelText(desc);
                OtherInputWatcher tempWatcher = textWatcher;
                EditText editText = row.getMidEditText();
                // If the row has no middle field, it simply gets no focus listener, and typed text
                // has no route into the DTO.
                if (editText != null) editText.setOnFocusChangeListener(new OtherFocusListener(this, editText, tempWatcher, dto, type));
                String valueString = dto.getValue();
                EditText mid = row.getMidEditText();
                if(!(mid==null&&TextUtils.isEmpty(valueString))){
                    // Restores the stored text, overwriting whatever the recycled field showed
                    // before.
                    mid.setText(valueString);
                }
                break;
            case "list":
                ArrayList<String> keyList = new ArrayList<>();
                // The shown labels are the primitive values, and keyList collects every key in the
                // same order, so a position maps a label to its key. For example,
                // [{"x":"Red"},{"y":"Blue"}] shows Red and Blue, and choosing Red stores "x". This
                // holds while every value is primitive.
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
                        // The chosen key, not its label, becomes this row's value.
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
                // When the value is empty, no position is forced; otherwise the stored key is
                // turned back into a position.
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
                        // For this type the label itself is stored.
                        dto.setValue(shownValues.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                row.setMode(1);
                row.setLabelText(liStringText);
                row.bindSpinnerItems(shownValues, listStringListener);
                tempWatcher = textWatcher;
                editText = row.getMidEditText();
                // This field's text goes to the nested string object, because the watcher receives
                // type liststring.
                if (editText != null) editText.setOnFocusChangeListener(new OtherFocusListener(this, editText, tempWatcher, dto, type));
                // valueString is reused: first it holds the spinner value, then the nested text
                // value.
                valueString = dto.getValue();
                Spinner oldSpinner = row.getSpinner();
                if (!TextUtils.isEmpty(valueString)) {
                    // Looked up among the labels, since that is what this type stores.
                    oldSpinner.setSelection(shownValues.indexOf(valueString));
                }
                valueString = dto.getString().getValue();
                EditText new_mid = row.getMidEditText();
                if(!(new_mid==null&&TextUtils.isEmpty(valueString))){
                    new_mid.setText(valueString);
                }
                break;
        }
    }

    // Collects the primitive values of all info entries
    public final ArrayList<String> collectValues(InitDataBean.BindotherinfoDTO dto) {
        ArrayList<String> valueList = new ArrayList<>();
        // Walks the info list and each object's entries in order, matching bindItem's key walk;
        // for example, {"k":true} yields "true". Non-primitive values are skipped.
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

    public class OtherInputWatcher implements TextWatcher {
        public InitDataBean.BindotherinfoDTO dto;
        public String type;

        public OtherInputWatcher(HashMap<String, String> valueMap) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // liststring rows keep typed text apart from the spinner value, in the nested string
            // object.
            if ("liststring".equals(type)) {
                dto.getString().setValue(s.toString());
            } else {
                dto.setValue(s.toString());
            }
        }
    }
}
