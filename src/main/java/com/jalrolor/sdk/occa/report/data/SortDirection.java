/*
 * Sort orders, including top or bottom N by count or percentage.
 */
package com.jalrolor.sdk.occa.report.data;

public enum SortDirection {
    ascendingOrder,
    descendingOrder,
    noSort,
    topNOrder,
    bottomNOrder,
    topNPercentage,
    bottomNPercentage
}
