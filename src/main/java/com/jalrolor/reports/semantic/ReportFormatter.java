/*
 * Offers one static accessor, getResources, that yields an Object.
 */
package com.jalrolor.reports.semantic;

public class ReportFormatter {
    public static Object getResources() {
        return null;
    }
}
