/*
 * A checked exception for formula service failures, built from a message, from any cause, or from
 * an evaluation exception.
 */
package com.jalrolor.reports.formulas;

public class FormulaException extends Exception {
    public FormulaException(com.jalrolor.reports.commands.EvaluationException ex) {
        super(ex);
    }

    public FormulaException(String message) {
        super(message);
    }

    public FormulaException(Throwable cause) {
        super(cause);
    }
}
