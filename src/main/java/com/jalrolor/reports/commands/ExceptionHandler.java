/*
 * A static handle method that takes an IOException.
 */
package com.jalrolor.reports.commands;

import java.io.IOException;

public class ExceptionHandler
{
    public static void handle(IOException iOException)
    {
    }
}
