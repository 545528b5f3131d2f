/*
 * Wraps the three HTTP calls to the insurer's service: open a session and keep its cookie, fetch
 * an account's data, and change an account's email. Every call goes through open, which builds the
 * URL from the base read at construction and adds the cookie header. The cookie from
 * establishConnection must be passed to the other two calls. Failures never throw; they come back
 * as null or false.
 */
package com.dravador.infoapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the insurer's web service over HTTP. The base URL comes from the system property
 * infoapp.servidor.
 */
public class DataSourceManager {
	/**
	 * Read once per instance, so a property set before new DataSourceManager() is the one that
	 * instance uses.
	 */
	private final String servidor = System.getProperty("infoapp.servidor",
			"http://www.aseguradora.example/");

	/**
	 * Opens a session: the cookie that the server sets, or null when it can't be reached or sets
	 * none.
	 */
	public String establishConnection() {
		try {
			HttpURLConnection con = open("POST", "sesion", null);
			String cookie = con.getHeaderField("Set-Cookie");
			con.disconnect();
			// Keeps only the name=value pair before the first attribute: "SESION=abc; Path=/"
			// gives "SESION=abc".
			return cookie == null ? null : cookie.split(";")[0];
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The body cookie|telefono|email|nombre|datos, "" when no account has that phone and email,
	 * null on any failure.
	 */
	public String GetData(String telefono, String email, String cookie) {
		try {
			HttpURLConnection con = open("GET", "datos?telefono="
					+ encode(telefono) + "&email=" + encode(email), cookie);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until the end of the stream. The bytes are collected first and decoded as
			// UTF-8 only at the end, so a character split across two 4096-byte reads still decodes
			// whole.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Moves the account of telefono and email to nuevoEmail; true when the server accepts it.
	 */
	public boolean UpdateEmail(String telefono, String email, String nuevoEmail,
			String cookie) {
		try {
			HttpURLConnection con = open("POST", "email?telefono="
					+ encode(telefono) + "&email=" + encode(email) + "&nuevo="
					+ encode(nuevoEmail), cookie);
			return con.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The request is sent by the caller's first read of the answer; a server that can't be
	 * reached then throws IOException (getHeaderField gives null instead).
	 */
	private HttpURLConnection open(String method, String path, String cookie)
			throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(servidor + path)
				.openConnection();
		con.setRequestMethod(method);
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		return con;
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
