/*
 * A checked exception with no members; only the no-argument constructor exists.
 */
package com.jalrolor.reports.formulas;

public class FormulaEvaluationException extends Exception {
}
