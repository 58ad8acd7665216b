/*
 * Declares the object data provider type of a report definition, without members.
 */
package com.jalrolor.reports.reportdefinition;

public interface ObjectDataProvider {
}
