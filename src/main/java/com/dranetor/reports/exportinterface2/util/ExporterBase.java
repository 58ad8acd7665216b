package com.dranetor.reports.exportinterface2.util;

import com.dranetor.reports.common.logging.ILoggerService;

/**
 * The base of the exporters: the legacy property names they map, the description of their format
 * and their logger. The exporter's property definition file and configuration are not here: the
 * format description is the plain stand-in ExportFormatInfo, and no configuration value is set.
 */
public abstract class ExporterBase
{
    public ExporterBase()
    {
    }

    /** @param text the exporter's property definition file */
    public ExporterBase(String text)
    {
        this.legacyPropertyResolver = new LegacyPropertyResolver();
        this.formatInfo = new ExportFormatInfo();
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
        this.logger = logger;
    }
}
