package com.jalrolor.reports.formulas;

/**
 * A formula as the formula engine evaluates it; the report's formula fields are the references.
 */
public interface FormulaReference {
    Object getValueType();
}
