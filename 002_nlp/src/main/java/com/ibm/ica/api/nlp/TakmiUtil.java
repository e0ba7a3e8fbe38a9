/*
 * Static helpers for dot-separated facet paths and keyword spans. isUserKeyword builds on the
 * others: a keyword whose path starts with PATH_GENERAL counts as a user keyword when another,
 * non-general keyword has exactly the same begin and end and a path equal to or below
 * userFacetPath.
 */
package com.ibm.ica.api.nlp;

public class TakmiUtil {

	public static final String PATH_GENERAL = "._";

	private TakmiUtil() {
		// do nothing
	}

	public static boolean matchFacet(String facetParent, String childOrSameFacet) {
		boolean ret = false;
		if ((facetParent == null) || (childOrSameFacet == null)) {
			return false;
		}
		// The appended dot keeps ".a" from matching ".ab", while ".a.b" and ".a" itself match.
		if (childOrSameFacet.equals(facetParent) 
				|| childOrSameFacet.startsWith(facetParent + ".")) {
			ret = true;
		}
		return ret;
	}

	public static String getParentFacetPath(String childpath) {
		if (childpath == null) {
			return null;
		}
		// paths start with ".", so the first segment is empty and the last one is dropped
		String[] ss = childpath.split("\\.");
		// Example: ".a.b.c" splits into "", "a", "b", "c" and yields ".a.b"; "." and ".a" both
		// yield "".
		if (ss.length == 0) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ss.length - 2; i++) {
				sb.append(".");
				sb.append(ss[i + 1]);
			}
			return sb.toString();
		}
	}

	public static boolean isUserKeyword(TakmiKeyword generalKeyword, TakmiKeyword[] keywords, String userFacetPath) {
		if (generalKeyword == null) {
			return false;
		}
		if (keywords == null) {
			return false;
		}
		if (!isGeneralKeyword(generalKeyword)) {
			return false;
		}
		for (TakmiKeyword kwd : keywords) {
			if (kwd == null) {
				continue;
			}
			if (!isSamePositionKeyword(generalKeyword, kwd)) {
				continue;
			}
			if (isGeneralKeyword(kwd)) {
				continue;
			}
			// A null userFacetPath makes matchFacet false, so no keyword qualifies.
			if (!matchFacet(userFacetPath, kwd.getPath())) {
				continue;
			}
			return true;
		}
		return false;
	}

	public static boolean isGeneralKeyword(TakmiKeyword kwd) {
		if (kwd == null) {
			return false;
		}
		if (kwd.getPath() == null) {
			return false;
		}
		if (kwd.getPath().startsWith(PATH_GENERAL)) {
			return true;
		}
		return false;
	}

	public static boolean isSamePositionKeyword(TakmiKeyword kwd1, TakmiKeyword kwd2) {
		if (kwd1 == null || kwd2 == null) {
			return false;
		}
		// Spans must match exactly, so overlap alone is not enough.
		if (kwd1.getBegin() == kwd2.getBegin() 
				&& kwd1.getEnd() == kwd2.getEnd()) {
			return true;
		}
		return false;
	}

}
