/*
 * Normalizes search query strings: a shared StringConverter replaces apostrophe, dash and
 * middle-dot variants with one form each, then an optional wildcard limit can blank the whole
 * query. The static block loads the default map through reset(), and init(Properties) turns the
 * limit on afterwards. convert, convert2 and convertSuggestQuery all go through convertCommon and
 * differ only in how they wrap or treat its result.
 */
package com.ibm.ica.util;

import java.util.HashMap;
import java.util.Properties;

public class EsStringConverter {
	
	private static StringConverter converter = new StringConverter();
	
	static boolean queryWildcardsLimitEnabled = false;
	
	static int queryWildcardsLimitMax = -1;

	static {
		// static初期化のときには常に必要 （reset()の呼び出し順に注意）
		reset();

		queryWildcardsLimitEnabled = false;
		queryWildcardsLimitMax = -1;
	}

	public static void reset() {
		HashMap<String, String> conversionMap = new HashMap<String, String>();
		conversionMap.put("’", "'");
		conversionMap.put("‘", "'");
		conversionMap.put("‐", "-");
		conversionMap.put("‒", "-");
		conversionMap.put("–", "-");
		conversionMap.put("—", "-");
		conversionMap.put("−", "-");
		conversionMap.put("・", "•");
		conversionMap.put("･", "•");
		converter.init(conversionMap);
	}

	private EsStringConverter() {
	}


	/**
	 * The limit is turned on only when the enabled property is exactly "true" and max parses to a
	 * positive int. A missing or non-numeric max throws NumberFormatException, which is swallowed,
	 * and a max of "0" is ignored, so in those cases the earlier settings remain.
	 */
	public static void init(Properties props) {
		String enabled = (String) props.get("query_wildcards_limit.enabled");
		if (enabled != null && "true".equals(enabled)) {
			String max = (String) props.get("query_wildcards_limit.max");
			try {
				int m = Integer.parseInt(max);
				if (m > 0) {
					queryWildcardsLimitEnabled = true;
					queryWildcardsLimitMax = m;
				}
			} catch (NumberFormatException e) {
				/* ignore */
			}
		}
	}

	/**
	 * Replaces the whole conversion map rather than merging into it, so the defaults are lost
	 * until reset() is called.
	 */
	public static void init(HashMap<String, String> map) {
		converter.init(map);
	}

	public static String convertCommon(String query) {
		
		// 文字列変換
		String s = converter.convert(query);
		
		// ワイルドカード制限
		if (queryWildcardsLimitEnabled && query != null) {
			// The count is taken on the original query, not the converted one. With a limit of 2,
			// "a*b*c*" has three wildcards and yields a single space.
			if (StringUtils.hasWildcardsOverLimit(query, queryWildcardsLimitMax)) {
				return " ";
			}
		}
		
		return s;
	}

	// 前後に () で囲う
	public static String convert(String query) {
		if (isWellFormedEsQuery(query)) {
			return "(" + convertCommon(query) + ")";
		} else {
			return "( )";
		}
	}

	// 前後に () で囲わない
	public static String convert2(String query) {
		return convertCommon(query);
	}
	
	// Suggest独自仕様
	// ワイルドカード制限に掛かった場合には空文字列にする
	public static String convertSuggestQuery(String query) {
		query = convertCommon(query);
		// A query that converts to a single space, whether blanked or just " " itself, also
		// becomes the empty string.
		if (query != null && query.equals(" ")) {
			return "";
		} else {
			return query;
		}
	}
	

	// ()の対応関係を検査
	public static boolean isWellFormedEsQuery(String q) {
		if (q == null) { // nullは正常とみなす
			return true;
		}
		int countForm = 0;
		for (int n = 0; n < q.length(); n++) {
			char c = q.charAt(n);
			if (c == '(') {
				countForm++;
			} else if (c == ')') {
				countForm--;
			}
			// A negative depth means a ')' came before its matching '('. For example, ")(" fails
			// on its first character even though its counts balance.
			if (countForm < 0) {
				return false;
			}
		}
		if (countForm == 0) {
			return true;
		} else {
			return false;
		}
	}


}
