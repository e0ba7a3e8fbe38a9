/*
 * Holds the raw reply body text; toString returns it as received.
 */
package com.ibm.ica.api.document.add;

public class TakmiDocumentAddResponse {

	String originalResponse;

	public TakmiDocumentAddResponse(String s) {
		originalResponse = s;
	}

	public String toString() {
		return originalResponse;
	}

}
