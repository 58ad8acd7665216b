package com.jalrolor.reports.commands;

/**
 * The vertical alignment of a highlighted cell, by its stored code; the values are those of VerticalAlignment.
 */
public interface EdgeStyle
{
    EdgeStyle DEFAULT = VerticalAlignment.DEFAULT;

    int getCode();

    static EdgeStyle fromCode(int code)
    {
        return VerticalAlignment.fromCode(code);
    }
}
