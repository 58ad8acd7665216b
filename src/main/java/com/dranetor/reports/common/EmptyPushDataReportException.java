package com.dranetor.reports.common;

/**
 * Thrown when a report fed with pushed data has no data.
 */
public class EmptyPushDataReportException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public EmptyPushDataReportException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
