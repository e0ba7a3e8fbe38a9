/*
 * Holds one document for the add call: an id, format, source, crawl space, date, language and a
 * map of named field values, with defaults for anything left unset. The requester reads it only
 * through its getters, turning the date into epoch milliseconds and the field map into one JSON
 * object string.
 */
package com.ibm.ica.api.document.add;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TakmiAddedDocument {
	String documentId = "0";
	String content;
	String format = "text/plain";
	String documentSource = "api";
	String crawlSpaceId = "apiSpace";
	Date documentDate = new Date();
	String language = Locale.getDefault().getLanguage();
	String fields;
	/**
	 * A repeated key replaces the earlier value.
	 */
	HashMap<String, String> fieldMap = new HashMap<String, String>();

	public void addField(String key, String value){
		fieldMap.put(key, value);
	}

	public String getField(String key){
		return fieldMap.get(key);
	}
	public String getCrawlSpaceId() {
		return crawlSpaceId;
	}

	/**
	 * Milliseconds since the epoch as decimal text; a date 1.5 seconds after the epoch gives
	 * "1500".
	 */
	public String getDocumentDateAsLongFormatString() {
		return "" + documentDate.getTime();
	}

	public String getDocumentId() {
		return documentId;
	}


	public String getDocumentSource() {
		return documentSource;
	}



	/**
	 * Each map entry becomes one JSON property, e.g. {"title":"my title"}; a JSONException is
	 * printed and the entries put so far are still returned.
	 */
	public String getFieldsAsJson() {
		JSONObject jo = new JSONObject();
		try{
		Iterator<Map.Entry<String, String>> i = fieldMap.entrySet().iterator();
		while(i.hasNext()){
			Map.Entry<String, String> e = i.next();
			jo.put(e.getKey(), e.getValue());
		}
		}catch(JSONException exce){
			exce.printStackTrace();
		}

		return jo.toString();
	}

	public String getFormat() {
		return format;
	}

	public String getLanguage() {
		return language;
	}

	public void setCrawlSpaceId(String crawlSpaceId) {
		this.crawlSpaceId = crawlSpaceId;
	}

	public void setDocumentDate(Date documentDate) {
		this.documentDate = documentDate;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}


}
