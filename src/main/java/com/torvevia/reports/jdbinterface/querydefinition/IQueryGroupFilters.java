package com.torvevia.reports.jdbinterface.querydefinition;

public interface IQueryGroupFilters
{
    void SetGroupFilters(Object object);
}
