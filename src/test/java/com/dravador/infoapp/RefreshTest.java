/*
 * Checks that refresh on Telefonos and Pagos replaces the session's data with the server's and
 * restarts the same screen. Each pass starts a new session with Servicio.DATOS. The server's
 * "Telefonos de sus aseguradoras" and POLIZA V-2002 are not in that data, so finding them shows
 * the data was replaced.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
	@Rule
	public Servicio servicio = new Servicio();

	@Test
	public void refrescarTraeLosDatosDelServicioYReabreLaPantalla() {
		for (Class<? extends Activity> pantalla : java.util.List.of(MainActivity.class, PagosActivity.class)) {
			SessionManager session = Servicio.sesion();
			Activity activity = Robolectric.buildActivity(pantalla).setup().get();
			activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
			shadowOf(Looper.getMainLooper()).idle();
			String datos = session.getUserDetails().get(SessionManager.KEY_DATOS);
			assertTrue(datos, datos.contains("Telefonos de sus aseguradoras"));
			assertTrue(datos.contains("<POLIZA>V-2002</POLIZA>"));
			Intent i = shadowOf(activity).getNextStartedActivity();
			assertEquals(pantalla.getName(), i.getComponent().getClassName());
			// The old screen finishes once it has started its replacement.
			assertTrue(activity.isFinishing());
		}
	}
}
