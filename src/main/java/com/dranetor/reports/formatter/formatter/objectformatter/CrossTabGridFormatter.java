package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.GridCell;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.ValueGridFetchFieldValues;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.util.Map;

/**
 * The grid formatter of a cross-tab: its rows and columns are cross-tab rows and columns, and
 * the values of a cell are fetched from the cross-tab's value grid.
 */
public class CrossTabGridFormatter extends FormattedGridFormatter
{
    public CrossTabGridFormatter(ReportObject reportObject, IHandleDataRequest handleDataRequest, DataPosition dataPosition, ObjectFormattingOptions objectFormattingOptions, IObjectFormatter objectFormatter, IValueGrid valueGrid, Map<GridCell, IFormattedObject> map)
    {
        super(reportObject, handleDataRequest, dataPosition, objectFormattingOptions, objectFormatter, valueGrid, map);
    }

    /** The formatted row or column of a cross-tab group; the attribute value is its calculated member's index. */
    protected FormattedGridGroup createGroup(FormattedGridObject grid, GridGroup group, int pGridIndex, int pAttributeValue)
    {
        if (group.isRow()) {
            return new FormattedCrossTabRow(grid, group, pGridIndex, pAttributeValue);
        }
        if (group.isColumn()) {
            return new FormattedCrossTabColumn(grid, group, pGridIndex);
        }
        return null;
    }

    /** The values of the cross-tab's cell at the row and column of its value grid. */
    ValueGridFetchFieldValues fetchFieldValues(int i, int j)
    {
        return new ValueGridFetchFieldValues(valueGrid, i, j, (CrossTabObject) getGridObject());
    }
}
