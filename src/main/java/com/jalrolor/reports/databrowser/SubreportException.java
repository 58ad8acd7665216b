/*
 * Checked exception without fields, declared by SavedDataWriter.toSubreportDataSource.
 */
package com.jalrolor.reports.databrowser;

public class SubreportException extends Exception {
}
