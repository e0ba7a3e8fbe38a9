/*
 * Escapes a query in two passes: each reserved character gets a backslash, then the string is
 * split on spaces and whole tokens that match operator keywords are prefixed with a backslash.
 */
package com.ibm.ica.util;

import java.util.HashMap;

public class EsStringEscapeUtils {

	static HashMap<Character, String> charConversionMap = new HashMap<Character, String>();
	static HashMap<String, String> strConversionMap = new HashMap<String, String>();
	
	/**
	 * Single-character keys go to the per-character map and longer keys go to the token map. Null
	 * or empty keys and null values are skipped.
	 */
	private static void putValues(String s1, String s2) {
		if (s1== null || s2 == null || s1.equals("")) {
			return;
		}
		if (s1.length() == 1) {
			charConversionMap.put(s1.charAt(0), s2);
		} else {
			strConversionMap.put(s1, s2);
		}
	}

	static {
		// The backslash is escaped in the same per-character pass, so backslashes added for other
		// characters are never doubled.
		putValues("\\", "\\\\");
		putValues("\"", "\\\"");
		putValues("~", "\\~");		// 1文字
		putValues("^", "\\^");		// 1文字
		putValues("|", "\\|");		// 1文字
		putValues("-", "\\-");		// 1文字
		putValues("+", "\\+");		// 1文字
		putValues(":", "\\:");		// 1文字
		putValues(";", "\\;");		// 1文字
		putValues("=", "\\=");		// 1文字
		putValues("(", "\\(");		// 1文字
		putValues(")", "\\)");		// 1文字
		putValues("{", "\\{");		// 1文字
		putValues("}", "\\}");		// 1文字
		putValues("[", "\\[");		// 1文字
		putValues("]", "\\]");		// 1文字
		putValues("/", "\\/");		// 1文字
		putValues("<", "\\<");		// 1文字
		putValues(">", "\\>");		// 1文字
		putValues("$", "\\$");		// 1文字
		putValues("#", "\\#");		// 1文字
		putValues("@", "\\@");		// 1文字
		putValues("!", "\\!");		// 1文字
		
		// These match only whole, case-sensitive tokens, so "and" or "ANDROID" stay unchanged.
		putValues("AND", "\\AND");
		putValues("OR", "\\OR");
		putValues("WITHIN", "\\WITHIN");
		putValues("INORDER", "\\INORDER");
		putValues("SENTENCE", "\\SENTENCE");
	}

	public static String escapeEsQuery(String s) {
		
		if (s == null) {
			return null;
		}
		
		// 1. まず、予約文字をエスケープする (\を\\にするなど）
		StringBuffer escaped = new StringBuffer();
		for (int n = 0; n < s.length(); n++) {
			char c = s.charAt(n);
			if (charConversionMap.containsKey(c)) {
				escaped.append(charConversionMap.get(c));
			} else {
				escaped.append(c);
			}
		}
		
		// 2. 　次に、文字列を半角スペースを区切りとして単語に分割する（全角空白も半角にする）
		StringBuffer escaped2 = new StringBuffer();
		// Full-width spaces become half-width before splitting. A limit of 0 drops trailing empty
		// tokens, so trailing spaces vanish.
		String[] tokens = escaped.toString().replace("　", " ").split(" ", 0);
		for (String token: tokens) {
			// A separator is added only once the output is non-empty, so leading spaces are
			// dropped while inner ones survive. For example, " a  b" becomes "a  b".
			if (escaped2.toString().length() > 0) {
				escaped2.append(" ");
			}
			// Tokens are looked up after character escaping, so "(AND" has already become "\(AND"
			// and is not treated as a keyword.
			if (strConversionMap.containsKey(token)) {
				escaped2.append(strConversionMap.get(token));
			} else {
				escaped2.append(token);
			}
		}
		
		// 3. 分解した文字列を再結合
		return escaped2.toString();
	}

}
