package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.sdk.core.contract.Check;

/**
 * Output source that represents a particular slot's region of a report's page rendered as being
 * viewable by its specified identification and slot indices.
 * 
 * @see DocumentOutputSource
 * @see ReportOutputSource
 * @see ReportPageOutputSource
 */
public class ReportPageSlotOutputSource extends ReportOutputSource
{
	/**
	 * The specific, zero-based horizontal slot index for which a region
	 * on a page will be rendered.
	 */
	private final int horzSlotIndex;

	/**
	 * The specific, zero-based vertical slot index for which a region
	 * on a page will be rendered.
	 */
	private final int vertSlotIndex;

	/**
	 * Constructor.
	 * 
	 * @param reportId
	 *            The specified identifier of the report to be viewed.
	 * @param horzSlotIndex
	 *            The specific, zero-based horizontal slot index for which
	 *            a page-slot's region will be rendered.
	 * @param vertSlotIndex
	 *            The specific, zero-based vertical slot index for which
	 *            a page-slot's region will be rendered.
	 */
	public ReportPageSlotOutputSource(String reportId, int horzSlotIndex, int vertSlotIndex)
	{
		super(reportId);

		// Zero-based indexing is assumed for both indices; -1 stands for the last slot.
		Check.isTrue(horzSlotIndex >= -1, "horzSlotIndex");
		Check.isTrue(vertSlotIndex >= -1, "vertSlotIndex");

		this.horzSlotIndex = horzSlotIndex;
		this.vertSlotIndex = vertSlotIndex;
	}

	/*
	 * Intentional non-Javadoc.
	 * 
	 * @see
	 * com.torvevia.rebean.wi.impl.model.viewing.ReportOutputSource#getPageRange
	 * ()
	 */
	@Override
	public final String getPageRange()
	{
		// The method is final, so subclasses cannot change this range format.
		assert !Strings.isEmpty(reportId);
		assert horzSlotIndex >= -1;
		assert vertSlotIndex >= -1;

		// Each index is shifted to one-based, and -1 becomes "last". For example, report "3" with
		// horizontal 0 and vertical -1 gives "3:[1,last]", and with 2 and 1 gives "3:[3,2]".
		return new StringBuilder(reportId).append(':')
				.append('[')
				.append((-1 == horzSlotIndex) ? "last" : horzSlotIndex + 1)
				.append(',')
				.append((-1 == vertSlotIndex) ? "last" : vertSlotIndex + 1)
				.append(']')
				.toString();
	}
}
