package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;

/**
 * Represents the content of an entire document.
 */
final class DocumentOutputSource implements IReportEngineOutputSource
{
	/**
	 * Builds a new whole document output source specification.
	 */
	public DocumentOutputSource()
	{
		// Nothing to do.
	}

	/**
	 * Retrieves the output source ID appropriate when retrieving the output for
	 * an entire document.
	 * 
	 * @return The document "all" string.
	 */
	public String getPageRange()
	{
		// Fixed token for the whole document. The object holds no state.
		return "all";
	}
}
