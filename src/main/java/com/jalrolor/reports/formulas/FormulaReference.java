package com.jalrolor.reports.formulas;

public class FormulaReference {
    public Object getValueType() {
        return null;
    }
}
