package com.dranetor.reports.exportinterface2.util;

import com.dranetor.reports.common.logging.ILoggerService;

/**
 * The exporter base of the report engine.
 */
public abstract class ExporterBase
{
    public ExporterBase()
    {
    }

    public ExporterBase(String text)
    {
    }

    public Object legacyPropertyResolver;

    public Object formatInfo;

    public boolean readStringFromConfig(String text)
    {
        return false;
    }

    public ILoggerService logger;

    public void setLoggerService(ILoggerService logger)
    {
    }
}
