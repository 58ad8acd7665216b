package com.dranetor.reports.exporters.page.txt.common;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The txtresources of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public final class TXTResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.exporters.page.txt.common.tXTErrorStrings");

    private TXTResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(String text)
    {
        return null;
    }
}
