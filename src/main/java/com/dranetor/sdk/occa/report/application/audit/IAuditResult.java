package com.dranetor.sdk.occa.report.application.audit;

/**
 * What a report's audit recorded: how it was viewed and each refresh of its data.
 */
public interface IAuditResult
{
    public void removeAllRefreshAuditInfo();
}
