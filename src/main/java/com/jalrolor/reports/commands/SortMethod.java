/*
 * Ways values can be compared when sorting: default, index, date, time, string or case-insensitive
 * string.
 */
package com.jalrolor.reports.commands;

public enum SortMethod
{
    DEFAULT_ORDER,
    INDEX_ORDER,
    DATE_ORDER,
    TIME_ORDER,
    STRING_ORDER,
    CASE_INSENSITIVE_STRING;
}
