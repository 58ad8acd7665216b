package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

/**
 * 
 * Represents a regular page range output source that identifies a report
 * element by its reference rather than by report ID.
 */
class ReportElementPageOutputSource implements IReportEngineOutputSource
{
	/**
	 * The element reference.
	 */
	private final String reference;
	/**
	 * Optional page index of the referenced report.
	 */
	private final int pageIndex;

	public ReportElementPageOutputSource(final String reference, final int pageIndex)
	{
		Check.isNotEmpty(reference, "reference");
		// -1 means all pages, and smaller values are rejected.
		Check.isTrue(pageIndex > -2, "pageIndex");

		this.reference = reference;
		this.pageIndex = pageIndex;
	}

	/**
	 * Produces a referenced output source specification using the <tt>iref:</tt>
	 * notation.
	 * 
	 * @return The page range output source specification.
	 */
	public String getPageRange()
	{
		assert !Strings.isEmpty(reference);
		assert pageIndex > -2;

		StringBuilder pageRange = new StringBuilder("iref:").append(reference);
		
		// pageIndex == -1 means all pages, no need to output anything more.
		if (pageIndex != -1)
		{
			// The page is written one-based. For example, reference "R" with pageIndex 2 gives
			// "iref:R@3", and pageIndex -1 gives just "iref:R".
			pageRange.append('@').append(pageIndex + 1);
		}

		return pageRange.toString();
	}
}
