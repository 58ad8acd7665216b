/*
 * Holds one shared default constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.dranetor.reports.common.defaults;

/**
 * The common default settings.
 */
public final class CommonDefaults
{
    private CommonDefaults()
    {
    }

    public static final int AGGREGATE_STORE_OPTION = 1;
}
