package com.jalrolor.reports.commands;

/**
 * The horizontal alignment of a highlighted cell, by its stored code; the values are those of HorizontalAlignment.
 */
public interface CellAlignment
{
    CellAlignment DEFAULT = HorizontalAlignment.DEFAULT;

    int getCode();

    static CellAlignment fromCode(int code)
    {
        return HorizontalAlignment.fromCode(code);
    }
}
