package com.dranetor.sdk.occa.report.definition;

/**
 * A link between a field of the main report and a field or parameter of a subreport.
 */
public interface ISubreportLink
{
    public String getLinkedParameterName();

    public void setLinkedParameterName(String value);

    public String getMainReportFieldName();

    public void setMainReportFieldName(String value);

    public String getSubreportFieldName();

    public void setSubreportFieldName(String value);
}
