package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.Section;
import java.util.Collection;

/**
 * The preview report format info of the report engine.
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
