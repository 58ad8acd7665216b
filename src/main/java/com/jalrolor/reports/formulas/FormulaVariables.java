/*
 * Lists the three scopes a formula variable can have: global, local and shared.
 */
package com.jalrolor.reports.formulas;

public class FormulaVariables {
    public static enum VariableScope {
        GLOBAL,
        LOCAL,
        SHARED
    }

}
