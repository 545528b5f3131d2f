/*
 * Checks the login flow end to end against the local test server. It covers the launcher's
 * redirect without a session, a first login that passes through the privacy notice, a second that
 * skips it, each way a login can fail, and logout. entrar fills the two fields, presses the
 * button, runs the posted callbacks, and returns the next screen started, or null when none was.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public Servicio servicio = new Servicio();

	private static Intent entrar(String telefono, String email) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.txtTelefono)).setText(telefono);
		((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
		activity.findViewById(R.id.btnLogin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void elLanzadorSinSesionLlevaAlAcceso() {
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dravador.infoapp");
		assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, lanzador).setup();
		// setupPestana starts login from the application context, so the intent is read from the
		// application's shadow, not the activity's.
		assertEquals(LoginActivity.class.getName(), Servicio.siguiente().getComponent().getClassName());
	}

	@Test
	public void entrarLlenaLaSesionPasaPorElAvisoYLlegaATelefonos() {
		Intent i = entrar(Servicio.TELEFONO, Servicio.EMAIL);
		// Privacy has not been accepted yet in a fresh test, so login goes to the notice before
		// the tabs.
		assertEquals(PrivacyActivity.class.getName(), i.getComponent().getClassName());
		SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
		HashMap<String, String> user = session.getUserDetails();
		assertTrue(user.get(SessionManager.KEY_COOKIE).startsWith("SESION="));
		assertEquals(Servicio.TELEFONO, user.get(SessionManager.KEY_TELEFONO));
		assertEquals(Servicio.EMAIL, user.get(SessionManager.KEY_EMAIL));
		assertEquals("Ana Lopez", user.get(SessionManager.KEY_NOMBRE));
		assertTrue(user.get(SessionManager.KEY_DATOS).startsWith("<DATOS>"));

		Activity aviso = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get();
		aviso.findViewById(R.id.btnAcept).performClick();
		assertTrue(session.acceptPrivacy());
		i = shadowOf(aviso).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		// This text comes from the server's account data that login stored, not from
		// Servicio.DATOS, whose message is "Sus telefonos".
		assertEquals("Telefonos de sus aseguradoras",
				Servicio.texto(main, R.id.lblMensaje));

		// The acceptance outlives the second login's createLoginSession, so this time the notice
		// is skipped.
		assertEquals(MainActivity.class.getName(),
				entrar(Servicio.TELEFONO, Servicio.EMAIL).getComponent().getClassName());
	}

	@Test
	public void camposVaciosCuentaDesconocidaServicioCaidoYSinRed() {
		// An empty email shows the dialog and starts nothing.
		assertNull(entrar(Servicio.TELEFONO, ""));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());

		// An unknown phone makes the server answer "", which gives the no-data toast.
		assertNull(entrar("0000000000", Servicio.EMAIL));
		assertEquals("No existen datos para la cuenta solicitada", ShadowToast.getTextOfLatestToast());
		// With the server stopped no cookie comes back, so the task reports code 2.
		servicio.servidor.stop();
		assertNull(entrar(Servicio.TELEFONO, Servicio.EMAIL));
		assertEquals("Conexion no exitosa", ShadowToast.getTextOfLatestToast());
		Servicio.sinRed();
		assertNull(entrar(Servicio.TELEFONO, Servicio.EMAIL));
		assertEquals("Sin conexion a internet", ShadowToast.getTextOfLatestToast());
		// None of the failed logins stored a session.
		assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
	}

	@Test
	public void salirBorraLaSesionYElAvisoYAbreElAcceso() {
		SessionManager session = Servicio.sesion();
		session.updatePrivacySession();
		session.logoutUser();
		assertFalse(session.isLoggedIn());
		assertFalse(session.acceptPrivacy());
		assertNull(session.getUserDetails().get(SessionManager.KEY_DATOS));
		Intent acceso = Servicio.siguiente();
		assertEquals(LoginActivity.class.getName(), acceso.getComponent().getClassName());
		// Masks the flags so that only the CLEAR_TOP bit is compared and other bits do not matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, acceso.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
