package com.torvevia.reports.datamodel;

/**
 * The query that a connection keeps for a report; each kind of connection has its own.
 */
public class QueryInfo
{
}
