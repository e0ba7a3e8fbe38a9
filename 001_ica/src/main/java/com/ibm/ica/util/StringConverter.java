/*
 * Applies every key-to-value replacement from a private map to a string, with each key replaced
 * everywhere it occurs.
 */
package com.ibm.ica.util;

import java.util.HashMap;
import java.util.Set;

public class StringConverter {

	private HashMap<String,String> conversionMap = new HashMap<String,String>();

	public void init(HashMap<String,String> map) {
		// Copies the caller's map, so later changes to it have no effect here.
		conversionMap = new HashMap<String,String>(map);
	}

	public String convert(String s) {
		if (s == null) {
			return null;
		}
		Set<String> keyset = conversionMap.keySet();
		// HashMap iteration order is unspecified, so if a value contains another key, the result
		// can depend on that order.
		for (String key: keyset) {
			s = s.replace(key, conversionMap.get(key));
		}
		return s;
	}



}
