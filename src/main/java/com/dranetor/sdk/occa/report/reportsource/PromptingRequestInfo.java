/*
 * Records the three prompting settings in private fields. The class declares no getters, so it
 * only keeps what callers set, and the report state stays an untyped Object.
 */
package com.dranetor.sdk.occa.report.reportsource;

public class PromptingRequestInfo implements IPromptingRequestInfo
{

    private boolean m_all;
    private boolean m_includeOndemandSubreport;
    private Object m_reportStateInfo;

    public void setAll(boolean value)
    {
        m_all = value;
    }

    public void setIncludeOndemandSubreport(boolean value)
    {
        m_includeOndemandSubreport = value;
    }

    public void setReportStateInfo(Object value)
    {
        m_reportStateInfo = value;
    }
}
