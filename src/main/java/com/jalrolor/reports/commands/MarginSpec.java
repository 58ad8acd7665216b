/*
 * Names six spacing kinds: a gap, leading space and trailing space, each horizontal and vertical.
 */
package com.jalrolor.reports.commands;

public class MarginSpec
{
    public enum Spacing
    {
        HORIZONTAL_GAP,
        HORIZONTAL_LEADING,
        HORIZONTAL_TRAILING,
        VERTICAL_GAP,
        VERTICAL_LEADING,
        VERTICAL_TRAILING;
    }
}
