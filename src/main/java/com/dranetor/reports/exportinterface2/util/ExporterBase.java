package com.dranetor.reports.exportinterface2.util;

import com.dranetor.reports.common.logging.ILoggerService;

/**
 * The exporter base of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class ExporterBase
{
    public ExporterBase()
    {
    }

    public ExporterBase(String text)
    {
    }

    public LegacyPropertyResolver legacyPropertyResolver;

    public ExportFormatInfo formatInfo;

    public String readStringFromConfig(String text)
    {
        return null;
    }

    public ILoggerService logger;

    public void setLoggerService(ILoggerService logger)
    {
    }
}
