package com.dranetor.reports.common.defaults;

/**
 * The common default settings.
 */
public final class CommonDefaults
{
    private CommonDefaults()
    {
    }
}
