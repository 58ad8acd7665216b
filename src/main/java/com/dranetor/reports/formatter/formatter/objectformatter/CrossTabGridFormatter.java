package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.reportdefinition.GridCell;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.torvevia.reports.dpom.IHandleDataRequest;
import java.util.Map;

/**
 * The cross tab grid formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CrossTabGridFormatter extends FormattedGridFormatter
{
    public CrossTabGridFormatter(ReportObject reportObject, IHandleDataRequest handleDataRequest, DataPosition dataPosition, ObjectFormattingOptions objectFormattingOptions, IObjectFormatter objectFormatter, IValueGrid valueGrid, Map<GridCell,IFormattedObject> map)
    {
        super(reportObject, handleDataRequest, dataPosition, objectFormattingOptions, objectFormatter, valueGrid, map);
    }
}
