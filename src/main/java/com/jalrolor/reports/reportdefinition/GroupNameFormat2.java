/*
 * Lists three group name formats: condensed, first part and full.
 */
package com.jalrolor.reports.reportdefinition;

public enum GroupNameFormat2 {
    CONDENSED,
    FIRST_PART,
    FULL
}
