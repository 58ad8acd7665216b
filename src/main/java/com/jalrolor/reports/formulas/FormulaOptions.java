package com.jalrolor.reports.formulas;

public class FormulaOptions {
    public static class FormulaSyntax {
    }

    /**
     * How a formula treats null field values; the formula definitions' treatments are its kinds.
     */
    public static class NullTreatment {
        protected NullTreatment() {
        }
    }
}
