/*
 * Three setters and no getters; PromptingRequestInfo stores each value in a field.
 */
package com.dranetor.sdk.occa.report.reportsource;

public interface IPromptingRequestInfo
{

    public void setAll(boolean value);

    public void setIncludeOndemandSubreport(boolean value);

    public void setReportStateInfo(Object value);
}
