/*
 * Converts the bullet character back to the middle dot, the reverse of one mapping in
 * EsStringConverter, using its own StringConverter instance.
 */
package com.ibm.ica.util;

import java.util.HashMap;

public class EsStringConverterForSJIS {
	
	private static StringConverter converter;

	static {
		// static初期化のときには常に必要（呼び出し順を注意）
		converter = new StringConverter();
		reset();
	}
	
	public static synchronized void reset() {
		HashMap<String, String> conversionMap = new HashMap<String, String>();
		conversionMap.put("•", "・");
		converter.init(conversionMap);
	}
	
	private EsStringConverterForSJIS() {
	}
	
	/**
	 * Replaces the default map entirely; call reset() to restore the bullet mapping.
	 */
	public static void init(HashMap<String,String> map) {
		converter.init(map);
	}
	
	public static String convert(String str) {
		return converter.convert(str);
	}

}
