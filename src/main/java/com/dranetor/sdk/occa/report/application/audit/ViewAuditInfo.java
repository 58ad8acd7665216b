package com.dranetor.sdk.occa.report.application.audit;

import java.util.Set;

public class ViewAuditInfo implements IViewAuditInfo
{
}
