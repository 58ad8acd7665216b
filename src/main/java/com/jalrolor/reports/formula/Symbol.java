package com.jalrolor.reports.formula;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A variable declared in formulas: its name, scope and value type.
 */
public class Symbol {

    /**
     * Where a variable lives: global to a report, shared with its subreports, or local to one
     * formula. The code is the one saved with the symbol.
     */
    public static final class Scope {
        public static final Scope GLOBAL = new Scope(0);
        public static final Scope SHARED = new Scope(1);
        public static final Scope LOCAL = new Scope(2);

        private final int code;

        private Scope(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        public static Scope fromCode(int code) {
            switch (code) {
                case 0:
                    return GLOBAL;
                case 1:
                    return SHARED;
                case 2:
                    return LOCAL;
                default:
                    throw new IllegalArgumentException("Unknown scope code " + code);
            }
        }
    }

    private final String name;
    private final Scope scope;
    private final FormulaValueType valueType;

    public Symbol(String name, Scope scope, FormulaValueType valueType) {
        this.name = name;
        this.scope = scope;
        this.valueType = valueType;
    }

    public String getName() {
        return this.name;
    }

    public Symbol.Scope getScope() {
        return this.scope;
    }

    public FormulaValueType getValueType() {
        return this.valueType;
    }
}
