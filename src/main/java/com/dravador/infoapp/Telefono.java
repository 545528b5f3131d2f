/*
 * Holds one phone entry (aseguradora, ramo, mensaje) and pulls a dialable number out of its
 * free-text mensaje with a regular expression.
 */
package com.dravador.infoapp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Telefono {
	// A run of digits, spaces, dots and dashes holding at least seven digits, so that the "24"
	// of "24 horas" is not taken for a number.
	private static final Pattern NUMERO = Pattern
			.compile("\\d(?:[\\s.\\-]*\\d){6,}");
	private String aseguradora;
	private String ramo;
	private String mensaje;

	public String getAseguradora() {
		return aseguradora;
	}
	public void setAseguradora(String aseguradora) {
		this.aseguradora = aseguradora;
	}
	public String getRamo() {
		return ramo;
	}
	public void setRamo(String ramo) {
		this.ramo = ramo;
	}
	public String getMensaje() {
		return mensaje;
	}
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	/**
	 * The first phone number written in the mensaje, digits only: "Cabina 24 horas 800 123 4567"
	 * gives "8001234567". "" when the mensaje holds none.
	 */
	public String getPhoneNumber() {
		if (mensaje == null) {
			return "";
		}
		Matcher m = NUMERO.matcher(mensaje);
		// Any run of separators may sit between digits, so "55-1234-5678" gives "5512345678" and
		// numbers apart only by spaces, dots or dashes are joined. find stops at the first match,
		// so later numbers are ignored.
		return m.find() ? m.group().replaceAll("\\D", "") : "";
	}
}
