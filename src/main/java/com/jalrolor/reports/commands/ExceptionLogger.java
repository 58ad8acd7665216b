/*
 * A static log method that takes any object, such as an exception.
 */
package com.jalrolor.reports.commands;

public class ExceptionLogger
{
    public static void log(Object object)
    {
    }
}
