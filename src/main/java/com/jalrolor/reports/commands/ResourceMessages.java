package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportParams;
import java.util.Locale;

/**
 * The messages of the report commands. No message catalog ships with the reports (see
 * ReportParams), so a message's text is its id, with its {0}-style places filled from the
 * arguments.
 */
public class ResourceMessages
{
    /** The name of the commands' message resource, as exceptions that take it by name get it. */
    static final String RESOURCES = "com.jalrolor.reports.commands.Messages";

    private static final ReportParams MESSAGES = new ReportParams();

    public static String getResources()
    {
        return RESOURCES;
    }

    public static ReportParams getBundle()
    {
        return MESSAGES;
    }

    public static ReportParams getMessages()
    {
        return MESSAGES;
    }

    public static ReportParams getDefault()
    {
        return MESSAGES;
    }

    public static ReportParams getInstance()
    {
        return MESSAGES;
    }

    public static ReportParams getResourceBundle()
    {
        return MESSAGES;
    }

    public static String getMessage(Locale locale, String text)
    {
        return MESSAGES.forLocale(locale).getString(text);
    }

    public static String getString(Locale locale, String text)
    {
        return MESSAGES.forLocale(locale).getString(text);
    }

    public static String getMessage(Object locale, String text, Object... args)
    {
        return format(locale, text, args);
    }

    public static String format(Object locale, String text, Object... args)
    {
        return MESSAGES.forLocale(locale instanceof Locale ? (Locale) locale : null).format(text, args);
    }

    public static String getString(Object locale, String text, Object... args)
    {
        return format(locale, text, args);
    }

    public static String lookup(Object locale, String text, String text2)
    {
        return format(locale, text, text2);
    }
}
