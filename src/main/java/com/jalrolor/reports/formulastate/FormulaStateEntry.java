package com.jalrolor.reports.formulastate;

public class FormulaStateEntry {
    public String getName() {
        return null;
    }

    public Object getScope() {
        return null;
    }
}
