package com.dranetor.sdk.occa.report.application.audit;

public class AuditResult implements IAuditResult
{

    private IViewAuditInfo m_viewAuditInfo;

    public void setViewAuditInfo(IViewAuditInfo value)
    {
        m_viewAuditInfo = value;
    }
}
