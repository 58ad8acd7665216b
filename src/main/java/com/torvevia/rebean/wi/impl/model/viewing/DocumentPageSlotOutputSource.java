package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSource;
import com.torvevia.sdk.core.contract.Check;

/**
 * Represents information about a single page slot as identified by two zero
 * based indices in both dimensions.
 * 
 */
public class DocumentPageSlotOutputSource implements IReportEngineOutputSource
{
	/**
	 * The zero-based index, in the horizontal or X axis direction, of the
	 * requested slot.
	 */
	private final int horzSlotIndex;

	/**
	 * The zero-based index, in the vertical or Y axis direction, of the
	 * requested slot.
	 */
	private final int vertSlotIndex;

	/**
	 * Builds a new page slot output source from two zero-based page slot
	 * indices.
	 * 
	 * @param horzSlotIndex The zero-based index of the slot along the
	 *            horizontal or X axis.
	 * @param vertSlotIndex The zero-based index of the slot along the vertical
	 *            or Y axis.
	 */
	public DocumentPageSlotOutputSource(final int horzSlotIndex, final int vertSlotIndex)
	{
		// Negative indices are rejected here, so the assertions in getPageRange hold for every
		// constructed instance.
		Check.isTrue(horzSlotIndex > -1, "horzSlotIndex");
		Check.isTrue(vertSlotIndex > -1, "vertSlotIndex");

		this.horzSlotIndex = horzSlotIndex;
		this.vertSlotIndex = vertSlotIndex;
	}

	/**
	 * The output source ID is represented as two, one based indices enclosed in
	 * hard brackets.
	 */
	public final String getPageRange()
	{
		assert horzSlotIndex > -1;
		assert vertSlotIndex > -1;

		// Example: (0, 2) gives "[1,3]". An index of Integer.MAX_VALUE wraps to a negative number
		// when 1 is added.
		return new StringBuilder().append('[')
		// Internally, indices are zero-based, but in output they are one-based.
				.append(horzSlotIndex + 1).append(',').append(vertSlotIndex + 1).append(']').toString();
	}
}
