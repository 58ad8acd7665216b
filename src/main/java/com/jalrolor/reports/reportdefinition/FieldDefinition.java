/*
 * Declares one query: whether a field is a formula.
 */
package com.jalrolor.reports.reportdefinition;

public interface FieldDefinition {
    boolean isFormula();
}
