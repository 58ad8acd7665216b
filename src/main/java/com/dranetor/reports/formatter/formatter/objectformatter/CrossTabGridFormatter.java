package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.reportdefinition.GridCell;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.util.Map;

/**
 * The cross tab grid formatter of the report engine.
 */
public class CrossTabGridFormatter extends FormattedGridFormatter
{
    public CrossTabGridFormatter()
    {
    }

    public CrossTabGridFormatter(ReportObject reportObject, IHandleDataRequest handleDataRequest, DataPosition dataPosition, ObjectFormattingOptions objectFormattingOptions, IObjectFormatter objectFormatter, IValueGrid valueGrid, Map<GridCell,IFormattedObject> map)
    {
    }
}
