package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportParams;

public class ResourceMessages
{
    public static String getResources()
    {
        return null;
    }

    public static Object getBundle()
    {
        return null;
    }

    public static ReportParams getMessages()
    {
        return null;
    }

    public static com.jalrolor.reports.common.ReportParams getDefault()
    {
        return null;
    }

    public static Object getInstance()
    {
        return null;
    }

    public static String getMessage(Locale locale, String text)
    {
        return null;
    }

    public static Object getResourceBundle()
    {
        return null;
    }

    public static String getString(Locale locale, String text)
    {
        return null;
    }
}
