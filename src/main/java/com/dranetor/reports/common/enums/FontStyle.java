package com.dranetor.reports.common.enums;

/**
 * The styles of fonts.
 */
public enum FontStyle
{
    normal,
    bold,
    italic,
    boldItalic;
}
