package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import java.util.List;

public class InsertOleObjectCommandFromRawData extends ReportCommand
{
    InsertOleObjectCommandFromRawData(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    ReportObjectReference objectRef;

    public static ReportCommand CreateImageCommand(ReportDocument doc, Section section, List<byte[]> imageDataList, List<String> fileNames, TwipRect bounds, String text, boolean flag)
    {
        return new InsertOleObjectCommandFromRawData(doc, doc, section, imageDataList, fileNames, bounds, text, flag);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }
}
