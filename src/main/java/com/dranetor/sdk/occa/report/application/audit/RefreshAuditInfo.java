package com.dranetor.sdk.occa.report.application.audit;

public class RefreshAuditInfo implements IRefreshAuditInfo
{
}
