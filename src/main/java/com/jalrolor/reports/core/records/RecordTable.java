/*
 * A record table that CompoundDocuments' reader and writer factories take as an argument.
 */
package com.jalrolor.reports.core.records;

public class RecordTable {
}
