/*
 * Parses a named expression against a list of tables into a FieldInfo, or fails with a
 * DBException.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.DBException;

import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import java.util.List;

public interface IQueryExpressions
{
    FieldInfo ParseExpression(String name, List<TableInfo> list) throws DBException;
}
