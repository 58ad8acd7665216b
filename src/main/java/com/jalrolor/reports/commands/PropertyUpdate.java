package com.jalrolor.reports.commands;

public class PropertyUpdate
{
    public void initialize(BaseProperties baseProperties, Object object)
    {
    }

    public void resolve(ReportDocument4 reportDocument4, Object object)
    {
    }
}
