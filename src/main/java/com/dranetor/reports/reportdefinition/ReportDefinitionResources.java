/*
 * Shares one resource factory, made when the class loads, and looks strings up through that
 * factory's resources.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The localized strings of the report definition.
 */
public class ReportDefinitionResources
{
    /**
     * Not final: reassigning it changes what getFactory and loadString use.
     */
    static CrystalResourcesFactory factory = new CrystalResourcesFactory("com.dranetor.reports.reportdefinition.reportDefinitionStrings");

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(String text)
    {
        return factory.getResources().loadString(text);
    }
}
