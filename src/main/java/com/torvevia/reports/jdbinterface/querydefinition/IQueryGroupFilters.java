/*
 * A query definition that takes the filter on its groups as one RangeInfoNode.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.RangeInfoNode;

public interface IQueryGroupFilters
{
    void SetGroupFilters(RangeInfoNode groupFilter);
}
