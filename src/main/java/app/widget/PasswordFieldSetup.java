/*
 * Adds an eye icon to a password field, sets the field to hidden password input, and attaches
 * PasswordVisibilityListener to the icon. The icon's width is taken from the field's measured
 * height, so run must be called after the field has been measured; before that the width would be
 * 0. If rightEyeIcon is null, nothing happens.
 */
package app.widget;

import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hl.ui_customize.view.HLEditText;

/**
 * 职责：为密码输入框添加眼睛图标，并绑定明文与密文切换的点击监听
 */
public class PasswordFieldSetup implements Runnable {

    public final HLEditText editText;
    public PasswordFieldSetup(HLEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        //密码输入框替换眼睛图标
        if (editText.rightEyeIcon != null) {

            // 让密码框默认显示成密文
            editText.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            ImageView imageView = new ImageView(editText.context);

            // Width equals the field's height, giving an icon area as wide as the field is tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editText.getMeasuredHeight(), ViewGroup.LayoutParams.MATCH_PARENT);
            // The 15dp margin is looked up by name in the context's package at runtime, so a dimen
            // named sw_15dp must exist there.
            params.rightMargin = editText.getResources().getDimensionPixelSize(
                    editText.context.getResources().getIdentifier("sw_15dp", "dimen", editText.context.getPackageName())
            );
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

            imageView.setLayoutParams(params);

            imageView.setImageDrawable(editText.rightEyeIcon);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Each run appends another icon view to the field.
            editText.addView(imageView);

            imageView.setOnClickListener(new PasswordVisibilityListener(editText, imageView));

        }
    }
}
