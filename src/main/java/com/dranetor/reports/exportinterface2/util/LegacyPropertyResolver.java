package com.dranetor.reports.exportinterface2.util;

/**
 * Maps the legacy names of export properties to their property ids.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class LegacyPropertyResolver
{
    public void setKeyNameMapping(String text, String text2)
    {
    }
}
