package com.dranetor.reports.common.audit;

import java.util.Collection;

/**
 * The audit information of a document: the refreshes of its data sources and its view.
 */
public interface IAuditResult
{
    Collection<IRefreshAuditInfo> getRefreshAuditInfos();

    /** The view's audit information, null when no view was audited. */
    IViewAuditInfo getViewAuditInfo();

    /** Forgets the refreshes gathered so far, once they have been reported. */
    void removeAllRefreshAuditInfo();
}
