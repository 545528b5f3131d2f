/*
 * Checks what every tab shares through PestanaActivity. Each tab button must open its screen from
 * each of the four tabs and finish the one left behind. The banner must open the site, two presses
 * of back must leave the screen, and Vencimientos must show its message.
 */
package com.dravador.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PestanasTest {
	@Rule
	public Servicio servicio = new Servicio();

	/**
	 * Same order as the buttons in setupPestana, so PANTALLAS[b] is what BOTONES[b] must open.
	 */
	private static final Class<?>[] PANTALLAS = { MainActivity.class, PagosActivity.class,
			VencimientoActivity.class, EMailActivity.class };
	private static final int[] BOTONES = { R.id.ibtnTel, R.id.ibtnPagos, R.id.ibtnVenc, R.id.ibtnEmail };

	@Test
	public void cadaBotonAbreSuPantallaDesdeCadaPestana() {
		Servicio.sesion();
		for (Class<?> desde : PANTALLAS) {
			for (int b = 0; b < BOTONES.length; b++) {
				// A new screen is built for each press, since every press finishes the screen it
				// was made on: sixteen screens in all.
				Activity activity = Robolectric.buildActivity(desde.asSubclass(Activity.class)).setup().get();
				activity.findViewById(BOTONES[b]).performClick();
				Intent i = shadowOf(activity).getNextStartedActivity();
				assertEquals(desde + " #" + b, PANTALLAS[b].getName(), i.getComponent().getClassName());
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void elBannerAbreElSitioYAtrasDosVecesSale() {
		Servicio.sesion();
		for (Class<?> pantalla : PANTALLAS) {
			Activity activity = Robolectric.buildActivity(pantalla.asSubclass(Activity.class)).setup().get();
			activity.findViewById(R.id.banner).performClick();
			Intent i = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("http://www.aseguradora.example/", i.getDataString());
			activity.onBackPressed();
			assertEquals("Presione ATRAS nuevamente para salir", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
			// No time passes between the two presses, so the second falls inside the 2000 ms
			// window and the screen finishes.
			activity.onBackPressed();
			assertTrue(pantalla.getName(), activity.isFinishing());
		}
	}

	@Test
	public void vencimientosMuestraSuMensaje() {
		Servicio.sesion();
		Activity activity = Robolectric.buildActivity(VencimientoActivity.class).setup().get();
		assertEquals("Vence pronto", Servicio.texto(activity, R.id.lblVencMensaje));
	}
}
