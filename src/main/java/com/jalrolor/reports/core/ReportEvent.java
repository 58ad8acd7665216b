/*
 * An enum with a single event constant, CONTENT_CHANGED, and no other values.
 */
package com.jalrolor.reports.core;

public enum ReportEvent {
    CONTENT_CHANGED
}
