package com.alvalix.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Wraps one ProgressDialog per instance, so every DialogShow overload reuses the same dialog.
 */
public class DialogCreate {
	Context context;
	ProgressDialog dialog;
	/**
	 * The context must be able to host dialogs, since the ProgressDialog is built here at once.
	 */
	public DialogCreate(Context context) {
		this.context = context;
		dialog = new ProgressDialog(context);
	}

	public void DialogShow(){
		dialog.setTitle("");
		dialog.setMessage("Loading");
		dialog.setCancelable(false);
		dialog.show();
	}

	/***
	 * Show Dialog progress.
	 * @param title
	 * @param desc
	 */
	public void DialogShow(String title,String desc){
		dialog.setTitle(title);
		dialog.setMessage(desc);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Sets only the message, so the title and cancelable flag stay as an earlier DialogShow left
	 * them.
	 */
	public void DialogShow(String desc){
		dialog.setMessage(desc);
		dialog.show();
	}

	/**
	 * Dismisses only while showing, so calling this twice or before any show does nothing.
	 */
	public void DialogDismiss(){
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/***
	 * show alert dialog with ok button.
	 * @param message
	 * @param title
	 */
	public void Alert(CharSequence message, CharSequence title){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle(title);
		alert.setMessage(message);

		// A null listener here makes OK just close the alert.
		alert.setNegativeButton("OK",null);

		alert.show();

	}

	/***
	 * show alert dialog with ok button(no title).
	 * @param message
	 */
	public void Alert(CharSequence message){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setMessage(message);
		alert.setNegativeButton("OK",null);

		alert.show();
	}

	/***
	 * show alert dialog with ok button(no title).
	 * listener for ok button.
	 * @param message
	 * @param textButton text diaplay on button.
	 * @param listerner
	 */
	public void Alert(CharSequence message, CharSequence textButton,
					  DialogInterface.OnClickListener  listerner){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(message);

		alert.setNegativeButton(textButton, listerner);

		alert.show();

	}
	
	/***
	 * show alert dialog with two button(left,right)
	 * @param strMessage
	 * @param strLeft text for left,right button.
	 * @param strRight
	 * @param listerLeft if null is dismiss dialog
	 * @param listerRight if null is dismiss dialog
	 */
	public void alert2Button(String strMessage, String strLeft,String strRight,android.content.DialogInterface.OnClickListener listerLeft,android.content.DialogInterface.OnClickListener listerRight){
		// The left text goes on the negative button and the right on the positive one.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(strMessage);
		alert.setNegativeButton(strLeft,listerLeft);
		alert.setPositiveButton(strRight,listerRight);

		alert.show();
	}


}
