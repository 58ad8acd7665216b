package com.jalrolor.xml.serialization;

import java.util.Calendar;
import java.util.TimeZone;

public class XMLConverter
{
    public static Object getInteger(String text)
    {
        return null;
    }

    public static Object getBoolean(String text)
    {
        return null;
    }

    public static Object getDouble(String text)
    {
        return null;
    }

    public static Object getDate(String text, TimeZone timeZone)
    {
        return null;
    }

    public static String getCalendarString(Calendar calendar)
    {
        return null;
    }
}
