/*
 * Answers whether an object kind can be loaded; isLoadable returns false for every kind.
 */
package com.jalrolor.reports.objects;

public class ReportObjectKindFilter {
    public static boolean isLoadable(int reportObjectKind) {
        return false;
    }
}
