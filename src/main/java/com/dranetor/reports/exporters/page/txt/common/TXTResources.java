/*
 * Gives the text exporter's messages from one shared resources factory.
 */
package com.dranetor.reports.exporters.page.txt.common;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The messages of the text exporter.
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

    /**
     * Asks the factory for its resources on each call, then looks the key up there.
     */
    public static String loadString(String text)
    {
        return factory.getResources().loadString(text);
    }
}
