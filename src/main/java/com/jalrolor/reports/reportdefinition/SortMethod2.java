/*
 * Lists three sort methods: by count, by description and by value.
 */
package com.jalrolor.reports.reportdefinition;

public enum SortMethod2 {
    BY_COUNT,
    BY_DESCRIPTION,
    BY_VALUE
}
