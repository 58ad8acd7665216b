/*
 * An empty class with no fields, constructors or methods.
 */
package com.jalrolor.reports.commands.summary;

public class SummaryInfo
{
}
