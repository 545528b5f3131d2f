/*
 * Builds and shows a one-button alert on the given context; the button has a null listener, so
 * pressing it only dismisses the dialog.
 */
package com.dravador.infoapp;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {
	/**
	 * Shows a dialog with a title, a message and an OK button that closes it.
	 */
	public void showAlertDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
