/*
 * A static report method that takes any object describing an error.
 */
package com.jalrolor.reports.commands;

public class ErrorReporter
{
    public static void report(Object object)
    {
    }
}
