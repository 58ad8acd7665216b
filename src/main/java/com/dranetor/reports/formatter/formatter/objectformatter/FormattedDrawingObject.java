/*
 * Serves as the abstract base for drawing objects that are formatted at a given size with no
 * parent or object state. It never anchors objects or forces page breaks, and it writes its
 * archive record as two corner points followed by three compressed indices into encapInfo.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.DrawingObject;

/** Base class for formatted drawing objects */
abstract public class FormattedDrawingObject extends FormattedReportObject
{

	static final boolean $assertionsDisabled = !(FormattedDrawingObject.class).desiredAssertionStatus();

	// constructor
	protected FormattedDrawingObject(DrawingObject di, TwipSize size, FormatterContext context)
	{
		// No parent or object state is passed, and the size comes from the caller rather than from
		// layout.
		super(null, null, di, context);
		setSize(size);
	}

	@Override
	public String toString()
	{
		return "Formatted drawing object (" + reportObject.getName() + ")";
	}

	@Override
	public boolean canAnchorObjects()
	{
		return false;
	}

	DrawingObject getDrawingObject()
	{
		return (DrawingObject) this.reportObject;
	}

	/**
	 * Writes the corners shifted by the page offset, then the encapInfo indices of the drawing
	 * object, its properties and its adornment, all three of which must have been registered
	 * beforehand. Example: size 1440×720 with offset (100,200) stores (100,200) and (1540,920). A
	 * SaveLoadException is logged and rethrown as an EncapsulationException with the original as
	 * its cause.
	 */
	@Override
	public void encapsulate(EncapsulationInfo encapInfo, ReportArchive writer) throws EncapsulationException, ArchiveException
	{
		try
		{
			// top left and bottom right corners, shifted by the page offset
			TwipSize positionInPageOffset = encapInfo.getPositionInPageOffset();
			TwipPoint topLeft = TwipPoint.ZERO_POSITION.addOffset(positionInPageOffset);
			TwipPoint bottomRight = TwipPoint.ZERO_POSITION.addOffset(getSize()).addOffset(positionInPageOffset);
			topLeft.store(writer);
			bottomRight.store(writer);

			// An index of -1 means the object was never registered; this is checked only when
			// assertions are enabled, and otherwise -1 is written as is.
			int index = encapInfo.indexOf(getDrawingObject());
			if (!$assertionsDisabled && index == -1)
			{
				throw new AssertionError("Cannot find drawing object in encapInfo");
			}

			writer.storeInt16Compressed(index);

			// object properties
			index = encapInfo.indexOf(getObjectProperties());
			if (!$assertionsDisabled && index == -1)
			{
				throw new AssertionError("Cannot find object properties in encapInfo");
			}
			writer.storeInt16Compressed(index);

			// object adornment
			index = encapInfo.indexOf(getAdornment());
			if (!$assertionsDisabled && index == -1)
			{
				throw new AssertionError("Cannot find adornment in encapInfo");
			}
			writer.storeInt16Compressed(index);
		}
		catch (SaveLoadException ex)
		{
			ErrorLog.record(ex);
			throw new EncapsulationException("", ex);
		}
	}

	@Override
	public boolean needNewPageBefore()
	{
		return false;
	}

	@Override
	public boolean needNewPageAfter()
	{
		return false;
	}

}
