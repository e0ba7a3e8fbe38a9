package com.ibm.ica.api.nlp;

/**
 * A keyword found in a text: its facet path (such as ".a.b") and its begin and end positions.
 */
public class TakmiKeyword {

	private String path;

	private int begin;

	private int end;

	public TakmiKeyword(String path, int begin, int end) {
		this.path = path;
		this.begin = begin;
		this.end = end;
	}

	public String getPath() {
		return path;
	}

	public int getBegin() {
		return begin;
	}

	public int getEnd() {
		return end;
	}

}
