/*
 * An enum with one change kind, PARAMETER_CHANGED, and nothing else.
 */
package com.jalrolor.reports.core;

public enum ReportChange {
    PARAMETER_CHANGED
}
