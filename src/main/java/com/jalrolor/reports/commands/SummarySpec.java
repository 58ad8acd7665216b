/*
 * Groups two nested classes, Kind and Mode, which declare no members.
 */
package com.jalrolor.reports.commands;

public class SummarySpec
{
    public static class Kind
    {
    }

    public static class Mode
    {
    }
}
