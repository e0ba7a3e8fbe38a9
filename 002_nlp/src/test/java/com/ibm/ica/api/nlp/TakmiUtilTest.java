package com.ibm.ica.api.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TakmiUtilTest {

	@Test
	public void matchesFacetsAndFindsParentPath() {
		assertTrue(TakmiUtil.matchFacet(".a", ".a"));
		assertTrue(TakmiUtil.matchFacet(".a", ".a.b"));
		assertFalse(TakmiUtil.matchFacet(".a", ".ab"));
		assertFalse(TakmiUtil.matchFacet(null, ".a"));
		assertEquals(".a.b", TakmiUtil.getParentFacetPath(".a.b.c"));
		assertEquals("", TakmiUtil.getParentFacetPath(".a"));
	}

	@Test
	public void userKeywordNeedsSamePositionUnderUserFacet() {
		TakmiKeyword general = new TakmiKeyword("._word", 3, 7);
		TakmiKeyword[] keywords = { null, new TakmiKeyword("._noun", 3, 7), new TakmiKeyword(".user.dict", 3, 8) };
		assertFalse(TakmiUtil.isUserKeyword(general, keywords, ".user"));

		keywords[0] = new TakmiKeyword(".user.dict", 3, 7);
		assertTrue(TakmiUtil.isUserKeyword(general, keywords, ".user"));
		assertFalse(TakmiUtil.isUserKeyword(general, keywords, ".other"));
		assertFalse(TakmiUtil.isUserKeyword(keywords[0], keywords, ".user"));
	}
}
