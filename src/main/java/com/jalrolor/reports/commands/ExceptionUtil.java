/*
 * A static handle method for a CloneNotSupportedException.
 */
package com.jalrolor.reports.commands;

public class ExceptionUtil
{
    public static void handle(CloneNotSupportedException cloneNotSupportedException)
    {
    }
}
