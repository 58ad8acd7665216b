package com.jalrolor.reports.commands;

/**
 * One change of an object's properties: the properties it sets, taken when the command is made and
 * handed back when the command applies them.
 */
public class PropertyUpdate
{
    private BaseProperties properties;

    public void initialize(BaseProperties baseProperties, Object object)
    {
        this.properties = baseProperties;
    }

    public BaseProperties resolve(ReportDocument4 reportDocument4, Object object)
    {
        return this.properties;
    }
}
