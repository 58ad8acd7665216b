/*
 * An enum with one constant, the value ReportElement.setState stores.
 */
package com.jalrolor.reports.common;

public enum ElementState {
    DISPOSING
}
