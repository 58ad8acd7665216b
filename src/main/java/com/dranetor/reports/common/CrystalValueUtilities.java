package com.dranetor.reports.common;

/**
 * Reads values from their stored bytes.
 */
public final class CrystalValueUtilities
{
    private CrystalValueUtilities()
    {
    }
}
