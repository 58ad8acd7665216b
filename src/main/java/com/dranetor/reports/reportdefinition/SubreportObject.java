package com.dranetor.reports.reportdefinition;

/**
 * A report object that holds a subreport.
 */
public class SubreportObject extends ReportObject
{
    private FontColourProperties fontColour;
    private ParameterLinkObject parameterLinkObject;
    private ReportDefinition subreportDefinition;
    private ReportDocument subreportDocument;
    private String subreportName;
    private SubreportProperties subreportProperties;
    private boolean onDemandSubreport;
    private int subDocID;

    SubreportObject(Section section)
    {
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

    void setFontColour(FontColourProperties fontColour)
    {
        this.fontColour = fontColour;
    }

    void setOnDemandSubreport(boolean isOnDemand)
    {
        this.onDemandSubreport = isOnDemand;
    }

    void setSubDocID(int subDocumentId)
    {
        this.subDocID = subDocumentId;
    }

    private String name;
    private SubreportParameterLinkObject parameterLinkObject;

    public void setName(String reportName)
    {
        this.name = reportName;
    }

    void setParameterLinkObject(SubreportParameterLinkObject subreportParameterLinkObject)
    {
        this.parameterLinkObject = subreportParameterLinkObject;
    }
}
