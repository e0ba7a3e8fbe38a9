/*
 * Exception whose text comes from a resource bundle: each constructor looks up a message pattern
 * by key, fills it with the given parameters, and also looks up a message id under the key plus
 * "_id". getMessage returns the formatted text, and getDetail adds stack traces of this exception
 * and of any wrapped throwable.
 */
package com.ibm.ica.api.document.add;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Class for Exception used in TakmiDocumentAddRequester class
 */
public class TakmiDocumentAddRequesterException extends Exception {

	private static final long serialVersionUID = 1L;

	private final static String BUNDLE_NAME = "com.ibm.ica.api.document.add.Message";

	private final static String BUNDLE_KEY_POSTFIX = "_id";

	/**
	 * Loaded per instance; a missing msgKey or id entry throws MissingResourceException from the
	 * constructor.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

	private String msgFormatted = null;

	private String messageID = null;

	private String detail = null;

	/**
	 * Wrapped cause, kept here rather than passed to the superclass, and printed only by
	 * getDetail.
	 */
	private Throwable th;

	public TakmiDocumentAddRequesterException(Throwable th, String msgKey,
			Object... params) {
		this.th = th;

		String msg = rb.getString(msgKey);

		String msgFormatted = MessageFormat.format(msg, params);

		// With no parameters, {0} is filled with an empty string instead of staying as the literal
		// "{0}".
		if (params.length == 0) {
			msgFormatted = MessageFormat.format(msg, "");
		}

		// For key "err" the id is read from "err_id".
		String msgId = rb.getString(msgKey + BUNDLE_KEY_POSTFIX);

		this.msgFormatted = msgFormatted;
		this.messageID = msgId;
	}

	public TakmiDocumentAddRequesterException(String msgKey, Object... params) {

		String msg = rb.getString(msgKey);

		String msgFormatted = MessageFormat.format(msg, params);

		if (params.length == 0) {
			msgFormatted = MessageFormat.format(msg, "");
		}

		String msgId = rb.getString(msgKey + BUNDLE_KEY_POSTFIX);

		this.msgFormatted = msgFormatted;
		this.messageID = msgId;
	}

	public String getMessage() {
		return msgFormatted;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getMsgFormatted() {
		return msgFormatted;
	}

	public String getMessageID() {
		return messageID;
	}

	public String getDetail() {
		StringBuffer sb = new StringBuffer();
		sb.append("detail:" + detail + ",");
		sb.append("this:" + com.ibm.ica.util.ExceptionUtils.getStackTrace(this));
		if (th != null) {
			sb.append(",");
			sb.append("th:"
					+ com.ibm.ica.util.ExceptionUtils.getStackTrace(th));
		}
		return sb.toString();
	}

}
