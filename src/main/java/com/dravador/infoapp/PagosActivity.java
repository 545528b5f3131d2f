/*
 * Lists the user's payments in a grid parsed from the XML string stored in the session, with the
 * same navigation bar, privacy link, banner and double-Back exit as MainActivity. onCreate
 * redirects to LoginActivity when there is no session; otherwise it turns each DOCUMENTOARRAYPAGOS
 * element into a Pago through loadXMLFrom, getValue and getTextNodeValue and hands the list to
 * PagosAdapter. The refresh action runs RefreshAsyncTask, which fetches new data through
 * DataSourceManager, stores it with createLoginSession and restarts this activity so onCreate
 * parses it again. The menuItem field lets the task restore the refresh item after the progress
 * bar was shown.
 */
package com.dravador.infoapp;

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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PagosActivity extends Activity {
	/**
	 * Set by the first Back press and cleared by a Runnable 2000 ms later; a second press while it
	 * is true leaves the screen.
	 */
	private Boolean doubleBackToExitPressedOnce = false;
	Document doc;
	/**
	 * The refresh item showing a progress bar, kept so onPostExecute can restore it; null until
	 * refresh is first chosen.
	 */
	private MenuItem menuItem;
	GridView grdPagos;
	SessionManager session;
	ImageButton ibtnTel;
	ImageButton ibtnPagos;
	ImageButton ibtnVenc;
	ImageButton ibtnEmail;
	/**
	 * Stays null if parsing fails before the list is created.
	 */
	ArrayList<Pago> pagos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pagos);
		// Passing false hides the Up button, because navigation goes through the image buttons
		// instead.
		setupActionBar(false);
		Context context = this.getApplicationContext();
		session = new SessionManager(context);
		// With no session the login screen starts and this activity finishes, though the rest of
		// onCreate still runs in this call.
		if (!session.isLoggedIn()) {
			Intent i = new Intent(context, LoginActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK is required because the intent is started from the application context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			finish();
		}
		ibtnTel = (ImageButton) findViewById(R.id.ibtnTel);
		ibtnPagos = (ImageButton) findViewById(R.id.ibtnPagos);
		ibtnVenc = (ImageButton) findViewById(R.id.ibtnVenc);
		ibtnEmail = (ImageButton) findViewById(R.id.ibtnEmail);
		final ImageButton banner = (ImageButton) findViewById(R.id.banner);
		TextView lblMensaje = (TextView) findViewById(R.id.lblPagoMensaje);
		grdPagos = (GridView) findViewById(R.id.grdPagos);
		HashMap<String, String> user = session.getUserDetails();
		String xmldatos = user.get("datos");
		TextView link = (TextView) findViewById(R.id.hyperlink);
		String linkText = "<a href='http://www.aseguradora.example/PrivWebPagina/Aviso%20Privacidad'>Aviso de privacidad</a>";
		link.setText(Html.fromHtml(linkText));
		// LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps.
		link.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			// A null datos string makes getBytes throw; the catch below then leaves the grid
			// without an adapter.
			doc = loadXMLFrom(xmldatos);
			NodeList nodeList = doc.getElementsByTagName("DOCUMENTOARRAYPAGOS");
			pagos = new ArrayList<Pago>();
			// Each DOCUMENTOARRAYPAGOS element becomes one Pago with eight fields; any missing
			// child tag yields "".
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element e = (Element) nodeList.item(i);
				Pago pago = new Pago();
				pago.setPoliza(getValue(e, "POLIZA"));
				pago.setRamo(getValue(e, "RAMO"));
				pago.setPrima(getValue(e, "PRIMA"));
				// The date is stored as raw text, and Pago.getFecha reformats it when read.
				pago.setFecha(getValue(e, "FECHA"));
				pago.setAseguradora(getValue(e, "ASEGURADORAS"));
				pago.setForma(getValue(e, "FRMPAGO"));
				pago.setAsegurado(getValue(e, "NOMBREASEGURADO"));
				pago.setUrlpdf(getValue(e, "URLPDF"));
				
				pagos.add(pago);
			}
			// Only the first MENSAJEPAGO element is used; with none, the label gets "".
			lblMensaje.setText(getTextNodeValue(doc.getElementsByTagName(
					"MENSAJEPAGO").item(0)));
			grdPagos.setAdapter(new PagosAdapter(this, pagos));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ibtnTel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		ibtnPagos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reopens this same screen and finishes the current instance.
				Intent i = new Intent(getApplicationContext(),
						PagosActivity.class);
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
				Intent i = new Intent(getApplicationContext(),
						EMailActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			             Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
		banner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Unlike the banner in MainActivity, this one opens the browser without
					// checking isOnline first.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.aseguradora.example/"));
					startActivity(browserIntent);
			}
		});
	}

	/**
	 * Sets whether the {@link android.app.ActionBar} shows the Up button.
	 */
	private void setupActionBar(Boolean enabled) {
		getActionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Presione ATRAS nuevamente para salir",
					Toast.LENGTH_SHORT).show();

			// For example, two presses 1 s apart exit, while presses 2.5 s apart show the toast
			// again.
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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pagos_actions, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Only refresh is handled; every item still reaches super.onOptionsItemSelected.
		case R.id.action_refresh:
			menuItem = item;
			menuItem.setActionView(R.layout.progressbar);
			// Rebuilding the SessionManager makes the refresh read the stored telefono and email
			// as they are now.
			session = new SessionManager(getApplicationContext());
			// get user data from session
			HashMap<String, String> user = session.getUserDetails();
			String telefono = user.get("telefono");
			String email = user.get("email");
			if (isOnline()) {
				RefreshAsyncTask task = new RefreshAsyncTask();
				task.execute(new String[] { telefono, email });
			} else {
				// Offline, the progress bar is cleared here because no task will run to clear it.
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
		// getBytes uses the platform default charset.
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
		// Takes the first descendant with that tag in document order, not only a direct child; a
		// missing tag gives "".
		return getTextNodeValue(item.getElementsByTagName(name).item(0));
	}

	private final String getTextNodeValue(Node node) {
		// Returns the first direct text child only, or "" for a null, childless or text-free node.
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
		// A network in the connecting state also counts as online.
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
			// A null cookie is reported as code 2, and the task then returns null without calling
			// GetData.
			String cookie = ds.establishConnection();
			if (cookie != null) {
				publishProgress(3);
				respuesta = ds.GetData(telefono, email, cookie);
				if (respuesta == null) {
					publishProgress(4);
				}
				// Code 4 marks a null reply and code 5 an empty one; both are returned as they
				// are.
				if ("".equals(respuesta)) {
					publishProgress(5);
				}
			} else {
				publishProgress(2);
			}
			return respuesta;
		}

		protected void onProgressUpdate(Integer... Value) {
			// Runs on the UI thread; only codes 2 and 5 produce a toast.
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
			// Null or empty results just restore the refresh item; anything else is treated as new
			// data.
			if (result != null && !"".equals(result)) {
				if (result != null) {
					// Needs at least five pipe-separated fields; for example, "a|b|c|d|e" gives
					// res[0] to res[4], which are passed in order to createLoginSession.
					String[] res = result.split("\\|");
					session.createLoginSession(res[0], res[1], res[2], res[3],
							res[4]);
					Intent i = new Intent(getApplicationContext(),
							PagosActivity.class);
					// Starts a new PagosActivity and finishes this one, so onCreate reparses the
					// freshly stored data.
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
