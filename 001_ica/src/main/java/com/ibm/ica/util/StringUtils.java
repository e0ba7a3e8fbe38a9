/*
 * Provides text helpers: a wildcard counter used for query limits, a tag stripper driven by a
 * small state machine, and two entity decoders.
 */
package com.ibm.ica.util;

public class StringUtils {
	
	private static final String quot1 = "&quot;";
	private static final String quot2 = "\"";
	private static final String lt1 = "&lt;";
	private static final String lt2 = "<";
	private static final String gt1 = "&gt;";
	private static final String gt2 = ">";
	private static final String amp1 = "&amp;";
	private static final String amp2 = "&";
	
	/**
	 * A negative limit means no limit. Half- and full-width '*' and '?' all count, and the method
	 * returns as soon as the count passes the limit. With limit 1, "a?b*" is true at '*', and with
	 * limit 0 any wildcard is true.
	 */
	public static boolean hasWildcardsOverLimit(String s, int limit) {
		if (limit < 0) {
			return false; //無制限
		} else {
			int count = 0;
			for (int n = 0; n < s.length(); n++) {
				char c = s.charAt(n);
				if (c == '*' || c == '?' || c == '？' || c == '＊') {
					count++;
					if (count > limit) {
						return true;
					}
				}
			}
			return false;
		}
	}
	
	
	// HTMLタグを除去する
	public static String removeTags(String html) {
		if (html == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Only the text following the first tag is kept in state 2. The next '<' enters state 3,
		// which skips until '>' and then returns to plain text. For example, "<em>foo</em>bar"
		// becomes "foobar".
		int status = 0; // 0:html text, 1:inside of '<', 2:inside of '>', 3:should not be appended
		boolean seenText = false;
		int highlightBegin = -1;
		int highlightBeginEnd = -1;
		for (int i = 0; i < html.length(); i++) {
			char c = html.charAt(i);
			if (status == 0 && c == '<') {
				status = 1;
			} else if (status == 1 && c == '>') {
				status = 2;
			} else if (status == 2 && c == '<') {
				highlightBegin = -1;
				highlightBeginEnd = -1;
				seenText = false;
				status = 3;
			} else if (status == 3 && c == '>') {
				status = 0;
			} else if (status == 0 || status == 2) {
				sb.append(c);
				if (status == 2 && !seenText) {
					seenText = true;
				}
			}
		}
		return sb.toString();
	}
	
	public static String unEscapeHtml(String html) {
		if (html == null) {
			return null;
		}
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
		return html.replace(gt1, gt2).replace(lt1, lt2).replace(quot1, quot2).replace(amp1, amp2);
		
	}

	// タグ除去したあとのハイライト情報用のエンコード変換
	public static String unEscapeHtmlForHighlightInfo(String html) {
		// Null gives null. As in unEscapeHtml, &amp; is decoded last, so "&amp;gt;" stays "&gt;".
		if (html == null) {
			return null;
		}
		// Unlike unEscapeHtml, &lt; and &gt; decode to full-width ＜ and ＞, not to half-width < and
		// >.
		return html.replace(gt1, "＞").replace(lt1, "＜").replace(quot1, quot2).replace(amp1, amp2);
		
	}

}
