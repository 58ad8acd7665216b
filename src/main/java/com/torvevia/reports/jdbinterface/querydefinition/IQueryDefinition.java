/*
 * A query that a driver runs: the caller gives it a query type, options, and the tables and fields
 * it needs, and Execute returns the result as an IRecord or fails with a DBException.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.DBException;

import com.torvevia.reports.jdbinterface.record.IRecord;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import java.util.List;

public interface IQueryDefinition
{
    IRecord Execute() throws DBException;
    void SetQueryOptions(QueryOptions queryOptions);
    void SetQueryType(QueryType queryType);
    void SetRequiredFields(List<FieldInfo> list);
    void SetRequiredTables(List<TableInfo> list);
}
