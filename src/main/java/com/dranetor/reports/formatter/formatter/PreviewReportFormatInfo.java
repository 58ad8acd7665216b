package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.Section;
import java.util.Collection;

/**
 * The format info of a report part being previewed: the report's, with the sections and the data
 * position of the part.
 */
public class PreviewReportFormatInfo extends ReportFormatInfoBase
{
    public PreviewReportFormatInfo()
    {
    }

    public PreviewReportFormatInfo(ReportFormatInfoBase reportFormatInfoBase, Collection<Section> collection, DataPosition dataPosition, Object objectValue) throws FormulaException
    {
        super(reportFormatInfoBase.getReportDefinition());
    }
}
