/*
 * Lists parameter sort orders: none, or ascending or descending alphabetically, numerically or by
 * date.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ParameterSortOrder {
    noSort,
    alphabeticalAscending,
    alphabeticalDescending,
    numericalAscending,
    numericalDescending,
    datetimeAscending,
    datetimeDescending
}
