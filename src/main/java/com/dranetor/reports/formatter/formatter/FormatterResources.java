/*
 * Keeps one resources factory for the formatter, built once from the formatter's error strings
 * bundle and shared by all callers.
 */
package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * The formatter resources of the report engine.
 */
public final class FormatterResources
{
    private static final CrystalResourcesFactory factory =
        new CrystalResourcesFactory("com.dranetor.reports.formatter.formatter.formatterErrorStrings");

    /**
     * Private so that no instance is made.
     */
    private FormatterResources()
    {
    }

    public static CrystalResourcesFactory getFactory()
    {
        return factory;
    }
}
