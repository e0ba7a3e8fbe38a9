/*
 * Posts ten Japanese-language documents with ids "0" to "9" in sequence through one requester,
 * printing each raw reply to standard error. All share one fixed parsed date and the same title
 * and field values; only the body differs, by the current time appended to it. Any exception
 * thrown by add stops the loop.
 */
package com.ibm.ica.api.document.add;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TakmiDocumentAddRequesterTestMain {
	public static void main(String[] args) throws Exception {

		String hostname = "localhost";

		String url = "http://"+hostname+":8390/api/v10/admin/document?method=add";
		String collectionID = "sandbox";
		// optional
		String basicHostname = "localhost";
		int basicHostport = 8390;
		String basicAuthId = "sampleuser";
		String basicAuthPw = "passwd";

		TakmiDocumentAddRequester requester = new TakmiDocumentAddRequester(
				url, collectionID, basicHostname, basicHostport, basicAuthId,
				basicAuthPw);


				for(int i =0;i<10;i++){

				TakmiAddedDocument documentForAdd = new TakmiAddedDocument();
				documentForAdd.setCrawlSpaceId("apiSpace");

				// The yyyy/MM/dd pattern accepts a single-digit month and day when parsing.
				documentForAdd.setDocumentDate(new SimpleDateFormat("yyyy/MM/dd").parse("2013/1/3"));

				documentForAdd.setDocumentId(""+i);

				documentForAdd.setLanguage("ja");

				documentForAdd.addField("body", "今日はいい天気です。" + new Date());
				documentForAdd.addField("title", "タイトル");
				documentForAdd.addField("field001", "TEST");

				TakmiDocumentAddResponse res = requester.add(documentForAdd);

				System.err.println(res.toString());

				}

	}
}
