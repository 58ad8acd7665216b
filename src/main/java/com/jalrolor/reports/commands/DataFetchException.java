/*
 * A checked exception type with no fields, message or constructors of its own.
 */
package com.jalrolor.reports.commands;

public class DataFetchException extends Exception
{
}
