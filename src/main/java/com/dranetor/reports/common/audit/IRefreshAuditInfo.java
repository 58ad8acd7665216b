package com.dranetor.reports.common.audit;

import java.util.Collection;

/**
 * The audit information of one refresh of a data source: its query, when it ran, with which
 * parameter values, against which universe, and how many records it read.
 */
public interface IRefreshAuditInfo
{
    String getQueryText();

    Collection<String> getQueryObjects();

    long getQueryTimestamp();

    IParameterInfo getParameterInfo();

    String getUniverseName();

    String getUniverseCuid();

    Object getUniverseTimestamp();

    int getTotalRecordsRead();

    void setTotalRecordsRead(int totalRecordsRead);
}
