/*
 * A report object that carries everything about an embedded subreport: its name, definition and
 * document, format and font properties, parameter link, sub-document id and on-demand flag. The
 * constructor places it in a section at once; most fields are then filled through setters, and
 * some of them by commands in this package.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A report object that holds a subreport.
 */
public class SubreportObject extends ReportObject
{
    FontColourProperties fontColour;
    ParameterLinkObject parameterLinkObject;
    ReportDefinition subreportDefinition;
    ReportDocument subreportDocument;
    String subreportName;
    SubreportProperties subreportProperties;
    /**
     * Set through setOnDemandSubreport, which SetSubreportObjectInfoCommand calls together with
     * writing subreportName directly.
     */
    boolean onDemandSubreport;
    /**
     * Has a setter but no getter.
     */
    int subDocID;

    SubreportObject(Section section)
    {
        // The object is placed in its section at construction, before any other field is set.
        this.placeIn(section);
    }

    public FontColourProperties getFontColour()
    {
        return this.fontColour;
    }

    public ParameterLinkObject getParameterLinkObject()
    {
        return this.parameterLinkObject;
    }

    public ReportDefinition getSubreportDefinition()
    {
        return this.subreportDefinition;
    }

    public ReportDocument getSubreportDocument()
    {
        return this.subreportDocument;
    }

    public String getSubreportName()
    {
        return this.subreportName;
    }

    public SubreportProperties getSubreportProperties()
    {
        return this.subreportProperties;
    }

    public boolean isOnDemandSubreport()
    {
        return this.onDemandSubreport;
    }

    public void setFontColour(FontColourProperties fontColour)
    {
        this.fontColour = fontColour;
    }

    public void setOnDemandSubreport(boolean isOnDemand)
    {
        this.onDemandSubreport = isOnDemand;
    }

    public void setSubDocID(int subDocumentId)
    {
        this.subDocID = subDocumentId;
    }


    public void setName(String reportName)
    {
        // Writes the inherited name field, not subreportName; the two are separate.
        this.name = reportName;
    }

    public void setParameterLinkObject(SubreportParameterLinkObject subreportParameterLinkObject)
    {
        // Takes the subreport-specific link type but stores it in the general ParameterLinkObject
        // field, which getParameterLinkObject returns.
        this.parameterLinkObject = subreportParameterLinkObject;
    }
}
