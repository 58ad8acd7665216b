/*
 * Answers formula evaluations: the values of formula fields and symbol references, the current
 * date, a formula's output and its result, and the options location.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.expressions.symbols.SymbolReference;
import com.jalrolor.reports.formulas.FormulaReference;
import com.jalrolor.reports.formulas.ReportLocation;

/**
 * RecordProcessor extends this class and inherits these methods without overriding them.
 */
public class FormulaEngine {
    public CrystalValue evaluateField(FormulaField3 field) {
        return null;
    }

    public CrystalValue evaluateSymbol(SymbolReference symbol) {
        return null;
    }

    public DateTimeValue getCurrentDate() {
        return null;
    }

    /**
     * Output and result are separate lookups for the same formula reference; each of the six
     * methods here returns null.
     */
    public FormulaValue getFormulaOutput(FormulaReference f) {
        return null;
    }

    public FormulaValue getFormulaResult(FormulaReference f) {
        return null;
    }

    public ReportLocation getOptions() {
        return null;
    }
}
