package com.jalrolor.reports.formulas;

public class Formula {

    /**
     * The syntax of a formula's text, by code; the formula definitions' syntaxes are its kinds.
     */
    public static class FormulaSyntax extends com.jalrolor.reports.formula.Formula.SyntaxType implements Syntax {
        private final int value;

        protected FormulaSyntax(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The syntax a formula's text is written in, by its stored code: the formula definitions'
     * syntaxes, Crystal (0, the default) and Basic (1). The constants sit in an interface so that
     * they are read only once the definitions' syntaxes exist.
     */
    public interface Syntax {
        FormulaDefinition.FormulaSyntax CRYSTAL = FormulaDefinition.FormulaSyntax.CRYSTAL;
        FormulaDefinition.FormulaSyntax BASIC = FormulaDefinition.FormulaSyntax.BASIC;
        FormulaDefinition.FormulaSyntax DEFAULT = CRYSTAL;

        int getValue();

        static FormulaDefinition.FormulaSyntax fromInt(int value) {
            switch (value) {
                case 0:
                    return FormulaDefinition.FormulaSyntax.CRYSTAL;
                case 1:
                    return FormulaDefinition.FormulaSyntax.BASIC;
                default:
                    throw new IllegalArgumentException("Unknown formula syntax " + value);
            }
        }
    }

}
