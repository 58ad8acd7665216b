package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.sdk.core.contract.Check;

/**
 * Output source that represents a particular report's page rendered as being
 * viewable by its specified identification and page index.
 * 
 * @see DocumentOutputSource
 * @see ReportOutputSource
 * @see ReportPageSlotOutputSource
 */
class ReportPageOutputSource extends ReportOutputSource
{
	/**
	 * The specific, zero-based page index to be rendered.
	 * The value of {@code -1} is interpreted as being the last page available.
	 */
	private final int pageIndex;

	/**
	 * Constructor.
	 * 
	 * @param reportId
	 *            The specified identifier of the report to be viewed.
	 * @param pageIndex
	 *            The specific, zero-based page index to be rendered.
	 */
	public ReportPageOutputSource(String reportId, int pageIndex)
	{
		super(reportId);

		// Accepts -1 or more. -1 means the last page, and 0 and above are zero-based page indices.
		Check.isTrue(pageIndex > -2, "pageIndex");

		this.pageIndex = pageIndex;
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.model.viewing.ReportOutputSource#getPageRange
	 * ()
	 */
	@Override
	public String getPageRange()
	{
		assert !Strings.isEmpty(reportId);

		// Converts the zero-based index to one-based. For report "3", index 0 gives "3:1", index 4
		// gives "3:5", and -1 gives "3:last".
		return new StringBuilder(reportId).append(':')
				.append((-1 == pageIndex) ? "last" : Integer.toString(pageIndex + 1)).toString();
	}
}
