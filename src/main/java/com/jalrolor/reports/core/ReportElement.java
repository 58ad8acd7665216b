/*
 * Only redeclares toString, which every class already inherits from Object.
 */
package com.jalrolor.reports.core;

public interface ReportElement {
    String toString();
}
