/*
 * Stand-in for the app's push backend at push.example (it can't be had here): a small HTTPS server
 * that takes POST /api/updateDeviceDetail.php, keeps each device's deviceId, packageApp and
 * deviceToken by deviceId (a new token replacing the old), and answers with what it kept, form
 * encoded. It listens on 127.0.0.1; the tests point push.example there through the JVM's
 * jdk.net.hosts.file. Its key and certificate are the JVM's default (javax.net.ssl.keyStore); the
 * tests give src/test/resources/push.example.p12 as both key store and trust store.
 * Start it alone with: mvn -q compile exec:java -Dexec.mainClass=example.push.PushBackend
 *   -Djavax.net.ssl.keyStore=src/test/resources/push.example.p12 -Djavax.net.ssl.keyStorePassword=push.example
 */
package example.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class PushBackend implements HttpHandler {
	private static final String[] FIELDS = {"deviceId", "packageApp", "deviceToken"};

	private final Map<String, List<NameValuePair>> devices = new ConcurrentHashMap<String, List<NameValuePair>>();
	private final HttpsServer server;

	public PushBackend(int port) throws Exception {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/api/updateDeviceDetail.php", this);
	}

	public static void main(String[] args) throws Exception {
		new PushBackend(args.length > 0 ? Integer.parseInt(args[0]) : 443).start();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** What is kept for a device: deviceId, packageApp and deviceToken, or null. */
	public List<NameValuePair> device(String deviceId) {
		return devices.get(deviceId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
			reply = "POST only";
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			List<NameValuePair> sent = URLEncodedUtils.parse(body, StandardCharsets.UTF_8);
			List<NameValuePair> kept = new ArrayList<NameValuePair>();
			for (String field : FIELDS) {
				kept.add(new BasicNameValuePair(field, valueOf(sent, field)));
			}
			String deviceId = kept.get(0).getValue();
			if (deviceId == null || deviceId.isEmpty()) {
				status = 400;
				reply = "deviceId missing";
			} else {
				devices.put(deviceId, kept);
				reply = URLEncodedUtils.format(kept, StandardCharsets.UTF_8);
			}
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String valueOf(List<NameValuePair> pairs, String name) {
		for (NameValuePair pair : pairs) {
			if (pair.getName().equals(name)) {
				return pair.getValue();
			}
		}
		return null;
	}
}
