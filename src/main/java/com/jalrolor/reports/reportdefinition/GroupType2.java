/*
 * Lists four group types: custom, general, range and specified.
 */
package com.jalrolor.reports.reportdefinition;

public enum GroupType2 {
    CUSTOM,
    GENERAL,
    RANGE,
    SPECIFIED
}
