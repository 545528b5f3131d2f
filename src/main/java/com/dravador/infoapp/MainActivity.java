/*
 * Shows the logged-in user's name, phone and email, plus a grid of phone entries parsed from an
 * XML string kept in the session. It also offers navigation to the other screens. onCreate sends
 * the user to LoginActivity when there is no session; otherwise it fills the labels, parses the
 * XML through loadXMLFrom, getValue and getTextNodeValue, and wires every button. The refresh
 * action runs RefreshAsyncTask off the UI thread to fetch new data with DataSourceManager. That
 * task stores the result through createLoginSession and restarts this activity, so onCreate parses
 * the fresh XML. The menuItem field carries the progress-bar state from onOptionsItemSelected to
 * onPostExecute.
 */
package com.dravador.infoapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends Activity {
	SessionManager session;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Set by the first Back press and cleared by a Runnable 2000 ms later; while it is true, the
	 * next Back press leaves the activity.
	 */
	private Boolean doubleBackToExitPressedOnce = false;
	Document doc;
	/**
	 * The refresh item whose action view was swapped for a progress bar, kept so onPostExecute can
	 * restore it; null until the first refresh.
	 */
	private MenuItem menuItem;
	GridView grdTelefonos;
	ImageButton ibtnTel;
	ImageButton ibtnPagos;
	ImageButton ibtnVenc;
	ImageButton ibtnEmail;
	/**
	 * Stays null if parsing fails before the list is created, and may be partly filled if it fails
	 * inside the loop.
	 */
	ArrayList<Telefono> telefonos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);

		Context context = this.getApplicationContext();

		session = new SessionManager(context);
		// With no session the login screen is started and this activity finishes, but the rest of
		// onCreate still runs in this call.
		if (!session.isLoggedIn()) {
			Intent i = new Intent(context, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is needed because the intent is started from the application context rather
			// than from an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			finish();
		}

		TextView lblTelefono = (TextView) findViewById(R.id.lblTelefono);
		TextView lblEmail = (TextView) findViewById(R.id.lblEmail);
		TextView lblName = (TextView) findViewById(R.id.lblName);

		TextView lblMensaje = (TextView) findViewById(R.id.lblMensaje);
		grdTelefonos = (GridView) findViewById(R.id.grdTelefonos);
		ibtnTel = (ImageButton) findViewById(R.id.ibtnTel);
		ibtnPagos = (ImageButton) findViewById(R.id.ibtnPagos);
		ibtnVenc = (ImageButton) findViewById(R.id.ibtnVenc);
		ibtnEmail = (ImageButton) findViewById(R.id.ibtnEmail);
		final ImageButton banner = (ImageButton) findViewById(R.id.banner);

		HashMap<String, String> user = session.getUserDetails();
		String telefono = user.get("telefono");
		String email = user.get("email");
		String nombre = user.get("nombre");
		String xmldatos = user.get("datos");
		// Locale.ENGLISH keeps the uppercase form independent of the device locale.
		if (nombre != null) {
			lblName.setText(Html.fromHtml("<b>"
					+ nombre.toUpperCase(Locale.ENGLISH) + " </b>"));
		}
		// Unlike nombre, telefono and email are not null-checked, so a missing value is
		// concatenated as the text "null".
		lblTelefono.setText(Html.fromHtml("Tel: <b>" + telefono + " </b>"));
		lblEmail.setText(Html.fromHtml("Email: <b>" + email + "</b>"));
		TextView link = (TextView) findViewById(R.id.hyperlink);
		String linkText = "<a href='http://www.aseguradora.example/PrivWebPagina/Aviso%20Privacidad'>Aviso de privacidad</a>";
		link.setText(Html.fromHtml(linkText));
		// Without LinkMovementMethod the anchor from Html.fromHtml would render but not respond to
		// taps.
		link.setMovementMethod(LinkMovementMethod.getInstance());

		try {
			// A null datos string makes getBytes throw, which lands in the catch below and leaves
			// the grid without an adapter.
			doc = loadXMLFrom(xmldatos);
			NodeList nodeList = doc.getElementsByTagName("DOCUMENTOARRAYTEL");
			telefonos = new ArrayList<Telefono>();
			// Each DOCUMENTOARRAYTEL element becomes one Telefono; a missing child tag yields ""
			// through getValue.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element e = (Element) nodeList.item(i);
				Telefono tel = new Telefono();
				tel.setAseguradora(getValue(e, "NOMCORTOASEG"));
				tel.setRamo(getValue(e, "RAMO"));
				tel.setMensaje(getValue(e, "MENSAJE"));
				telefonos.add(tel);
			}
			NodeList messageList = doc.getElementsByTagName("MENSAJETELEFONO");
			// Only the first MENSAJETELEFONO element is used; if there is none, item(0) is null
			// and the label gets "".
			lblMensaje.setText(getTextNodeValue(messageList.item(0)));
			grdTelefonos.setAdapter(new TelefonoAdapter(this, telefonos));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ibtnTel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The phone button restarts this same screen and finishes the current instance.
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		ibtnPagos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), PagosActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		ibtnVenc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						VencimientoActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		ibtnEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), EMailActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		grdTelefonos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The number is read back from the rendered cell, so it is whatever the adapter
				// wrote into labelTelefono.
				TextView labelTelefono = (TextView) view.findViewById(R.id.labelTelefono);
				String phone = labelTelefono.getText().toString();
				if (phone != null && !phone.equals("")) {
					// ACTION_DIAL only opens the dialer with the number filled in; it places no
					// call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phone));
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"No se tiene un telefono registrado",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		banner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When offline the tap does nothing and gives no message.
				if(isOnline() == true)
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.aseguradora.example/"));
					startActivity(browserIntent);
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Presione ATRAS nuevamente para salir",
					Toast.LENGTH_SHORT).show();

			// The delayed Runnable reopens the window: for example, presses 1.5 s apart exit, but
			// presses 3 s apart show the toast again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Only the refresh item is handled; every item, including this one, still falls through to
		// super.
		case R.id.action_refresh:
			menuItem = item;
			menuItem.setActionView(R.layout.progressbar);
			// A fresh SessionManager is built here, so the refresh reads the current stored
			// telefono and email.
			session = new SessionManager(getApplicationContext());
			// get user data from session
			HashMap<String, String> user = session.getUserDetails();
			String telefono = user.get("telefono");
			String email = user.get("email");
			if (isOnline()) {
				RefreshAsyncTask task = new RefreshAsyncTask();
				task.execute(new String[] { telefono, email });
			} else {
				// Offline, the progress bar is removed at once because no task will run to clear
				// it.
				menuItem.setActionView(null);
				Toast.makeText(getApplicationContext(),
						"Sin conexion a internet", Toast.LENGTH_SHORT).show();
			}

			break;
		}
		return super.onOptionsItemSelected(item);

	}

	private static Document loadXMLFrom(String xml) throws SAXException,
			IOException {
		// getBytes uses the platform default charset, so the bytes given to the parser follow that
		// encoding.
		return loadXMLFrom(new ByteArrayInputStream(xml.getBytes()));
	}

	private static Document loadXMLFrom(InputStream is) throws SAXException,
			IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// do not resolve external entities; ignored where the parser lacks the feature
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// never happens
		}
		Document doc = builder.parse(is);
		// The stream is closed only after a successful parse.
		is.close();
		return doc;
	}

	private String getValue(org.w3c.dom.Element item, String name) {
		// getElementsByTagName searches all descendants, so the first match in document order is
		// used, not only a direct child.
		return getTextNodeValue(item.getElementsByTagName(name).item(0));
	}

	private final String getTextNodeValue(Node node) {
		// Returns the first direct text child only; an empty, missing or childless node gives "",
		// and text split by a child element yields just its first piece.
		if (node != null && node.hasChildNodes()) {
			for (Node child = node.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				if (child.getNodeType() == Node.TEXT_NODE) {
					return child.getNodeValue();
				}
			}
		}
		return "";
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	private class RefreshAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String respuesta = null;
			String telefono = params[0];
			String email = params[1];
			DataSourceManager ds = new DataSourceManager();
			publishProgress(1);
			// A null cookie means no connection and is reported as code 2; GetData is then skipped
			// and null is returned.
			String cookie = ds.establishConnection();
			if (cookie != null) {
				publishProgress(3);
				respuesta = ds.GetData(telefono, email, cookie);
				if (respuesta == null) {
					publishProgress(4);
				}
				// Code 4 means GetData returned null and code 5 means it returned an empty string;
				// the task returns respuesta in both cases.
				if ("".equals(respuesta)) {
					publishProgress(5);
				}
			} else {
				publishProgress(2);
			}
			return respuesta;
		}

		protected void onProgressUpdate(Integer... Value) {
			// Runs on the UI thread; only codes 2 and 5 show a toast, and codes 1, 3 and 4 produce
			// nothing.
			switch (Value[0]) {
			// Conexion no exitosa
			case 2:
				Toast.makeText(getApplicationContext(),
						"Conexion no exitosa", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(getApplicationContext(),
						"No existen datos para la cuenta solicitada",
						Toast.LENGTH_LONG).show();
				break;
			}
		}

		protected void onPostExecute(String result) {
			// Only a non-empty result is treated as new data; null or "" just restores the refresh
			// item.
			if (result != null && !"".equals(result)) {
				if (result != null) {
					// The result must hold at least five pipe-separated fields; for example,
					// "a|b|c|d|e" gives res[0] to res[4], which are passed in order to
					// createLoginSession.
					String[] res = result.split("\\|");
					session.createLoginSession(res[0], res[1], res[2], res[3],
							res[4]);
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					// Starting a new MainActivity and finishing this one makes onCreate parse the
					// data that was just stored.
					startActivity(i);
					// Cierra el activity actual
					finish();
				}
			} else {
				menuItem.setActionView(null);
			}
		}
	}

}
