/*
 * Offers findVariable, which takes a variable name and one of the three variable scopes.
 */
package com.jalrolor.reports.formulas;

public class SharedVariableAdministrator {
    public SharedVariable findVariable(String name, FormulaVariables.VariableScope scope) {
        return null;
    }
}
