package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.Section;
import java.util.Collection;

/**
 * The preview report format info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class PreviewReportFormatInfo extends ReportFormatInfoBase
{
    public PreviewReportFormatInfo()
    {
    }

    public PreviewReportFormatInfo(ReportFormatInfoBase reportFormatInfoBase, Collection<Section> collection, DataPosition dataPosition, Object objectValue) throws FormulaException
    {
    }
}
