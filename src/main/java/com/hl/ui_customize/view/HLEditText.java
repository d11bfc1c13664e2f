/*
 * A horizontal input row made of a left icon and a centred single-line EditText. initAttributes
 * reads the icon, text size, colours, hint and rightEye drawable from XML and builds the EditText
 * from the same attribute set. layoutViews then adds the icon and the weighted field and posts a
 * PasswordFieldSetup for this view. Default dimensions are looked up by resource name in the app's
 * package at runtime.
 */
package com.hl.ui_customize.view;

import app.widget.PasswordFieldSetup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hl.sdk.api.R;

public class HLEditText extends LinearLayout {
	public Context context;
	public EditText editText;
	public Boolean passwordVisible = false;
	public Drawable rightEyeIcon;


	public HLEditText(Context context) {
		super(context);

	}

	public HLEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public HLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initAttributes(context, attrs);
	}

	public final void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HLEditText);
		Drawable leftIcon = attributes.getDrawable(R.styleable.HLEditText_leftIcon);

		// 初始化编辑框
		int defaultTextSize =  getResources().getDimensionPixelSize(context.getResources().getIdentifier(
				"sw_62sp", "dimen", context.getPackageName()));

		int textSize = (int)attributes.getDimension(R.styleable.HLEditText_android_textSize, defaultTextSize);
		// Built from the same AttributeSet, so standard android attributes in the XML also reach
		// the inner EditText; the setters below override its text size, colour, padding,
		// background and hint.
		editText = new EditText(context, attrs);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// 文字颜色
		editText.setTextColor(attributes.getColor(R.styleable.HLEditText_android_textColor, Color.BLACK));
		editText.setPadding(0, 0, 0, 0);
		// 移除边框
		editText.setBackground(null);
		// 提示文字
		editText.setHint(attributes.getString(R.styleable.HLEditText_android_hint));
		// 提示文字颜色
		editText.setHintTextColor(attributes.getColor(R.styleable.HLEditText_android_textColorHint, Color.parseColor("#8c8c8c")));
		// 键盘完成按钮
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setSingleLine();
		editText.setGravity(Gravity.CENTER);
		// 最右侧图标
		rightEyeIcon = attributes.getDrawable(R.styleable.HLEditText_rightEye);
		// Every attribute, rightEyeIcon included, is read before recycle, because the TypedArray
		// must not be used afterwards.
		attributes.recycle();
		// 布置控件
		layoutViews(context, editText, leftIcon);

	}

	public String getText() {

		return editText.getText().toString().trim();
	}

	public void setText(String text) {

		editText.setText(text);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public final void layoutViews(Context context, EditText editText, Drawable leftIcon) {
		setOrientation(HORIZONTAL);
		// 左侧图标
		ImageView imageView = new ImageView(context);
		int size = getResources().getDimensionPixelSize(context.getResources().getIdentifier("sw_55dp", "dimen", context.getPackageName()));
		LayoutParams layoutParams = new LayoutParams(size, size);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.leftMargin =  getResources().getDimensionPixelSize(context.getResources().getIdentifier(
				"sw_25dp", "dimen", context.getPackageName()));

		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageDrawable(leftIcon);
		addView(imageView);

		// 编辑框
		LayoutParams editTextParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		editTextParams.leftMargin = getResources().getDimensionPixelSize(context.getResources().getIdentifier(
				"sw_40dp", "dimen", context.getPackageName()));

		editText.setGravity(Gravity.CENTER);
		editText.setLayoutParams(editTextParams);
		addView(editText);

		// Posted so it runs after this row is laid out; it receives the whole HLEditText, whose
		// public fields such as rightEyeIcon and passwordVisible are reachable from it.
		editText.post(new PasswordFieldSetup(this));

	}


}
