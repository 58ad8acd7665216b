package com.jalrolor.reports.formula;

import com.dranetor.reports.common.value.FormulaValueType;

public class SymbolTable {
    public Symbol findSymbol(String name, Symbol.Scope scope) {
        return null;
    }

    public Symbol declareSymbol(String name, Symbol.Scope scope, FormulaValueType formulaValueType) {
        return null;
    }

    protected void addSymbol(Symbol symbol) {
    }
}
