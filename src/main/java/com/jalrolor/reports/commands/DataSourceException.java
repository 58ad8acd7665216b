/*
 * A checked exception type for data sources, with no members of its own.
 */
package com.jalrolor.reports.commands;

public class DataSourceException extends Exception
{
}
