/*
 * Holds one recorded refresh of a report's data. The constructor takes all eight values at once
 * and each getter returns what it was given. The fields are final and are set only in the
 * constructor, so the object holds no setters. AuditResult keeps such refreshes, as
 * IRefreshAuditInfo, in the order they were added.
 */
package com.dranetor.sdk.occa.report.application.audit;

import java.util.Collection;

/**
 * One refresh of a report's data, as its audit recorded it.
 */
public class RefreshAuditInfo implements IRefreshAuditInfo
{
    private final String m_queryText;
    private final Collection<String> m_queryObjects;
    private final long m_queryTimestamp;
    private final ParameterInfo m_parameterInfo;
    private final String m_universeName;
    private final String m_universeCuid;
    private final Object m_universeTimestamp;
    private final int m_totalRecordsRead;

    public RefreshAuditInfo(String queryText, Collection<String> queryObjects, long queryTimestamp, ParameterInfo parameterInfo,
        String universeName, String universeCuid, Object universeTimestamp, int totalRecordsRead)
    {
        m_queryText = queryText;
        // The collection is kept by reference, not copied, so later changes the caller makes to it
        // show through getQueryObjects.
        m_queryObjects = queryObjects;
        m_queryTimestamp = queryTimestamp;
        // The ParameterInfo is also shared, so a later setCurrentValues call on it changes what
        // getParameterInfo returns.
        m_parameterInfo = parameterInfo;
        m_universeName = universeName;
        m_universeCuid = universeCuid;
        m_universeTimestamp = universeTimestamp;
        m_totalRecordsRead = totalRecordsRead;
    }

    public String getQueryText()
    {
        return m_queryText;
    }

    public Collection<String> getQueryObjects()
    {
        return m_queryObjects;
    }

    public long getQueryTimestamp()
    {
        return m_queryTimestamp;
    }

    public ParameterInfo getParameterInfo()
    {
        return m_parameterInfo;
    }

    public String getUniverseName()
    {
        return m_universeName;
    }

    public String getUniverseCuid()
    {
        return m_universeCuid;
    }

    public Object getUniverseTimestamp()
    {
        return m_universeTimestamp;
    }

    public int getTotalRecordsRead()
    {
        return m_totalRecordsRead;
    }
}
