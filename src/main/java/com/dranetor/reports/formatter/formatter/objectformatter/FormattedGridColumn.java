package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;

/**
 * A formatted column of a grid, made from a column of the grid definition.
 */
public class FormattedGridColumn extends FormattedGridGroup
{
    public FormattedGridColumn(FormattedGridObject grid, GridGroup gridGroup, int index)
    {
        super(grid, gridGroup, index);
    }

    public boolean isRowGroup()
    {
        return false;
    }

    /**
     * The spec of a line drawn along this column. A plain stand-in for the line layout of the
     * page renderer, which is not here: it gives none.
     */
    public GridLineSpec createLineSpec(LineInGridObjectOptions lineInGridObjectOptions)
    {
        return null;
    }
}
