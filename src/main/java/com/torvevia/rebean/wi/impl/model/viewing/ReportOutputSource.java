package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

/**
 * Output source that represents an entire report rendered as being
 * viewable by its specified identification.
 * 
 * @see DocumentOutputSource
 * @see ReportPageOutputSource
 * @see ReportPageSlotOutputSource
 */
class ReportOutputSource implements IReportEngineOutputSource
{
	/**
	 * The specified identifier of the report to be viewed.
	 */
	protected final String reportId;

	/**
	 * Constructor.
	 * 
	 * @param reportId
	 *            The specified identifier of the report to be viewed.
	 */
	public ReportOutputSource(String reportId)
	{
		// The report ID must be non-empty.
		Check.isNotEmpty(reportId, "reportId");

		this.reportId = reportId;
	}

	/*
	 * Intentionally non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource#
	 * getPageRange()
	 */
	public String getPageRange()
	{
		assert !Strings.isEmpty(reportId);

		// Yields "<reportId>:all"; for example, report "3" gives "3:all".
		return new StringBuilder(reportId).append(':').append("all").toString();
	}
}
