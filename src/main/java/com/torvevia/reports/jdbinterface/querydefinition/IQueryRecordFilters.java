package com.torvevia.reports.jdbinterface.querydefinition;

public interface IQueryRecordFilters
{
    void SetRecordFilters(Object object);
}
