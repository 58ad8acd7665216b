package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportParams;
import java.util.Locale;

public class ResourceMessages
{
    public static String getResources()
    {
        return null;
    }

    public static ReportParams getBundle()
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

    public static ReportParams getInstance()
    {
        return null;
    }

    public static String getMessage(Locale locale, String text)
    {
        return null;
    }

    public static ReportParams getResourceBundle()
    {
        return null;
    }

    public static String getString(Locale locale, String text)
    {
        return null;
    }

    public static String getMessage(Object object, String text, Object object2)
    {
        return null;
    }

    public static String format(Object object, String text, Object[] objects)
    {
        return null;
    }

    public static String getString(Object object, String text, Object object2)
    {
        return null;
    }

    public static String lookup(Object object, String text, String text2)
    {
        return null;
    }
}
