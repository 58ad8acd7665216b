package com.dranetor.sdk.occa.report.application.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * The audit of a report: how it was viewed and the refreshes of its data, in order.
 */
public class AuditResult implements IAuditResult
{
    private IViewAuditInfo m_viewAuditInfo;
    private final List<IRefreshAuditInfo> m_refreshAuditInfos = new ArrayList<IRefreshAuditInfo>();

    public IViewAuditInfo getViewAuditInfo()
    {
        return m_viewAuditInfo;
    }

    public void setViewAuditInfo(IViewAuditInfo value)
    {
        m_viewAuditInfo = value;
    }

    public List<IRefreshAuditInfo> getRefreshAuditInfos()
    {
        return m_refreshAuditInfos;
    }

    public void addRefreshAuditInfo(IRefreshAuditInfo info)
    {
        m_refreshAuditInfos.add(info);
    }

    public void removeAllRefreshAuditInfo()
    {
        m_refreshAuditInfos.clear();
    }
}
