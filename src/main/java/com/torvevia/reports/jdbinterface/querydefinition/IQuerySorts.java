/*
 * A query definition that takes the fields, with their sorting, that order its records.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.SortFieldInfo;
import java.util.List;

public interface IQuerySorts
{
    void SetSortFields(List<SortFieldInfo> list);
}
