package com.dranetor.reports.exportinterface2.util;

/**
 * Maps the legacy names of export properties to their property ids.
 */
public class LegacyPropertyResolver
{
    public void setKeyNameMapping(String text, String text2)
    {
    }
}
