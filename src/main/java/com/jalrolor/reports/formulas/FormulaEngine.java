package com.jalrolor.reports.formulas;

import com.jalrolor.reports.commands.ReportContext;

public class FormulaEngine {
    private ReportContext reportContext;
    public FormulaEngine(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    public FormulaService getFormulaService() {
        return null;
    }

    private final FormulaEvaluator formulaEvaluator = new FormulaEvaluator();

    /**
     * The evaluator of the report's formulas.
     */
    public FormulaEvaluator getFormulaEvaluator() {
        return this.formulaEvaluator;
    }

    private final com.jalrolor.reports.locale.TimeZoneSettings timeZone = new com.jalrolor.reports.locale.TimeZoneSettings();

    /**
     * The time zone settings the report's formulas are evaluated in.
     */
    public com.jalrolor.reports.locale.TimeZoneSettings getTimeZone() {
        return this.timeZone;
    }
}
