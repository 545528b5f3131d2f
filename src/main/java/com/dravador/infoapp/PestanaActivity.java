/*
 * Base for the tab screens. A subclass's onCreate calls setupPestana first. That call sets the
 * layout, creates the session that mensaje reads, sends a signed-out user to login, and wires the
 * tab buttons, banner and privacy link. mensaje then reads text from the XML kept in the session,
 * and onBackPressed needs two presses to leave.
 */
package com.dravador.infoapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * What the Vencimientos and Correo tabs share with Pagos: the session check, the four tab
 * buttons, the banner, the privacy link and leaving with two presses of back.
 */
public abstract class PestanaActivity extends Activity {
	private Boolean doubleBackToExitPressedOnce = false;
	/**
	 * Created in setupPestana; mensaje and the subclasses use it, so they must run after that
	 * call.
	 */
	SessionManager session;

	/**
	 * Shows the layout and binds the views that every tab screen has. With no session the login
	 * screen is started and this one finishes.
	 */
	protected void setupPestana(int layout) {
		setContentView(layout);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		session = new SessionManager(getApplicationContext());
		if (!session.isLoggedIn()) {
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			// The start goes through the application context, which needs FLAG_ACTIVITY_NEW_TASK;
			// CLEAR_TOP drops any screens above an existing login.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(i);
			finish();
		}
		// botones[b] opens pantallas[b], so both arrays must keep the same length and order.
		int[] botones = { R.id.ibtnTel, R.id.ibtnPagos, R.id.ibtnVenc, R.id.ibtnEmail };
		Class<?>[] pantallas = { MainActivity.class, PagosActivity.class,
				VencimientoActivity.class, EMailActivity.class };
		for (int b = 0; b < botones.length; b++) {
			final Class<?> pantalla = pantallas[b];
			findViewById(botones[b]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent i = new Intent(getApplicationContext(), pantalla);
					// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the
					// top instead of stacking a new one; the current tab then finishes.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					finish();
				}
			});
		}
		findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.aseguradora.example/")));
			}
		});
		TextView link = (TextView) findViewById(R.id.hyperlink);
		link.setText(Html.fromHtml("<a href='http://www.aseguradora.example/PrivWebPagina/Aviso%20Privacidad'>Aviso de privacidad</a>"));
		link.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The text of the first element with that tag in the session's data, "" when there is none
	 * or the data can't be read.
	 */
	protected String mensaje(String tag) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turns off external general entities, so entities declared in the data are not loaded
			// from outside it.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			String datos = session.getUserDetails().get(SessionManager.KEY_DATOS);
			// item(0) is the first match in document order, and getTextContent joins the text of
			// all its descendants. On Servicio.DATOS, the tag MENSAJEPAGO gives "Sus pagos".
			Node node = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(datos.getBytes()))
					.getElementsByTagName(tag).item(0);
			return node == null ? "" : node.getTextContent();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void onBackPressed() {
		// Only a second press within 2000 ms of the first leaves the screen.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}
		doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Presione ATRAS nuevamente para salir", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}
}
