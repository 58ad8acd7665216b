package com.torvevia.reports.jdbinterface.querydefinition;

public class QueryOptions
{
    public Object maxRecords = null;
    public Object selectDistinctRecords = null;
    public Object sqlModifications = null;
    public boolean useRobustPlan = false;
}
