package com.dranetor.reports.common.data;

/**
 * A result set of a data source.
 */
public interface CrystalResultSet
{
}
