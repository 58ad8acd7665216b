/*
 * Adds nothing to the formulastate ReportLocation; it reuses that class in this package.
 */
package com.jalrolor.reports.core;

public class ReportLocation extends com.jalrolor.reports.formulastate.ReportLocation {
}
