/*
 * Checks the Correo tab against the local test server. A successful change must update both the
 * session and the server's account, while an empty field, a rejected cookie or no network must
 * change neither. cambiar drives the screen, and datos asks the server directly with a fresh
 * cookie.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorreoTest {
	@Rule
	public Servicio servicio = new Servicio();

	private static Activity cambiar(String nuevo) {
		Activity activity = Robolectric.buildActivity(EMailActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.txtEmail)).setText(nuevo);
		activity.findViewById(R.id.btnCambiar).performClick();
		// Runs the task's posted callbacks so that onPostExecute and its toast happen before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String datos(String email) {
		DataSourceManager ds = new DataSourceManager();
		return ds.GetData(Servicio.TELEFONO, email, ds.establishConnection());
	}

	@Test
	public void cambiarElCorreoActualizaLaSesionYElServicio() {
		SessionManager session = Servicio.sesion();
		Activity activity = Robolectric.buildActivity(EMailActivity.class).setup().get();
		assertEquals("Cambie su correo", Servicio.texto(activity, R.id.lblEmailMensaje));
		assertEquals(Servicio.EMAIL, Servicio.texto(activity, R.id.txtEmail));
		cambiar("ana.nueva@correo.example");
		assertEquals("ana.nueva@correo.example", session.getUserDetails().get(SessionManager.KEY_EMAIL));
		assertTrue(datos("ana.nueva@correo.example").contains("|Ana Lopez|<DATOS>"));
		// The old email no longer finds the account, so the server answers "" instead of data.
		assertEquals("", datos(Servicio.EMAIL));
	}

	@Test
	public void unCampoVacioOUnFalloNoCambianNada() {
		SessionManager session = Servicio.sesion();
		// A single space trims to empty, so no request is sent.
		cambiar(" ");
		assertEquals("Escriba el nuevo correo", ShadowToast.getTextOfLatestToast());
		// Replaces the live cookie with one the server rejects, so UpdateEmail gets a non-OK
		// answer.
		session.createLoginSession("SESION=caducada", Servicio.TELEFONO, Servicio.EMAIL, "Ana Lopez", Servicio.DATOS);
		cambiar("otro@correo.example");
		assertEquals("Conexion no exitosa", ShadowToast.getTextOfLatestToast());
		Servicio.sinRed();
		cambiar("otro@correo.example");
		assertEquals("Sin conexion a internet", ShadowToast.getTextOfLatestToast());
		assertEquals(Servicio.EMAIL, session.getUserDetails().get(SessionManager.KEY_EMAIL));
		assertTrue(datos(Servicio.EMAIL).contains("|Ana Lopez|"));
	}
}
