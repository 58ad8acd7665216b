/*
 * Write-only sort options: the sort order and the index of the sorted column.
 */
package com.sap.sl.lov;

import com.sap.sl.common.SortOrder;

public interface SortSettings
{
    void setSortOrder(SortOrder sortOrder);
    void setSortedColumnIndex(int sortedColumnIndex);
}
