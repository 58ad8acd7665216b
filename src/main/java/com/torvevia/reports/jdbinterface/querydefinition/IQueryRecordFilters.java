package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.RangeInfoNode;

/**
 * A query definition that reads only the records that pass its record filter (null for all).
 */
public interface IQueryRecordFilters
{
    void SetRecordFilters(RangeInfoNode recordFilter);
}
