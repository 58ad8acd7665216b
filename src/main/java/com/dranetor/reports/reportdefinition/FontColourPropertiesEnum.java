/*
 * Keys for FontColourProperties; their order fixes the order in which saveContentsIn writes them.
 */
package com.dranetor.reports.reportdefinition;

public enum FontColourPropertiesEnum implements FormatPropertiesEnum
{
    colour,
    fontName,
    size,
    strikeOut,
    style,
    underline,
    weight;
}
