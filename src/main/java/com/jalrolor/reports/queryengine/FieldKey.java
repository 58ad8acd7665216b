/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.jalrolor.reports.queryengine;

public interface FieldKey {
}
