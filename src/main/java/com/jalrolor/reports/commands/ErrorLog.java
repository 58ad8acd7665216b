/*
 * Static entry points for reporting and recording an error object.
 */
package com.jalrolor.reports.commands;

public class ErrorLog
{
    public static void report(Object object)
    {
    }

    public static void record(Object object)
    {
    }
}
