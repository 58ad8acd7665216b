/*
 * An exception whose message is the given text; the other two arguments are not kept.
 */
package com.jalrolor.reports.formulas;

public class FormulaException2 extends Exception {
    public FormulaException2(Object instance, String text, Object formulaDefinition) {
        super(text);
    }
}
