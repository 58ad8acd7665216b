package com.jalrolor.reports.formula;

/**
 * A report formula that cannot be parsed or written, for the error of the formula language that
 * says why.
 */
public class FormulaException extends Exception {
    public FormulaException() {
    }

    public FormulaException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
