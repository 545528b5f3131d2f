/*
 * JUnit rule shared by the Robolectric tests. before starts a local test server on port 0 with the
 * accounts in stubs/cuentas.xml and sets infoapp.servidor to its port, so every DataSourceManager
 * made afterwards talks to it. after stops the server and clears the property. The static helpers
 * make a session, read views, read starts made from the application context, and switch the
 * network off.
 */
package com.dravador.infoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.ServidorAseguradora;

/**
 * Starts the stand-in service for one test on a free port and points the app at it; AsyncTasks
 * run as soon as they are executed. Holds the test's own session data.
 */
class Servicio extends ExternalResource {
	static final String TELEFONO = "5512345678";
	static final String EMAIL = "ana@correo.example";
	/**
	 * Two entries of each array, each with a case the screens must handle: the second telefono's
	 * MENSAJE holds no number of seven digits, and the second pago has an empty URLPDF.
	 */
	static final String DATOS = "<DATOS><MENSAJETELEFONO>Sus telefonos</MENSAJETELEFONO>"
			+ "<DOCUMENTOARRAYTEL><NOMCORTOASEG>Norte</NOMCORTOASEG><RAMO>Autos</RAMO>"
			+ "<MENSAJE>Cabina 24 horas 800 123 4567</MENSAJE></DOCUMENTOARRAYTEL>"
			+ "<DOCUMENTOARRAYTEL><NOMCORTOASEG>Sur</NOMCORTOASEG><RAMO>Vida</RAMO>"
			+ "<MENSAJE>Atencion 24 horas</MENSAJE></DOCUMENTOARRAYTEL>"
			+ "<MENSAJEPAGO>Sus pagos</MENSAJEPAGO>"
			+ "<DOCUMENTOARRAYPAGOS><POLIZA>P-1</POLIZA><FECHA>05/03/2014</FECHA>"
			+ "<URLPDF>http://www.aseguradora.example/p1.pdf</URLPDF></DOCUMENTOARRAYPAGOS>"
			+ "<DOCUMENTOARRAYPAGOS><POLIZA>P-2</POLIZA><FECHA>31/12/2014</FECHA><URLPDF/></DOCUMENTOARRAYPAGOS>"
			+ "<MENSAJEVENCIMIENTO>Vence pronto</MENSAJEVENCIMIENTO>"
			+ "<MENSAJEEMAIL>Cambie su correo</MENSAJEEMAIL></DATOS>";
	ServidorAseguradora servidor;

	@Override
	protected void before() throws Exception {
		servidor = new ServidorAseguradora(0, new File("stubs/cuentas.xml"));
		System.setProperty("infoapp.servidor", "http://127.0.0.1:" + servidor.getPort() + "/");
		// Background work then runs on the calling thread during execute; the tests still idle the
		// main looper before checking results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Override
	protected void after() {
		servidor.stop();
		System.clearProperty("infoapp.servidor");
	}

	/** A session for the stand-in's account, with the test's own data and a live cookie. */
	static SessionManager sesion() {
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		// The cookie is a real one from the server, so UpdateEmail is accepted, while the data
		// stays DATOS instead of the server's.
		session.createLoginSession(new DataSourceManager().establishConnection(), TELEFONO,
				EMAIL, "Ana Lopez", DATOS);
		return session;
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String texto(Activity activity, int id) {
		return texto(activity.getWindow().getDecorView(), id);
	}

	static Intent siguiente() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void sinRed() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
