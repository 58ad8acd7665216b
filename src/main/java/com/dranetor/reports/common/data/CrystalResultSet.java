package com.dranetor.reports.common.data;

import java.sql.ResultSet;

/**
 * A result set of a data source: a JDBC result set.
 */
public interface CrystalResultSet extends ResultSet
{
}
