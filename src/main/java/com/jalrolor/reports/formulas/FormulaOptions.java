package com.jalrolor.reports.formulas;

public class FormulaOptions {
    public static class FormulaSyntax {
    }

    public static class NullTreatment {
    }
}
