/*
 * The two orders in which details fill: across then down, or down then across.
 */
package com.jalrolor.reports.reportdefinition;

public enum DetailDirection2 {
    ACROSS_THEN_DOWN,
    DOWN_THEN_ACROSS
}
