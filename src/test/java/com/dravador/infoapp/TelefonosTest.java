/*
 * Checks the Telefonos tab with the session's test data. It covers the header fields and one grid
 * cell per DOCUMENTOARRAYTEL entry, with the number taken from its MENSAJE. It also checks dialing
 * from a cell with a number, a toast from one without, and Telefono.getPhoneNumber on its own.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelefonosTest {
	@Rule
	public Servicio servicio = new Servicio();

	@Test
	public void muestraLaSesionYUnaCeldaPorTelefono() {
		Servicio.sesion();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// trim drops any padding around the shown text; the name is expected upper-cased.
		assertEquals("ANA LOPEZ", Servicio.texto(activity, R.id.lblName).trim());
		assertEquals("Tel: 5512345678", Servicio.texto(activity, R.id.lblTelefono).trim());
		assertEquals("Email: ana@correo.example", Servicio.texto(activity, R.id.lblEmail));
		assertEquals("Sus telefonos", Servicio.texto(activity, R.id.lblMensaje));
		GridView grid = (GridView) activity.findViewById(R.id.grdTelefonos);
		assertEquals(2, grid.getAdapter().getCount());
		View celda = grid.getAdapter().getView(0, null, grid);
		assertEquals("Norte", Servicio.texto(celda, R.id.labelAseguradora));
		assertEquals("Autos", Servicio.texto(celda, R.id.labelRamo));
		assertEquals("8001234567", Servicio.texto(celda, R.id.labelTelefono));
	}

	@Test
	public void tocarUnaCeldaMarcaSuNumeroOAvisaQueNoHay() {
		Servicio.sesion();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.grdTelefonos);
		// Cell 0's MENSAJE holds 800 123 4567, so pressing it starts ACTION_DIAL with those
		// digits.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent marcar = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, marcar.getAction());
		assertEquals("tel:8001234567", marcar.getDataString());
		// Cell 1's "Atencion 24 horas" holds no number, so nothing starts and a toast is shown
		// instead.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("No se tiene un telefono registrado", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elNumeroEsElQueTraeElMensaje() {
		Telefono tel = new Telefono();
		tel.setMensaje("Cabina 24 horas 800 123 4567");
		assertEquals("8001234567", tel.getPhoneNumber());
		// Two numbers: only the first, with its dashes dropped, is returned.
		tel.setMensaje("Llame al 55-1234-5678 o al 800 000 1111");
		assertEquals("5512345678", tel.getPhoneNumber());
		// 24 and 365 are each shorter than seven digits.
		tel.setMensaje("Atencion 24 horas, 365 dias");
		assertEquals("", tel.getPhoneNumber());
		tel.setMensaje(null);
		assertEquals("", tel.getPhoneNumber());
	}
}
