/*
 * Checks the Pagos tab against the session's test data. The screen must show its message and one
 * grid cell per DOCUMENTOARRAYPAGOS entry, with each cell's POLIZA, FECHA and link label.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagosTest {
	@Rule
	public Servicio servicio = new Servicio();

	@Test
	public void muestraElMensajeYUnaCeldaPorPago() {
		Servicio.sesion();
		PagosActivity activity = Robolectric.buildActivity(PagosActivity.class).setup().get();
		assertEquals("Sus pagos", Servicio.texto(activity, R.id.lblPagoMensaje));
		GridView grid = (GridView) activity.findViewById(R.id.grdPagos);
		assertEquals(2, grid.getAdapter().getCount());
		View celda = grid.getAdapter().getView(0, null, grid);
		assertEquals("P-1", Servicio.texto(celda, R.id.labelPoliza));
		// FECHA 05/03/2014 is shown with its month as a three-letter name, 05/MAR/2014; below,
		// 31/12/2014 becomes 31/DEC/2014.
		assertEquals("05/MAR/2014", Servicio.texto(celda, R.id.labelFecha));
		// P-1 has a URLPDF, so its cell shows the link label.
		assertEquals("Ver Poliza", Servicio.texto(celda, R.id.labelUrlpdf));
		// a recycled cell shows no link for a pago without URLPDF
		celda = grid.getAdapter().getView(1, celda, grid);
		assertEquals("P-2", Servicio.texto(celda, R.id.labelPoliza));
		assertEquals("31/DEC/2014", Servicio.texto(celda, R.id.labelFecha));
		assertEquals("", Servicio.texto(celda, R.id.labelUrlpdf));
	}
}
