/*
 * Toggles a password field between hidden and visible text when its eye icon is clicked. Each
 * click flips editText.passwordVisible, sets the icon's selected state to the new value, switches
 * the inner EditText's input type, and moves the cursor to the end of the text. PasswordFieldSetup
 * attaches it to the icon it creates.
 */
package app.widget;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.ImageView;

import com.hl.ui_customize.view.HLEditText;

/**
 * 职责：实现密码明文与密文的切换点击监听，点击眼睛图标时设置编辑框的 inputType 显示或隐藏密码
 */
public class PasswordVisibilityListener implements View.OnClickListener {
    public final HLEditText editText;
    public final ImageView imageView;

    public PasswordVisibilityListener(HLEditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // passwordVisible alone decides the branch. The icon's selected state and the input type
        // follow it on each click.
        if (editText.passwordVisible) {
            //如果当前是显示的，就切换成隐藏模式
            imageView.setSelected(false);

            // 隐藏密码
            editText.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Setting a password input type switches the EditText to a monospace font, so the
            // default typeface is set again after each change.
            editText.editText.setTypeface(Typeface.DEFAULT);
            Editable text = editText.editText.getText();
            // Keeps the cursor at the end: with the text "abc" the selection is set to 3.
            Selection.setSelection(text, text.length());

            editText.passwordVisible = false;
        } else {
            //如果当前是隐藏的，就切换成显示模式
            imageView.setSelected(true);

            // 显示密码
            editText.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.editText.setTypeface(Typeface.DEFAULT);
            Editable text = editText.editText.getText();
            Selection.setSelection(text, text.length());

            editText.passwordVisible = true;
        }
        //切换后恢复光标与焦点
        editText.editText.setCursorVisible(true);
        // These run on both branches, so the field stays editable and focusable after the switch.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }
}
