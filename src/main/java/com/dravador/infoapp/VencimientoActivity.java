/*
 * Shows the Vencimientos tab. setupPestana sets the layout and session first; then the label gets
 * the MENSAJEVENCIMIENTO text from the session's data, or empty text when that tag is missing.
 */
package com.dravador.infoapp;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The Vencimientos tab: shows MENSAJEVENCIMIENTO of the session's data.
 */
public class VencimientoActivity extends PestanaActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPestana(R.layout.activity_vencimiento);
		TextView lblMensaje = (TextView) findViewById(R.id.lblVencMensaje);
		lblMensaje.setText(mensaje("MENSAJEVENCIMIENTO"));
	}
}
