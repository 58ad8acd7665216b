/*
 * Marker interface with no methods.
 */
package com.jalrolor.reports.databrowser;

public interface ReadableSource {
}
