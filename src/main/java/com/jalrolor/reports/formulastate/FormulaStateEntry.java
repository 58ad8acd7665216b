/*
 * An entry of formula state, exposing a name and a variable scope.
 */
package com.jalrolor.reports.formulastate;

public class FormulaStateEntry {
    public String getName() {
        return null;
    }

    public com.jalrolor.reports.formulas.FormulaVariables.VariableScope getScope() {
        return null;
    }
}
