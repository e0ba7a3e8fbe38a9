/*
 * Sends one sample document through the requester and prints the server's raw reply to standard
 * error. The document id is the current time in milliseconds, so repeated runs use distinct ids;
 * it carries English as its language and three fields, one of which includes the current date.
 */
package com.ibm.ica.api.document.add;

import java.util.Date;
import java.util.Locale;

public class TakmiDocumentAddRequesterSampleMain {
	public static void main(String[] args) throws Exception {

		String hostname = "server-a.example";

		String url = "http://"+hostname+":8390/api/v10/admin/document?method=add";
		String collectionID = "sandbox";
		// optional
		String basicHostname = "server-a.example";
		int basicHostport = 8390;
		String basicAuthId = "esadmin";
		String basicAuthPw = "PASSWORD_PLACEHOLDER";

		// Host, port, id and password are all non-null, so add sends preemptive Basic credentials.
		TakmiDocumentAddRequester requester = new TakmiDocumentAddRequester(
				url, collectionID, basicHostname, basicHostport, basicAuthId,
				basicAuthPw);


				TakmiAddedDocument documentForAdd = new TakmiAddedDocument();
				documentForAdd.setCrawlSpaceId("apiSpace");
				documentForAdd.setDocumentDate(new Date());
				documentForAdd.setDocumentId(""+System.currentTimeMillis());
				documentForAdd.setLanguage(Locale.ENGLISH.getLanguage());

				documentForAdd.addField("body", "I am running" + new Date());
				documentForAdd.addField("title", "my title");
				documentForAdd.addField("field001", "value001");


				TakmiDocumentAddResponse res = requester.add(documentForAdd);

				System.err.println(res.toString());

	}
}
