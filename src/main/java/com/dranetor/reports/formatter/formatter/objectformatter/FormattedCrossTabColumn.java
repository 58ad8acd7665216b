/*
 * A cross-tab column, made only within this package, that passes its grid, definition group and
 * index unchanged to FormattedGridColumn.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.GridGroup;

/**
 * A formatted column of a cross-tab.
 */
public class FormattedCrossTabColumn extends FormattedGridColumn
{
    FormattedCrossTabColumn(FormattedGridObject grid, GridGroup gridGroup, int index)
    {
        super(grid, gridGroup, index);
    }
}
