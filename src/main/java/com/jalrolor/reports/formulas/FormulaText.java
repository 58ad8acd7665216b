package com.jalrolor.reports.formulas;

/**
 * How a formula's text is taken: the syntax it is written in and what it is parsed as.
 */
public class FormulaText {
    /**
     * The syntax of a formula's text; STANDARD is the report's own formula syntax.
     */
    public enum FormulaSyntax {
        STANDARD
    }

    /**
     * What a text is parsed as; FORMULA parses it as a whole formula.
     */
    public enum ParseMode {
        FORMULA
    }
}
