package com.jalrolor.reports.formula;

import com.dranetor.reports.common.value.FormulaValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables declared in a report's formulas, in the order they were declared. A name is
 * declared once per scope.
 */
public class SymbolTable {
    private final List symbols = new ArrayList();

    public Symbol findSymbol(String name, Symbol.Scope scope) {
        for (int i = 0; i < this.symbols.size(); ++i) {
            final Symbol symbol = getSymbol(i);
            if (symbol.getScope() == scope && symbol.getName().equals(name)) {
                return symbol;
            }
        }
        return null;
    }

    /**
     * The variable of the name and scope, declared now if it was not.
     */
    public Symbol declareSymbol(String name, Symbol.Scope scope, FormulaValueType formulaValueType) {
        Symbol symbol = findSymbol(name, scope);
        if (symbol == null) {
            symbol = new Symbol(name, scope, formulaValueType);
            addSymbol(symbol);
        }
        return symbol;
    }

    protected void addSymbol(Symbol symbol) {
        this.symbols.add(symbol);
    }

    public int getSymbolCount() {
        return this.symbols.size();
    }

    public Symbol getSymbol(int index) {
        return (Symbol) this.symbols.get(index);
    }
}
