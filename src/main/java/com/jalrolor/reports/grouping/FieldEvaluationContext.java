package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.C.V12Symbol;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class FieldEvaluationContext {
    /**
     * Evaluates fields and symbols for the context.
     */
    public static class Evaluator {
        public CrystalValue evaluate(com.jalrolor.reports.F.V12Field field) {
            return null;
        }

        public CrystalValue evaluate(com.jalrolor.reports.F.B.I.L symbol) {
            return null;
        }
    }

    /**
     * The report of the context: its symbol table and its date and time.
     */
    public static class Report {
        public com.jalrolor.reports.C.V12SymbolTable getSymbolTable() {
            return null;
        }

        public DateTimeValue getReportDateTime() {
            return null;
        }
    }

    public FormulaValue A(com.jalrolor.reports.C.V12Symbol symbol) {
        return null;
    }

    public Object A(int firstIndex, boolean flag) {
        return null;
    }

    public Object B(int secondIndex, boolean flag) {
        return null;
    }

    public com.jalrolor.reports.F.IB Ã() {
        return null;
    }

    public Evaluator getEvaluator() {
        return null;
    }

    public Report getReport() {
        return null;
    }

}
