/*
 * A query definition that takes the list of fields its records are grouped by.
 */
package com.torvevia.reports.jdbinterface.querydefinition;

import com.torvevia.reports.jdbinterface.common.FieldInfo;
import java.util.List;

public interface IQueryGroups
{
    void SetGroupFields(List<FieldInfo> list);
}
