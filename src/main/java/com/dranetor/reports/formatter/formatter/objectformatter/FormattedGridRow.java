package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;

/**
 * A formatted row of a grid, made from a row of the grid definition.
 */
public class FormattedGridRow extends FormattedGridGroup
{
    /** The row of the grid definition. */
    protected final GridGroup reportRow;

    public FormattedGridRow(FormattedGridObject grid, GridGroup gridGroup, int index)
    {
        super(grid, gridGroup, index);
        this.reportRow = gridGroup;
    }

    public boolean isRowGroup()
    {
        return true;
    }

    /**
     * The spec of a line drawn along this row. A plain stand-in for the line layout of the page
     * renderer, which is not here: it gives none.
     */
    public GridLineSpec createLineSpec(LineInGridObjectOptions lineInGridObjectOptions)
    {
        return null;
    }

    boolean isCrossTabRow()
    {
        return false;
    }
}
