/*
 * Gives the query engine's error strings from one shared resources factory, which is built once
 * when the class loads; the private constructor allows only static use.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.CrystalResourcesFactory;
import java.util.Locale;

/**
 * The query engine resources of the report engine.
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
        // Looks up the key in the resources for the given locale.
        return factory.getResources(locale).loadString(text);
    }

    public static String loadString(String text)
    {
        // The same lookup in the factory's default resources.
        return factory.getResources().loadString(text);
    }
}
