package com.jalrolor.reports.commands.data;

/**
 * Thrown when a database field cannot be found or used.
 */
public class DatabaseFieldException extends Exception
{
    public DatabaseFieldException()
    {
    }

    public DatabaseFieldException(String fieldName)
    {
        super("Database field not found: " + fieldName);
    }
}
