/*
 * Declares a status with no fields, and DefaultQueryStatus is one shared instance of it.
 */
package com.torvevia.reports.datamodel;

public class QueryStatus
{
    public static final QueryStatus DefaultQueryStatus = new QueryStatus();
}
