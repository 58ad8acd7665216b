package com.torvevia.reports.jdbinterface.querydefinition;

import java.util.List;

/**
 * The options of a query as a driver takes them; a maximum of 0 reads every record.
 */
public class QueryOptions
{
    public int maxRecords = 0;
    public boolean selectDistinctRecords = false;
    public List<String> sqlModifications = null;
    public boolean useRobustPlan = false;
}
