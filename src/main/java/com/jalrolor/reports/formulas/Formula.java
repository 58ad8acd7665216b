package com.jalrolor.reports.formulas;

public class Formula {

    public static class FormulaSyntax {
        public static final FormulaDefinition.FormulaSyntax DEFAULT = null;
    }

    /**
     * The syntax a formula's text is written in, by its stored code.
     */
    public enum Syntax {
        CRYSTAL,
        BASIC;

        public int getValue() {
            return ordinal();
        }

        public static Syntax fromInt(int value) {
            if (value < 0 || value >= values().length) {
                throw new IllegalArgumentException("Unknown formula syntax " + value);
            }
            return values()[value];
        }
    }

}
