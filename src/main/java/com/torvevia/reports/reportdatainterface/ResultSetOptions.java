/*
 * Holds an untyped result set type and column selection, both null by default.
 */
package com.torvevia.reports.reportdatainterface;

public class ResultSetOptions
{
    public Object resultSetType = null;
    public Object selectedColumns = null;
}
