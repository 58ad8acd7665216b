/*
 * A checked exception with no members beyond those of Exception.
 */
package com.jalrolor.reports.core;

public class ReportStateException extends Exception {
}
