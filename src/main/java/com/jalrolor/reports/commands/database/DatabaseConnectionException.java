/*
 * A checked exception with only the default constructor and no message.
 */
package com.jalrolor.reports.commands.database;

public class DatabaseConnectionException extends Exception
{
}
