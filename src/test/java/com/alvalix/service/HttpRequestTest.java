/*
 * Tests HttpRequest against a loopback HTTP server started before each test, which records the
 * request's Content-Type and body. The POST test checks that the form body round-trips through
 * HttpParameter, and the upload test checks the multipart parts. A third test covers the
 * bracket-based JSON check. Each test stops the server partway through to reach the failure paths.
 */
package com.alvalix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
	private HttpServer server;
	private String url;
	private String contentType;
	private String body;

	/** A server on 127.0.0.1 that keeps what it was sent and answers with two lines. */
	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build the url.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// These fields are written on the server's thread and read by the test after the
			// request call returns.
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = "first\nsecond".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static HttpParameter params() {
		HttpParameter params = new HttpParameter();
		// A space, ampersand, equals sign and non-ASCII letters make the URL encoding and the
		// UTF-8 handling visible in the body.
		params.setParam("name", "a b&c=d");
		params.setParam("city", "Đà Nẵng");
		return params;
	}

	@Test
	public void requestPostsFormAndReturnsBodyOrNullOrEmpty() {
		HttpParameter params = params();
		assertEquals("first\nsecond", HttpRequest.Request(url, params, HttpRequest.POST));
		assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
		assertEquals(params.getParamAsQuery(), body);
		List<NameValuePair> received = URLEncodedUtils.parse(body, StandardCharsets.UTF_8);
		// Parsing the body back must give the same pairs in the same order, so encoding loses or
		// reorders nothing.
		assertEquals(params.getParamSet(), received);
		assertEquals("city", params.getParamName(1));
		assertEquals("Đà Nẵng", params.getParamValue(1));

		// A GET gives null and an ftp url gives an empty string. Once the server is stopped, a
		// POST also gives null.
		assertNull(HttpRequest.Request(url, params, HttpRequest.GET));
		assertEquals("", HttpRequest.Request("ftp://127.0.0.1/api", params, HttpRequest.POST));
		server.stop(0);
		assertNull(HttpRequest.Request(url, params, HttpRequest.POST));
	}

	@Test
	public void uploadSendsParamsAndFilesAsParts() throws IOException {
		File file = File.createTempFile("upload", ".txt");
		Files.write(file.toPath(), "file bytes".getBytes(StandardCharsets.UTF_8));
		// The two reply lines come back joined without the newline, unlike the result of Request.
		assertEquals("firstsecond", HttpRequest.httpUpload(url, params(), new String[] {file.getPath()}));

		assertTrue(contentType.startsWith("multipart/form-data"));
		assertTrue(body.contains("name=\"name\"\r\n\r\na b&c=d\r\n"));
		assertTrue(body.contains("name=\"city\"\r\n\r\nĐà Nẵng\r\n"));
		assertTrue(body.contains("name=\"file_content\"; filename=\"" + file.getName() + "\""));
		assertTrue(body.contains("\r\n\r\nfile bytes\r\n"));

		// With the server stopped, the upload must let IOException through; here a null file array
		// is passed.
		server.stop(0);
		try {
			HttpRequest.httpUpload(url, params(), null);
			fail("an unreachable server throws");
		} catch (IOException expected) {
		}
	}

	@Test
	public void jsonFormatIsJudgedByOuterBrackets() {
		assertTrue(HttpRequest.isJSONformatted("{\"a\":1}"));
		assertTrue(HttpRequest.isJSONformatted("[1]"));
		assertFalse(HttpRequest.isJSONformatted("{\"a\":1"));
		assertFalse(HttpRequest.isJSONformatted(""));
		assertFalse(HttpRequest.isJSONformatted(null));
	}
}
