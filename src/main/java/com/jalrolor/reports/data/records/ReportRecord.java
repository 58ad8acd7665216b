/*
 * Declares no fields or methods, so instances carry no record data.
 */
package com.jalrolor.reports.data.records;

public class ReportRecord {
}
