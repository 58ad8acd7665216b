/*
 * A checked exception declaring nothing; it can be built only without message or cause.
 */
package com.jalrolor.reports.formulas;

public class EvaluationException extends Exception {
}
