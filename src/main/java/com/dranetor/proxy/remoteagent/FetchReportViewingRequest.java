/*
 * Carries the parameters of a report-viewing fetch as private fields read through getters. These
 * are a client capability bag, a page number and group path, and a subreport name and print record
 * number.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.IGroupPath;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class FetchReportViewingRequest
{

    private PropertyBag m_clientCapability;
    private IGroupPath m_containingGroupPath;
    /**
     * The containing fields repeat the page number and group path for a containing view, and add x
     * and y offsets.
     */
    private int m_containingPageN;
    private int m_containingXOffset;
    private int m_containingYOffset;
    private IGroupPath m_groupPath;
    private int m_pageN;
    private String m_subreportName;
    private int m_subreportPrintRecordNumber;

    public PropertyBag getClientCapability()
    {
        return m_clientCapability;
    }

    public IGroupPath getContainingGroupPath()
    {
        return m_containingGroupPath;
    }

    public int getContainingPageN()
    {
        return m_containingPageN;
    }

    public int getContainingXOffset()
    {
        return m_containingXOffset;
    }

    public int getContainingYOffset()
    {
        return m_containingYOffset;
    }

    public IGroupPath getGroupPath()
    {
        return m_groupPath;
    }

    public int getPageN()
    {
        return m_pageN;
    }

    public String getSubreportName()
    {
        return m_subreportName;
    }

    public int getSubreportPrintRecordNumber()
    {
        return m_subreportPrintRecordNumber;
    }
}
