package com.dranetor.reports.common.audit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The audit information gathered for a document, a refresh's information for each data source
 * key.
 */
public class AuditResult implements IAuditResult
{
    private final Map<Object, IRefreshAuditInfo> refreshAuditInfos = new LinkedHashMap<Object, IRefreshAuditInfo>();

    private AuditResult()
    {
    }

    public static AuditResult create()
    {
        return new AuditResult();
    }

    public synchronized IRefreshAuditInfo getRefreshAuditInfo(Object key)
    {
        return this.refreshAuditInfos.get(key);
    }

    public synchronized void setRefreshAuditInfo(Object key, IRefreshAuditInfo info)
    {
        this.refreshAuditInfos.put(key, info);
    }

    public synchronized void removeRefreshAuditInfo(Object key)
    {
        this.refreshAuditInfos.remove(key);
    }

    public synchronized void removeAllRefreshAuditInfo()
    {
        this.refreshAuditInfos.clear();
    }

    public synchronized Collection<IRefreshAuditInfo> getRefreshAuditInfos()
    {
        return new ArrayList<IRefreshAuditInfo>(this.refreshAuditInfos.values());
    }

    /** None is gathered by the engine; the view is audited by its host. */
    public IViewAuditInfo getViewAuditInfo()
    {
        return null;
    }
}
