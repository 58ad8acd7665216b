/*
 * Declares the sort descriptor class of a report definition, without members.
 */
package com.jalrolor.reports.reportdefinition;

public class SortDescriptor {
}
