/*
 * Tells whether browse values changed for fields or for a table.
 */
package com.jalrolor.sdk.occa.report.application;

public enum BrowseValuesChangedType {
    fields,
    table
}
