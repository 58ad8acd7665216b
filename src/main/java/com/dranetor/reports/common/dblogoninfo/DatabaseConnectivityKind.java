package com.dranetor.reports.common.dblogoninfo;

/**
 * The kinds of database connectivity.
 */
public enum DatabaseConnectivityKind
{
}
