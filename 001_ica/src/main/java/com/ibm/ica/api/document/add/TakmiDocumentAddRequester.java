/*
 * Sends one document to a server's document-add endpoint as a URL-encoded form POST and wraps the
 * reply body. The constructor only stores connection and login settings; add checks them, copies
 * each document getter into form pairs, sets up optional preemptive Basic authentication and runs
 * the request. All instances share one static pooled connection manager, while add is synchronized
 * per instance, so separate requesters can post in parallel up to the pool's per-host cap. Network
 * failures and non-200 replies become TakmiDocumentAddRequesterException carrying a bundle message
 * key.
 */
package com.ibm.ica.api.document.add;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

/**
 * 
 * This class calls the document add API of the Content Analytics server.
 * Most simply, call TakmiDocumentAddRequester#add(TakmiAddedDocument) method.
 * 
 * multi-thread safe
 */
public class TakmiDocumentAddRequester {

	/**
	 * Log messages are keys into the same resource bundle the exception class reads, such as
	 * "err_connect_exception".
	 */
	private final static Logger logger = Logger.getLogger(
			TakmiDocumentAddRequester.class.getName(),
			"com.ibm.ica.api.document.add.Message");

	/**
	 * Longest wait, in milliseconds, for a free pooled connection before the request fails.
	 */
	static long httpClientConnectionManagerTimeoutMillisec = 60000;
	/**
	 * Socket read timeout in milliseconds; a slower reply ends in SocketTimeoutException.
	 */
	static int httpClientSoTimeoutMillisec = 60000;
	/**
	 * Read once, by the static block, so changing it afterwards does not alter the existing pool.
	 */
	static int httpClientMaxConnectionsPerHost = 4;
	static MultiThreadedHttpConnectionManager connectionManager;

	static {
		HttpConnectionManagerParams httpConnectionManagerParams = new HttpConnectionManagerParams();
		httpConnectionManagerParams
				.setDefaultMaxConnectionsPerHost(httpClientMaxConnectionsPerHost);
		connectionManager = new MultiThreadedHttpConnectionManager();
		connectionManager.setParams(httpConnectionManagerParams);
	}

	private String url = null;
	private String collectionID = null;
	private String basicHostname = null;
	private int basicHostport = -1;
	private String basicAuthId = null;
	private String basicAuthPw = null;

	/**
	 * Realm the Basic credentials are scoped to, together with basicHostname and basicHostport.
	 */
	private static final String ICA_AUTH_REALM = "EnterpriseSearchRealm";

	/**
	 * constructor

	 * @param basicHostport
	 *            numeric. like 8390
	 * @param basicAuthId
	 *            user id
	 * @param basicAuthPw
	 *            password of user id
	 */
	public TakmiDocumentAddRequester(String url, String collectionID,
			String basicHostname, int basicHostport, String basicAuthId,
			String basicAuthPw) {

		// Nothing is validated here; add checks url and collectionID on each call.
		this.url = url;
		this.collectionID = collectionID;
		this.basicHostname = basicHostname;
		this.basicHostport = basicHostport;
		this.basicAuthId = basicAuthId;
		this.basicAuthPw = basicAuthPw;


	}

	/**
	 * 
	 * @param documentForAdd document to add
	 * @return response returned by the server
	 * @throws TakmiDocumentAddRequesterException
	 */
	public synchronized TakmiDocumentAddResponse add(TakmiAddedDocument documentForAdd) throws TakmiDocumentAddRequesterException {
		// url must be non-empty and parse as a URL, and collectionID must be non-null, before any
		// connection is used.
		if (url == null || "".equals(url)) {

			throw new TakmiDocumentAddRequesterException(
					"err", "parameter url is not set.");
		}

		try {
			// Parsed only to reject malformed text; the object is discarded.
			new URL(url);

		} catch (MalformedURLException e) {
			throw new TakmiDocumentAddRequesterException(
					e, "err", "parameter url is invalid. url=" + url);
		}
		if (collectionID == null) {
			throw new TakmiDocumentAddRequesterException(
					"err", "parameter collectionID is not set.");
		}

		PostMethod m = new PostMethod(url);

		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

		// The id and password are sent as form fields whether or not Basic auth is configured
		// below.
		list.add(new NameValuePair("api_username", this.basicAuthId));
		list.add(new NameValuePair("api_password", this.basicAuthPw));
		list.add(new NameValuePair("collectionId", this.collectionID));
		list.add(new NameValuePair("documentId",documentForAdd.getDocumentId()));
		list.add(new NameValuePair("format",documentForAdd.getFormat()));
		list.add(new NameValuePair("documentSource",documentForAdd.getDocumentSource()));
		list.add(new NameValuePair("crawlSpaceId",documentForAdd.getCrawlSpaceId()));
		list.add(new NameValuePair("documentDate",documentForAdd.getDocumentDateAsLongFormatString()));
		list.add(new NameValuePair("language",documentForAdd.getLanguage()));
		// All fields travel as one JSON string, e.g. fields={"title":"my title"}.
		list.add(new NameValuePair("fields",documentForAdd.getFieldsAsJson()));
		list.add(new NameValuePair("output", "json"));

		// Encodes the form pairs as UTF-8 so non-ASCII values such as Japanese text are kept.
		m.getParams().setContentCharset("UTF-8");
		m.setRequestBody(list.toArray(new NameValuePair[0]));

		HttpClient httpclient = new HttpClient(connectionManager);
		// set before the credentials, so that setAuthenticationPreemptive below is kept
		HttpClientParams params = new HttpClientParams();
		params.setConnectionManagerTimeout(httpClientConnectionManagerTimeoutMillisec);
		params.setSoTimeout(httpClientSoTimeoutMillisec);
		httpclient.setParams(params);

		// Basic auth is set only when host, port, id and password are all given; preemptive mode
		// sends the header with the first request instead of waiting for a challenge.
		if (this.basicHostname != null && this.basicHostport != -1
				&& this.basicAuthId != null && this.basicAuthPw != null) {
			Credentials basiccreds = new UsernamePasswordCredentials(
					this.basicAuthId, this.basicAuthPw);
			AuthScope authscope = new AuthScope(this.basicHostname,
					this.basicHostport, ICA_AUTH_REALM);
			httpclient.getState().setCredentials(authscope, basiccreds);
			httpclient.getParams().setAuthenticationPreemptive(true);
			m.setDoAuthentication(true);
		}

		InputStream is = null;
		TakmiDocumentAddResponse takmiresponse = null;
		try {
			httpclient.executeMethod(m);

			// The body is read and wrapped first; on a non-200 status the exception below is
			// thrown instead, so the caller never receives this wrapper.
			String response = m.getResponseBodyAsString();

			takmiresponse = new TakmiDocumentAddResponse(response);

			int statusCode = m.getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {

				String msgKey = "err";
				// For example a 401 reply yields "statuscode=401,statusline=HTTP/1.1 401
				// Unauthorized".
				String additionalInfo = "statuscode=" + statusCode
						+ ",statusline=" + m.getStatusLine();
				throw new TakmiDocumentAddRequesterException(
						msgKey, additionalInfo);
			}

		} catch (UnknownHostException e) {

			// The specific IOException subclasses are caught before the general IOException, which
			// Java requires, each mapping to its own bundle key.
			String msgKey = "err_unknownhost_exception";
			logger.log(Level.SEVERE, msgKey, e);
			throw new TakmiDocumentAddRequesterException(e, msgKey);

		} catch (ConnectException e) {

			String msgKey = "err_connect_exception";
			logger.log(Level.SEVERE, msgKey, e);
			throw new TakmiDocumentAddRequesterException(e, msgKey);

		} catch (SocketTimeoutException e) {

			String msgKey = "err_sotimeout_exception";
			logger.log(Level.SEVERE, msgKey, e);
			throw new TakmiDocumentAddRequesterException(e, msgKey);

		} catch (IOException e) {

			String msgKey = "err";
			logger.log(Level.SEVERE, msgKey, e);
			// The exception class name fills the message's {0}, e.g.
			// "java.net.NoRouteToHostException".
			String exceptionName = e.getClass().getName();
			throw new TakmiDocumentAddRequesterException(e,
					msgKey, exceptionName);

		} finally {

			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				String msgKey = "err";
				logger.log(Level.SEVERE, msgKey, e);
				throw new TakmiDocumentAddRequesterException(e,
						msgKey);
			}
			// Returns the connection to the shared pool on every path, including thrown
			// exceptions; without it the four per-host connections would run out and later calls
			// would wait out the manager timeout.
			m.releaseConnection();
		}

		return takmiresponse;
	}

	/**
	 * Renders the settings as a brace-wrapped key list; the password appears only as asterisks or
	 * null.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("className:'TakmiRequester',");
		if (url != null) {
			sb.append("url:'" + this.url + "',");
		} else {
			sb.append("url:null,");
		}
		if (collectionID != null) {
			sb.append("collectionID:'" + this.collectionID + "',");
		} else {
			sb.append("collectionID:null,");
		}
		if (basicHostname != null) {
			sb.append("basicHostname:'" + this.basicHostname + "',");
		} else {
			sb.append("basicHostname:null,");
		}
		sb.append("basicHostport:" + this.basicHostport + ",");
		if (basicAuthId != null) {
			sb.append("basicAuthId:'" + basicAuthId + "',");
		} else {
			sb.append("basicAuthId:null,");
		}
		if (basicAuthPw != null) {
			sb.append("basicAuthPw:'********'");
		} else {
			sb.append("basicAuthPw:null");
		}
		sb.append("}");

		return sb.toString();

	}

}
