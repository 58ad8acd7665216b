/*
 * A report command that wraps an already opened subreport document in a subreport object and
 * inserts it as a "Subreport" object in a section of the main report. The object takes the
 * document's report definition and report name. After insertion the object is also added to the
 * main report definition's subreport list. The factory only captures the arguments.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

/**
 * Puts an object holding a subreport document in a section of the main report.
 */
public class InsertSubreportObjectCommand extends ReportCommand
{
    final Section section;
    final TwipRect rect;
    final ReportDocument subreportDocument;
    final boolean onDemand;
    final String name;

    InsertSubreportObjectCommand(ReportDocument document, Section section, TwipRect rect, ReportDocument subreportDocument, boolean onDemand, String name, boolean flag)
    {
        super(document, document, section, rect, subreportDocument, onDemand, name, flag);
        this.section = section;
        this.rect = rect;
        this.subreportDocument = subreportDocument;
        this.onDemand = onDemand;
        this.name = name;
    }

    public static InsertSubreportObjectCommand CreateCommand(ReportDocument mainReportDocument, Section sectionObject, TwipRect innerRect, ReportDocument subreportDocument, boolean subreportEnableOnDemand, String subreportName, boolean flag)
    {
        return new InsertSubreportObjectCommand(mainReportDocument, sectionObject, innerRect, subreportDocument, subreportEnableOnDemand, subreportName, flag);
    }

    protected void apply()
    {
        SubreportObject subreportObject = new SubreportObject(this.section);
        subreportObject.subreportDocument = this.subreportDocument;
        // The definition and name are read from the subreport document when apply runs, so a name
        // set earlier, as the import command sets one, carries over.
        subreportObject.subreportDefinition = (ReportDefinition) this.subreportDocument.getReportDefinition();
        subreportObject.subreportName = this.subreportDocument.getReportName();
        subreportObject.subreportProperties = new SubreportProperties();
        // It links no parameters of the subreport yet.
        subreportObject.parameterLinkObject = new SubreportParameterLinkObject();
        subreportObject.fontColour = new FontColourProperties();
        subreportObject.setOnDemandSubreport(this.onDemand);
        // The returned reference is not kept; the object is registered in the report definition's
        // subreport list right after insertion.
        this.insertObject(this.section, subreportObject, this.name, "Subreport", this.rect);
        ((ReportDefinition) this.document.getReportDefinition()).addSubreportObjectToList(subreportObject);
    }
}
