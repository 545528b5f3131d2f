/*
 * Holds one payment record as plain strings, filled from XML by PagosActivity; getFecha is the
 * only accessor that changes the stored value on the way out.
 */
package com.dravador.infoapp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Pago {
	private String poliza;
	private String ramo;
	private String prima;
	private String fecha;
	private String aseguradora;
	private String forma;
	private String asegurado;
	private String urlpdf;
	
	public String getPoliza() {
		return poliza;
	}
	public void setPoliza(String poliza) {
		this.poliza = poliza;
	}
	public String getRamo() {
		return ramo;
	}
	public void setRamo(String ramo) {
		this.ramo = ramo;
	}
	public String getPrima() {
		return prima;
	}
	public void setPrima(String prima) {
		this.prima = prima;
	}
	public String getFecha() {
		// Parses the stored dd/MM/yyyy text and reformats it with an abbreviated month name in the
		// default locale, uppercased. If parsing throws ParseException, the raw stored text is
		// returned unchanged. SimpleDateFormat is lenient by default, so out-of-range day or month
		// numbers roll over instead of failing.
		DateFormat fm = new SimpleDateFormat ("dd/MM/yyyy");
		String output = null;
		SimpleDateFormat formato;
		try {
			Date date =  fm.parse(fecha);
			formato = new SimpleDateFormat("dd/MMM/yyyy");
		    output = formato.format(date).toUpperCase();
		} catch (ParseException e) {
		    output = fecha;
		}
		return output;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getAseguradora() {
		return aseguradora;
	}
	public void setAseguradora(String aseguradora) {
		this.aseguradora = aseguradora;
	}
	public String getForma() {
		return forma;
	}
	public void setForma(String forma) {
		this.forma = forma;
	}
	public String getAsegurado() {
		return asegurado;
	}
	public void setAsegurado(String asegurado) {
		this.asegurado = asegurado;
	}
	public String getUrlpdf() {
		return urlpdf;
	}
	public void setUrlpdf(String urlpdf) {
		this.urlpdf = urlpdf;
	}
}
