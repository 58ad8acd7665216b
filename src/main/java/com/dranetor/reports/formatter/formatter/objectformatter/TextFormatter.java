package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.torvevia.priterio.paragrapher.PFont;

/**
 * The text formatter of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class TextFormatter
{
    public static PFont getPFont(FontColourProperties fontColourProperties)
    {
        return null;
    }
}
