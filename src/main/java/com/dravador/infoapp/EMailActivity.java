/*
 * Lets the user change the account's email. The field starts with the email kept in the session,
 * and the button checks for text and a network before handing the new address to a background
 * task. The task calls the service with the session's phone, old email and cookie. Only when the
 * server accepts does it store the new address in the session, so a failure leaves both the
 * session and the server unchanged.
 */
package com.dravador.infoapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * The Correo tab: shows MENSAJEEMAIL and the session's email, and sends a new email to the
 * service.
 */
public class EMailActivity extends PestanaActivity {
	EditText txtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPestana(R.layout.activity_email);
		TextView lblMensaje = (TextView) findViewById(R.id.lblEmailMensaje);
		lblMensaje.setText(mensaje("MENSAJEEMAIL"));
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtEmail.setText(session.getUserDetails().get(SessionManager.KEY_EMAIL));
		findViewById(R.id.btnCambiar).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Trimmed, so a field holding only spaces counts as empty.
				String nuevo = txtEmail.getText().toString().trim();
				if (nuevo.equals("")) {
					Toast.makeText(getApplicationContext(), "Escriba el nuevo correo",
							Toast.LENGTH_SHORT).show();
				} else if (isOnline()) {
					new EmailAsyncTask().execute(nuevo);
				} else {
					Toast.makeText(getApplicationContext(), "Sin conexion a internet",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * True while a network is connected or connecting; with no active network getActiveNetworkInfo
	 * gives null and this returns false.
	 */
	public boolean isOnline() {
		NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Sends the new email with the session's phone, email and cookie; on success the session
	 * keeps the new email.
	 */
	private class EmailAsyncTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Set on the background thread so that onPostExecute stores the same address the server
		 * accepted.
		 */
		String nuevo;

		@Override
		protected Boolean doInBackground(String... params) {
			nuevo = params[0];
			HashMap<String, String> user = session.getUserDetails();
			return new DataSourceManager().UpdateEmail(user.get(SessionManager.KEY_TELEFONO),
					user.get(SessionManager.KEY_EMAIL), nuevo, user.get(SessionManager.KEY_COOKIE));
		}

		protected void onPostExecute(Boolean result) {
			if (result) {
				session.updateEmailSession(nuevo);
				Toast.makeText(getApplicationContext(), "Correo actualizado",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Conexion no exitosa",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
