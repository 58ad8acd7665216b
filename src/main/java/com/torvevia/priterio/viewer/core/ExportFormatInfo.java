/*
 * Holds one export format's number, display name, file extension and whether it supports page
 * ranges, all fixed by the constructor and afterwards only read through the getters.
 */
package com.torvevia.priterio.viewer.core;

public class ExportFormatInfo {

	private int formatN;
	private String formatName;
	private String extension;
	private boolean supportsPageRanges;

	public ExportFormatInfo (int formatN_, String formatName_, String extension_, boolean supportsPageRanges_) {
		formatN = formatN_;
		formatName = formatName_;
		extension = extension_;
		supportsPageRanges = supportsPageRanges_;
	}

	public int getFormatN () {
		return formatN;
	}

	public String getFormatName () {
		return formatName;
	}

	public String getExtension () {
		return extension;
	}

	public boolean formatSupportsPageRanges () {
		return supportsPageRanges;
	}
}
