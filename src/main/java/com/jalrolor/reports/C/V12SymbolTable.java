package com.jalrolor.reports.C;

import com.dranetor.reports.common.value.FormulaValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use: a symbol table that answers with the value stored for a symbol.
 */
public class V12SymbolTable {
    protected final Map values = new HashMap();

    public FormulaValue getValue(V12Symbol symbol) {
        return (FormulaValue) this.values.get(symbol);
    }
}
