package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ReportDefinitionResources
{
    private static CrystalResourcesFactory factory;

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    static String loadString(String text)
    {
        // TODO: behaviour
        return null;
    }
}
