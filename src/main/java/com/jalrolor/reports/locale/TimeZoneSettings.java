package com.jalrolor.reports.locale;

/**
 * The time zone settings a report's formulas are evaluated in.
 */
public class TimeZoneSettings extends com.jalrolor.reports.formulas.FormulaScope {
}
