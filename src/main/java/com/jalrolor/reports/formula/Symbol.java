package com.jalrolor.reports.formula;

import com.dranetor.reports.common.value.FormulaValueType;

public class Symbol {
    public static class Scope {
    }

    public String getName() {
        return null;
    }

    public Symbol.Scope getScope() {
        return null;
    }

    public FormulaValueType getValueType() {
        return null;
    }
}
