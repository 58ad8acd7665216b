package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.CrystalResourcesFactory;
import java.util.Locale;

/**
 * The query engine resources of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public final class QueryEngineResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.queryengine.queryEngineErrorStrings");

    private QueryEngineResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }

    public static String loadString(Locale locale, String text)
    {
        return null;
    }

    public static String loadString(String text)
    {
        return null;
    }
}
