/*
 * Signs a user in by phone and email. After checking for empty fields and a network, a background
 * task opens a session with the service and fetches the account's data with its cookie. A missing
 * cookie or an empty answer is reported as a toast through a progress update. A non-empty answer
 * is split into the five session fields, and the next screen depends on whether the privacy notice
 * was already accepted.
 */
package com.dravador.infoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Logs in with phone and email: the service's answer fills the session, then the privacy notice
 * is shown until it is accepted, else the Telefonos tab.
 */
public class LoginActivity extends Activity {
	AlertDialogManager alert = new AlertDialogManager();
	SessionManager session;
	EditText txtTelefono;
	EditText txtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		session = new SessionManager(getApplicationContext());
		txtTelefono = (EditText) findViewById(R.id.txtTelefono);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String telefono = txtTelefono.getText().toString().trim();
				String email = txtEmail.getText().toString().trim();
				if (telefono.equals("") || email.equals("")) {
					alert.showAlertDialog(LoginActivity.this, "Error de acceso",
							"Escriba su telefono y su correo electronico");
				} else if (isOnline()) {
					new LoginAsyncTask().execute(new String[] { telefono, email });
				} else {
					Toast.makeText(getApplicationContext(),
							"Sin conexion a internet", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public boolean isOnline() {
		NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Progress codes as in RefreshAsyncTask: 2 no cookie, 5 empty response.
	 */
	private class LoginAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			DataSourceManager ds = new DataSourceManager();
			String cookie = ds.establishConnection();
			if (cookie == null) {
				publishProgress(2);
				return null;
			}
			String respuesta = ds.GetData(params[0], params[1], cookie);
			// The service answers "" for an unknown account, which differs from null (a failure);
			// only "" gets the no-data toast.
			if ("".equals(respuesta)) {
				publishProgress(5);
			}
			return respuesta;
		}

		protected void onProgressUpdate(Integer... Value) {
			// Code 2 gives the connection toast; any other code gives the no-data toast.
			Toast.makeText(getApplicationContext(), Value[0] == 2 ? "Conexion no exitosa"
					: "No existen datos para la cuenta solicitada", Toast.LENGTH_LONG).show();
		}

		protected void onPostExecute(String result) {
			if (result != null && !"".equals(result)) {
				// The answer is cookie|telefono|email|nombre|datos, so res[0] to res[4] map in
				// that order onto createLoginSession's arguments.
				String[] res = result.split("\\|");
				session.createLoginSession(res[0], res[1], res[2], res[3], res[4]);
				Intent i = new Intent(getApplicationContext(),
						session.acceptPrivacy() ? MainActivity.class : PrivacyActivity.class);
				startActivity(i);
				// The login screen finishes so that back from the next screen does not return to
				// it.
				finish();
			}
		}
	}
}
