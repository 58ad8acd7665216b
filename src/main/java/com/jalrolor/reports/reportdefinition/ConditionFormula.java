package com.jalrolor.reports.reportdefinition;

/**
 * A formula that decides a format condition (suppress, new page before or after, ...).
 */
public interface ConditionFormula {
}
