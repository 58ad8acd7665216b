/*
 * Exposes the formula-state report location in this package, adding no members.
 */
package com.jalrolor.reports.model;

public class ReportLocation extends com.jalrolor.reports.formulastate.ReportLocation {
}
