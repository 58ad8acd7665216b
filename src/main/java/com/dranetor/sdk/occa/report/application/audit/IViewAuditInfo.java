package com.dranetor.sdk.occa.report.application.audit;

public interface IViewAuditInfo
{
}
