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
}
