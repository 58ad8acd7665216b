package com.jalrolor.reports.formulas;

public class Formula {

    /**
     * The syntax of a formula's text, by code; the formula definitions' syntaxes are its kinds.
     */
    public static class FormulaSyntax {
        public static final FormulaDefinition.FormulaSyntax DEFAULT = FormulaDefinition.FormulaSyntax.CRYSTAL;

        private final int value;

        protected FormulaSyntax(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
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
