/*
 * STAND-IN of the insurer's web service, for tests and local runs; it is not the real service.
 * Only the JDK is used. Accounts come from an XML data file (<CUENTAS><CUENTA TELEFONO EMAIL
 * NOMBRE><DATOS>..</DATOS></CUENTA>..</CUENTAS>) and are kept in memory with the cookies issued.
 *   POST /sesion                          sets a new session cookie
 *   GET  /datos?telefono=..&email=..      cookie|telefono|email|nombre|<DATOS>, "" for no account
 *   POST /email?telefono=..&email=..&nuevo=..   moves the account to the new email (404: none)
 * A request without an issued cookie gets 401. Run alone: java stubs/ServidorAseguradora.java PORT DATAFILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServidorAseguradora {
	private static class Cuenta {
		String telefono, email, nombre, datos;
	}

	private final HttpServer server;
	private final List<Cuenta> cuentas = new ArrayList<>();
	private final Set<String> cookies = ConcurrentHashMap.newKeySet();

	public ServidorAseguradora(int port, File datos) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		NodeList lista = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(datos)
				.getElementsByTagName("CUENTA");
		for (int i = 0; i < lista.getLength(); i++) {
			Element e = (Element) lista.item(i);
			Cuenta c = new Cuenta();
			c.telefono = e.getAttribute("TELEFONO");
			c.email = e.getAttribute("EMAIL");
			c.nombre = e.getAttribute("NOMBRE");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(e.getElementsByTagName("DATOS").item(0)), new StreamResult(out));
			c.datos = out.toString();
			cuentas.add(c);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::atender);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void atender(HttpExchange x) throws IOException {
		String ruta = x.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String query = x.getRequestURI().getRawQuery();
		for (String par : query == null ? new String[0] : query.split("&")) {
			String[] kv = par.split("=", 2);
			q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String cookie = x.getRequestHeaders().getFirst("Cookie");
		if (ruta.equals("/sesion") && x.getRequestMethod().equals("POST")) {
			cookie = "SESION=" + UUID.randomUUID();
			cookies.add(cookie);
			x.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
			responder(x, 200, "");
			return;
		}
		if (!ruta.equals("/datos") && !ruta.equals("/email")) {
			responder(x, 404, "");
			return;
		}
		if (cookie == null || !cookies.contains(cookie)) {
			responder(x, 401, "");
			return;
		}
		Cuenta cuenta = null;
		for (Cuenta c : cuentas) {
			if (c.telefono.equals(q.get("telefono")) && c.email.equals(q.get("email"))) {
				cuenta = c;
			}
		}
		if (ruta.equals("/datos")) {
			responder(x, 200, cuenta == null ? "" : cookie + "|" + cuenta.telefono + "|"
					+ cuenta.email + "|" + cuenta.nombre + "|" + cuenta.datos);
		} else if (cuenta == null || q.get("nuevo") == null || q.get("nuevo").isEmpty()) {
			responder(x, 404, "");
		} else {
			cuenta.email = q.get("nuevo");
			responder(x, 200, "");
		}
	}

	private static void responder(HttpExchange x, int estado, String cuerpo) throws IOException {
		byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(estado, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		ServidorAseguradora s = new ServidorAseguradora(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in service on http://127.0.0.1:" + s.getPort() + "/");
	}
}
