package com.ibm.ica.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

	private ExceptionUtils() {
	}

	// Throwable#printStackTrace()の出力を文字列で返す
	public static String getStackTrace(Throwable th) {
		StringWriter sw = new StringWriter();
		th.printStackTrace(new PrintWriter(sw, true));
		return sw.toString();
	}

}
