package com.ibm.ica.api.document.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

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
}
