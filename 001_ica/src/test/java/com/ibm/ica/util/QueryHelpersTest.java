package com.ibm.ica.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

public class QueryHelpersTest {

	// the wildcard limit is process-wide and cannot be switched off, so all of its cases stay here
	@Test
	public void convertWrapsNormalisesAndLimitsWildcards() {
		assertEquals("(a'b-c)", EsStringConverter.convert("a’b–c"));
		assertEquals("a•b", EsStringConverter.convert2("a・b"));
		assertEquals("( )", EsStringConverter.convert("(a"));
		assertEquals("( )", EsStringConverter.convert(")a("));
		assertEquals("a*b?c*", EsStringConverter.convertSuggestQuery("a*b?c*"));

		Properties props = new Properties();
		props.setProperty("query_wildcards_limit.enabled", "true");
		props.setProperty("query_wildcards_limit.max", "2");
		EsStringConverter.init(props);
		assertEquals("(a*b?)", EsStringConverter.convert("a*b?"));
		assertEquals("( )", EsStringConverter.convert("a*b?c＊"));
		assertEquals("", EsStringConverter.convertSuggestQuery("a*b?c*"));

		props.setProperty("query_wildcards_limit.enabled", "false");
		EsStringConverter.init(props);
		assertEquals("", EsStringConverter.convertSuggestQuery("a*b?c*"));
	}

	@Test
	public void sjisConverterMapsBulletBack() {
		assertEquals("a・b", EsStringConverterForSJIS.convert("a•b"));
	}

	@Test
	public void escapeEsQueryEscapesCharactersAndWholeOperators() {
		assertEquals("a\\-b \\AND c\\\\ and ANDROID", EsStringEscapeUtils.escapeEsQuery("a-b AND c\\ and ANDROID"));
		assertEquals("x  \\(y\\)", EsStringEscapeUtils.escapeEsQuery(" x　 (y)  "));
		assertNull(EsStringEscapeUtils.escapeEsQuery(null));
	}

	@Test
	public void stringUtilsRemovesTagsAndUnescapes() {
		assertEquals("hi x", StringUtils.removeTags("<b>hi</b> x"));
		assertEquals("<a> \"&", StringUtils.unEscapeHtml("&lt;a&gt; &quot;&amp;"));
		assertEquals("＜a＞", StringUtils.unEscapeHtmlForHighlightInfo("&lt;a&gt;"));
		assertFalse(StringUtils.hasWildcardsOverLimit("***", -1));
		assertTrue(StringUtils.hasWildcardsOverLimit("？", 0));
	}
}
