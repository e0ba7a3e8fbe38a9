package com.ibm.ica.api.document.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class TakmiDocumentAddRequesterTest {

	private static TakmiDocumentAddRequesterException addFails(TakmiDocumentAddRequester requester) {
		try {
			requester.add(new TakmiAddedDocument());
		} catch (TakmiDocumentAddRequesterException e) {
			return e;
		}
		fail("no TakmiDocumentAddRequesterException");
		return null;
	}

	@Test
	public void checksParametersBeforeSending() {
		TakmiDocumentAddRequesterException e = addFails(new TakmiDocumentAddRequester(null, "c", null, -1, "u", "p"));
		assertEquals("The document add request failed. parameter url is not set.", e.getMessage());
		assertEquals("DOCADD0001E", e.getMessageID());

		e = addFails(new TakmiDocumentAddRequester("nohost/api", "c", null, -1, "u", "p"));
		assertTrue(e.getMessage(), e.getMessage().endsWith("parameter url is invalid. url=nohost/api"));
		assertTrue(e.getDetail().contains("java.net.MalformedURLException"));

		e = addFails(new TakmiDocumentAddRequester("http://localhost:1/", null, null, -1, "u", "p"));
		assertTrue(e.getMessage().endsWith("parameter collectionID is not set."));
	}

	@Test
	public void refusedConnectionGivesConnectError() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		TakmiDocumentAddRequesterException e = addFails(new TakmiDocumentAddRequester(
				"http://127.0.0.1:" + port + "/api/v10/admin/document?method=add", "c", null, -1, "u", "p"));
		assertEquals("Could not connect to the document add server. ", e.getMessage());
		assertEquals("DOCADD0003E", e.getMessageID());
		assertTrue(e.getDetail().contains("java.net.ConnectException"));
	}

	@Test
	public void addPostsTheDocumentAndReturnsTheAnswer() throws Exception {
		Map<String, String> sent = new HashMap<String, String>();
		int[] status = { 200 };
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/v10/admin/document", exchange -> {
			sent.put("query", exchange.getRequestURI().getQuery());
			sent.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				sent.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			byte[] answer = "{\"added\":true}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status[0], answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			int port = server.getAddress().getPort();
			TakmiDocumentAddRequester requester = new TakmiDocumentAddRequester(
					"http://127.0.0.1:" + port + "/api/v10/admin/document?method=add", "sandbox",
					"127.0.0.1", port, "esadmin", "pw");
			TakmiAddedDocument doc = new TakmiAddedDocument();
			Date date = new Date(1357171200000L);
			doc.setDocumentId("d1");
			doc.setDocumentDate(date);
			doc.setLanguage("ja");
			doc.addField("title", "タイトル");
			doc.addField("body", "今日はいい天気です。");

			assertEquals("{\"added\":true}", requester.add(doc).toString());
			assertEquals("method=add", sent.get("query"));
			assertEquals("Basic " + Base64.getEncoder().encodeToString("esadmin:pw".getBytes(StandardCharsets.UTF_8)),
					sent.get("Authorization"));
			assertEquals("sandbox", sent.get("collectionId"));
			assertEquals("d1", sent.get("documentId"));
			assertEquals("1357171200000", sent.get("documentDate"));
			assertEquals("ja", sent.get("language"));
			assertEquals("json", sent.get("output"));
			JSONObject fields = new JSONObject(sent.get("fields"));
			assertEquals("タイトル", fields.getString("title"));
			assertEquals("今日はいい天気です。", fields.getString("body"));

			status[0] = 500;
			TakmiDocumentAddRequesterException e = addFails(requester);
			assertTrue(e.getMessage(), e.getMessage().contains("statuscode=500"));
		} finally {
			server.stop(0);
		}
	}
}
