/*
 * Declares a data session that gives metadata and result sets, then is disposed.
 */
package com.torvevia.reports.reportdatainterface;

public interface IDataAccessSession
{
    void dispose();
    IMetaData getMetaData();
    IResultSet getResultSet(ResultSetOptions resultSetOptions);
}
