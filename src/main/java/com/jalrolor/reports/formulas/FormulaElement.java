/*
 * Extends Formula without adding members, so Formula's nested Syntax and FormulaSyntax types are
 * also reachable through this class.
 */
package com.jalrolor.reports.formulas;

public class FormulaElement extends Formula {
}
