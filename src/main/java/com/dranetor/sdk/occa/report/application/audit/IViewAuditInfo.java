package com.dranetor.sdk.occa.report.application.audit;

/**
 * How a report was viewed: the universes that its data came from.
 */
public interface IViewAuditInfo
{
}
