package com.jalrolor.reports.formulas;

import com.jalrolor.reports.commands.ReportContext;

public class FormulaEngine {
    private ReportContext reportContext;
    public FormulaEngine(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    private final FormulaService formulaService = new FormulaService();

    /**
     * The function libraries of the report's formulas; the engine keeps one service, which the
     * document gives the built-in library and the external ones.
     */
    public FormulaService getFormulaService() {
        return this.formulaService;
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
