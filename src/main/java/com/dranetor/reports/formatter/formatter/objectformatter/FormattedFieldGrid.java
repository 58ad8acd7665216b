/*
 * Acts as a container for the formatted field objects of a grid cell, with each child's relative
 * position taken from the grid cell for its field object.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.GridCell;

/** Formatted Field Grid */
public class FormattedFieldGrid extends FormattedObjectContainer
{
	private final GridCell gridCell;

	FormattedFieldGrid(GridCell grid)
	{
		// The count passed on is rows times columns, for example 12 for a 3×4 grid.
		super(null, null, grid.getNRows() * grid.getNColumns());
		this.gridCell = grid;
	}

	@Override
	protected TwipPoint getRelativePosition(IFormattedObject fobj)
	{
		// Each child's internal object must be a FieldObject, otherwise the cast throws
		// ClassCastException.
		return this.gridCell.getRelativePos((FieldObject) fobj.getInternalFormattedObject());
	}

	//return the name of the object
	public String getObjectName()
	{
		return "FormattedFieldGrid";
	}

	//return the Tool Tip Text of the object

	public String getToolTipText()
	{
		return "";
	}

	public Object getInternalFormattedObject()
	{
		// The grid has no design object of its own, so this returns null.
		return null;
	}

	@Override
	public String toString()
	{
		return "Formatted Field Grid";
	}

}
