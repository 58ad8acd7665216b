/*
 * Exposes a table's indexes; reading them may throw a DBException.
 */
package com.torvevia.reports.jdbinterface.common;

public interface ITableAdvanced
{
    Iterable GetIndexes() throws DBException;
}
