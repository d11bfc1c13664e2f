/*
 * A horizontal form row for the bind page that puts a label, a dropdown Spinner and an EditText
 * together in one of three arrangements. The attribute constructors create all three children and
 * read the hint, label width and text size from XML, falling back to dimension resources. setMode
 * then clears the row and adds the children for the chosen mode through the chained layout
 * methods. bindSpinnerItems fills the Spinner through SpinnerAdapter, whose dropdown rows use the
 * same text size, and getText returns the EditText's trimmed content.
 */
package com.hl.ui_customize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hl.sdk.api.R;

import java.util.ArrayList;

/**
 * 绑定页面的输入文本框控件
 */
public class HLBindEditText extends LinearLayout{

    public Context context;
    public TextView label;
    public Spinner spinner;//可选框
    public EditText editText;
    public String hint;//提示文字
    public int labelWidth;//label宽度
    public int textSize;//文字大小
    public int mode;//绑定模式,0表示label+Spinner,1表示label+Spinner+EditText,2表示label+EditText
    /**
     * 构建方法
     */
    private HLBindEditText(Context context){
        super(context);
        this.context = context;
    }

    public HLBindEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public HLBindEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    public final HLBindEditText setMode(int mode){
        this.mode = mode;
        // Clears earlier children first, so calling setMode again rearranges the row instead of
        // stacking duplicate views.
        removeAllViews();
        switch (mode){
            case 0:
                layoutLabel().layoutSpinner();
                break;
            case 1:
                layoutLabel().layoutSpinner().layoutEditText();
                break;
            case 2:
                layoutLabel().layoutEditText();
                break;
            // Any mode other than 0, 1 or 2 leaves the row empty.
            default:
        }
        return this;
    }

    public final void readAttributes(AttributeSet attrs){
        label = new TextView(context);
        spinner = new Spinner(context,Spinner.MODE_DROPDOWN);
        editText = new EditText(context);
        // labelWidth and textSize fall back to the sw_300dp and sw_36sp dimensions when the XML
        // omits them, and the array is recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HLBindEditText);
        hint = array.getString(R.styleable.HLBindEditText_android_hint);
        labelWidth = array.getDimensionPixelSize(R.styleable.HLBindEditText_leftTextWidth,
                getResources().getDimensionPixelSize(R.dimen.sw_300dp));
        textSize = array.getDimensionPixelSize(R.styleable.HLBindEditText_android_textSize,
                getResources().getDimensionPixelSize(R.dimen.sw_36sp));
        array.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置label文字,文字超出label宽度时逐步缩小字号(最小到8px)
     */
    public final HLBindEditText setLabelText(String text){
        TextView textView = label;
        // Width comes from the label's LayoutParams, which exist only after layoutLabel has run;
        // before that getLayoutParams returns null and this line throws.
        float availableWidth = textView.getLayoutParams().width - textView.getPaddingLeft() - textView.getPaddingRight();
        TextPaint paint = textView.getPaint();
        float fitSize = textView.getTextSize();
        // Each pass shrinks the label's own paint by 1 px and measures again. With a 36 px size,
        // the loop stops at the first size whose text width is below availableWidth, or at 8 px
        // even if the text still overflows.
        while (paint.measureText(text) >= availableWidth){
            fitSize -= 1.0F;
            paint.setTextSize(fitSize);
            if(fitSize <= 8.0F){
                break;
            }
        }
        // Applied in px, the same unit that paint.setTextSize used during measuring.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fitSize);
        textView.setText(text);
        return this;
    }

    /**
     * 布局label
     */
    public final HLBindEditText layoutLabel(){
        LayoutParams layoutParams = new LayoutParams(labelWidth,
                LayoutParams.MATCH_PARENT);
        label.setLayoutParams(layoutParams);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(getResources().getDimensionPixelSize(R.dimen.sw_30dp),0
                ,getResources().getDimensionPixelSize(R.dimen.sw_30dp),0);
        addView(label, layoutParams);
        return this;
    }

    /**
     * 布局编辑框
     */
    public final HLBindEditText layoutEditText(){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        if(hint != null){
            editText.setHint(hint);
        }
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(Color.parseColor("#bababa"));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the EditText whatever space the label and the Spinner leave
        // in the row.
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT,1);
        addView(editText,layoutParams);
        return this;
    }

    /**
     * 布局Spinner
     */
    public final HLBindEditText layoutSpinner(){
        // In mode 1 the Spinner wraps its content so the weighted EditText after it takes the
        // rest. In mode 0 it fills the row beside the label.
        LayoutParams layoutParams = new LayoutParams(mode == 1 ?
                LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Posted so getHeight reads the row's height after layout; that height moves the dropdown
        // down by one row.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setDropDownVerticalOffset(getHeight());
            }
        });
        addView(spinner,layoutParams);
        return this;
    }

    public Spinner getSpinner(){
        return spinner;
    }

    public EditText getMidEditText(){
        return editText;
    }

    public String getText(){
        return editText.getText().toString().trim();
    }

    /**
     * Replaces any earlier adapter and listener; items appear in the order of data.
     */
    public final void bindSpinnerItems(ArrayList<String> data,AdapterView.OnItemSelectedListener listener){
        SpinnerAdapter<String> adapter = new SpinnerAdapter<String>(context,
                R.layout.hl_customize_spinner_default_list_item,data);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
    }

    public class SpinnerAdapter<T> extends ArrayAdapter<String> {

        public SpinnerAdapter(@NonNull Context context, int resource, ArrayList<String> list) {
            super(context, resource,list);
        }

        @NonNull
        @Override
        public View getDropDownView(int position, @Nullable View convertView,
                                    @NonNull ViewGroup parent) {
            View view = super.getDropDownView(position,convertView,parent);
            // Posted to run after the row view is returned. The item layout must contain a
            // TextView with id hl_item, or findViewById returns null and the next line throws.
            // Long entries can wrap onto several lines.
            view.post(new Runnable() {
                @Override
                public void run() {
                    TextView textView = view.findViewById(R.id.hl_item);
                    textView.setSingleLine(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                }
            });
            return view;
        }
    }
}
