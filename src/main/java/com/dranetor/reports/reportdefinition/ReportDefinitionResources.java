package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ReportDefinitionResources
{
    static CrystalResourcesFactory factory;

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(String text)
    {
        // TODO: behaviour
        return null;
    }
}
