package com.dranetor.sdk.occa.report.application.audit;

/**
 * One refresh of a report's data: the query and when it ran, the parameters, the universe and how
 * many records were read.
 */
public interface IRefreshAuditInfo
{
}
