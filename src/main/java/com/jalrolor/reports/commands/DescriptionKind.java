/*
 * Five kinds of description text, each with integer value and code accessors.
 */
package com.jalrolor.reports.commands;

public enum DescriptionKind
{
    NAME,
    HEADER,
    DESCRIPTION,
    KIND,
    FULL;

    public int getValue()
    {
        return 0;
    }

    public int getCode()
    {
        return 0;
    }
}
