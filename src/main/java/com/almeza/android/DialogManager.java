/*
 * Shows alert dialogs over the activity from ActivityManager and forwards button presses to
 * DialogListener callbacks. Each call builds and shows a new dialog on the caller's thread and
 * keeps no reference to it.
 */
package com.almeza.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogManager {
	/**
	 * buttonListener is dereferenced only when the button is pressed, so a null listener fails at
	 * click time, not here. Dismissing the dialog without the button calls no listener.
	 */
	public static void showMessage(String title , String message, String buttonTitle , final DialogListener buttonListener){
		Activity mainActivity = ActivityManager.getActivity();
		
		DialogInterface.OnClickListener sureListener = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					buttonListener.onClick();
				}
			};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(buttonTitle, sureListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Each button calls only its own listener. Closing the dialog any other way, such as with the
	 * back key, calls neither.
	 */
	public static void showConfirm(String title , String message , String buttonTitlePositive, final DialogListener buttonListenerPositive, String buttonTitleNegative, final DialogListener buttonListenerNegative){
		Activity mainActivity = ActivityManager.getActivity();
		
		DialogInterface.OnClickListener sureListener = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					buttonListenerPositive.onClick();
				}
			};

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					buttonListenerNegative.onClick();
				}
			};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(buttonTitlePositive, sureListener);
		builder.setNegativeButton(buttonTitleNegative, cancelListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
