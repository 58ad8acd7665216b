package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.sdk.core.contract.Check;

/**
 * @see ReportOutputSource
 */
class ConsecutiveReportPagesOutputSource extends ReportOutputSource
{
	private final int fromIndex;
	private final int toIndex;

	/**
	 * @see ReportOutputSource#ReportOutputSource(String)
	 * @param fromIndex Zero-based index of the "from" page for the range.
	 *            Cannot be negative.
	 * @param toIndex Zero-based index of the "to" page for the range, or -1 if
	 *            the range is all pages from the "from" index. Must not be
	 *            smaller than {@code fromIndex} unless it is -1.
	 */
	public ConsecutiveReportPagesOutputSource(final String reportId, final int fromIndex, final int toIndex)
	{
		super(reportId);

		// fromIndex must be zero or more. toIndex is -1 for "through the last page", or else not
		// below fromIndex.
		Check.isTrue(fromIndex > -1, "fromIndex");
		Check.isTrue(toIndex > -2, "toIndex"); // note: last page index can be -1, meaning all pages.
		Check.isTrue(toIndex == -1 || toIndex >= fromIndex, null);

		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public String getPageRange()
	{
		assert !Strings.isEmpty(reportId);

		// Example: reportId "R1", from 0, to 2 gives "R1:1-3". With toIndex -1 it gives
		// "R1:1-last". An index of Integer.MAX_VALUE wraps to a negative number when 1 is added.
		StringBuilder buffer = new StringBuilder(reportId);
		buffer.append(':');

		// Note: internally, indices are zero-based, but in output they are one-based.
		buffer.append(Integer.toString(fromIndex + 1));

		buffer.append('-');
		buffer.append(toIndex == -1 ? "last" : Integer.toString(toIndex + 1));

		return buffer.toString();
	}
}
