package com.jalrolor.reports.formulas;

public class Formula {

    public static class FormulaSyntax {
        public static final FormulaDefinition.FormulaSyntax DEFAULT = null;
    }

}
