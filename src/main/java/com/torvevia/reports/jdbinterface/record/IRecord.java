/*
 * A marker type for a query's result; IRecordSet and IResultSetRecord both extend it.
 */
package com.torvevia.reports.jdbinterface.record;

public interface IRecord
{
}
