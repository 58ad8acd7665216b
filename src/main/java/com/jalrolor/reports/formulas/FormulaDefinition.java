package com.jalrolor.reports.formulas;

public class FormulaDefinition {

    public static class NullTreatment {
    }

    public static class FormulaSyntax {
    }
}
