/*
 * Holds a snapshot of one data-source refresh, built through create, which forwards to the private
 * constructor. Every field except the record count is final and set once. The record count alone
 * can change afterwards, through synchronized accessors, so a reader on another thread sees the
 * latest value set.
 */
package com.dranetor.reports.common.audit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The audit information of one refresh of a data source.
 */
public class RefreshAuditInfo implements IRefreshAuditInfo
{
    private final String queryText;
    private final Collection<String> queryObjects;
    private final long queryTimestamp;
    private final IParameterInfo parameterInfo;
    private final String universeName;
    private final String universeCuid;
    private final Object universeTimestamp;
    /**
     * The one field that can change after construction; it starts from the value passed to create.
     */
    private int totalRecordsRead;

    private RefreshAuditInfo(String queryText, Collection<String> queryObjects, long queryTimestamp,
                             IParameterInfo parameterInfo, String universeName, String universeCuid,
                             Object universeTimestamp, int totalRecordsRead)
    {
        this.queryText = queryText;
        // A null collection becomes an empty one. Otherwise the names are copied into a read-only
        // collection, so later changes to the caller's collection do not show here.
        this.queryObjects = queryObjects == null ? Collections.<String>emptyList()
                                                 : Collections.unmodifiableCollection(new ArrayList<String>(queryObjects));
        this.queryTimestamp = queryTimestamp;
        // Stored as passed, without a copy, unlike queryObjects.
        this.parameterInfo = parameterInfo;
        this.universeName = universeName;
        this.universeCuid = universeCuid;
        this.universeTimestamp = universeTimestamp;
        this.totalRecordsRead = totalRecordsRead;
    }

    public static RefreshAuditInfo create(String queryText, Collection<String> queryObjects, long queryTimestamp,
                                          IParameterInfo parameterInfo, String universeName, String universeCuid,
                                          Object universeTimestamp, int totalRecordsRead)
    {
        return new RefreshAuditInfo(queryText, queryObjects, queryTimestamp, parameterInfo, universeName,
                                    universeCuid, universeTimestamp, totalRecordsRead);
    }

    public String getQueryText()
    {
        return this.queryText;
    }

    public Collection<String> getQueryObjects()
    {
        return this.queryObjects;
    }

    public long getQueryTimestamp()
    {
        return this.queryTimestamp;
    }

    public IParameterInfo getParameterInfo()
    {
        return this.parameterInfo;
    }

    public String getUniverseName()
    {
        return this.universeName;
    }

    public String getUniverseCuid()
    {
        return this.universeCuid;
    }

    public Object getUniverseTimestamp()
    {
        return this.universeTimestamp;
    }

    /**
     * Synchronized together with setTotalRecordsRead so that a count written by one thread is
     * visible to another thread reading it.
     */
    public synchronized int getTotalRecordsRead()
    {
        return this.totalRecordsRead;
    }

    public synchronized void setTotalRecordsRead(int totalRecordsRead)
    {
        this.totalRecordsRead = totalRecordsRead;
    }
}
