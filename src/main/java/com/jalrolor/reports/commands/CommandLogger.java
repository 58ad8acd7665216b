package com.jalrolor.reports.commands;

import java.util.Collection;
import java.util.List;

public class CommandLogger
{
    public static void formatList(List list)
    {
    }

    public static String quote(String text)
    {
        return null;
    }

    public static String toLogString(Object object)
    {
        return null;
    }

    public static String formatText(String text)
    {
        return null;
    }

    public static String describe(String text)
    {
        return null;
    }

    public static String logEvent(String text)
    {
        return null;
    }

    public static String describeAll(Collection collection)
    {
        return null;
    }
}
