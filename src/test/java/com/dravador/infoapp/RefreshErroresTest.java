/*
 * refrescar presses the refresh item on a new screen, runs the posted callbacks, and checks the
 * toast, that the screen is not finishing, and that the session still holds Servicio.DATOS. It
 * returns the item, and each test asserts its action view is null, so whatever view refresh put
 * there was removed.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Refresh on Telefonos and Pagos when it can't bring new data: the screen stays, with a toast. */
@RunWith(RobolectricTestRunner.class)
public class RefreshErroresTest {
	@Rule
	public Servicio servicio = new Servicio();

	private MenuItem refrescar(Class<? extends Activity> pantalla, String toast) {
		Activity activity = Robolectric.buildActivity(pantalla).setup().get();
		MenuItem item = new RoboMenuItem(R.id.action_refresh);
		activity.onOptionsItemSelected(item);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(Servicio.DATOS, new SessionManager(activity).getUserDetails().get(SessionManager.KEY_DATOS));
		return item;
	}

	@Test
	public void sinRedAvisaYQuitaElIndicador() {
		Servicio.sesion();
		// With no active network, refresh stops before any request.
		Servicio.sinRed();
		assertNull(refrescar(MainActivity.class, "Sin conexion a internet").getActionView());
		assertNull(refrescar(PagosActivity.class, "Sin conexion a internet").getActionView());
	}

	@Test
	public void servicioCaidoAvisaConexionNoExitosa() {
		Servicio.sesion();
		// With the server stopped, the refresh cannot connect.
		servicio.servidor.stop();
		assertNull(refrescar(MainActivity.class, "Conexion no exitosa").getActionView());
		assertNull(refrescar(PagosActivity.class, "Conexion no exitosa").getActionView());
	}

	@Test
	public void cuentaSinDatosAvisaYQuitaElIndicador() {
		// An account the server does not know, with cookie "c"; the expected toast is the no-data
		// one, not the connection one.
		new SessionManager(org.robolectric.RuntimeEnvironment.getApplication())
				.createLoginSession("c", "0000000000", "nadie@correo.example", "Nadie", Servicio.DATOS);
		String toast = "No existen datos para la cuenta solicitada";
		assertNull(refrescar(MainActivity.class, toast).getActionView());
		assertNull(refrescar(PagosActivity.class, toast).getActionView());
	}
}
