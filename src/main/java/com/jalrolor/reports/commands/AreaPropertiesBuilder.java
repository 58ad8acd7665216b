package com.jalrolor.reports.commands;

/**
 * Keeps an area's format: build takes it when it is given one and hands back the format it keeps.
 */
public class AreaPropertiesBuilder
{
    private BaseProperties properties;

    public BaseProperties build(Object source, ReportDocument4 context)
    {
        if (source instanceof BaseProperties)
        {
            this.properties = (BaseProperties) source;
        }
        return this.properties;
    }

    public void release()
    {
        this.properties = null;
    }
}
