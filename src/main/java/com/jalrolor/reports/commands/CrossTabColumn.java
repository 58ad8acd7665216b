package com.jalrolor.reports.commands;

/**
 * A column header of a cross-tab grid. The cross-tab object calls it a row element: it holds one
 * of the object's row groups.
 */
public class CrossTabColumn extends SourceSection
{
    public CrossTabColumn(CrossTabGrid grid, short position)
    {
        super(grid, position);
    }

    /**
     * A column for the given row section, in the same grid.
     */
    public CrossTabColumn(FieldListSection row)
    {
        super(row.getCrossTabObject(), row.getGroupNumber());
    }
}
