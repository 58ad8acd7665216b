package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.torvevia.priterio.paragrapher.PFont;

/**
 * The text formatter of the report engine.
 */
public class TextFormatter
{
    public static PFont getPFont(FontColourProperties fontColourProperties)
    {
        return null;
    }
}
