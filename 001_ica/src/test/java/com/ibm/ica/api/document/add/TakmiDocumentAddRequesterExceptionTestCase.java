/*
 * Builds exceptions from bundle keys and prints their formatted messages; with no assertions, a
 * test fails only if construction throws, as on a missing bundle key.
 */
package com.ibm.ica.api.document.add;

import junit.framework.TestCase;

public class TakmiDocumentAddRequesterExceptionTestCase extends TestCase {

	public void test001() throws Exception {

		TakmiDocumentAddRequesterException ex = new TakmiDocumentAddRequesterException("err","");
		System.err.println(ex.getMessage());
	}

	public void test002() throws Exception {

		TakmiDocumentAddRequesterException ex = new TakmiDocumentAddRequesterException("err_documentadd_unknownhost_exception","");
		System.err.println(ex.getMessage());
	}

}
