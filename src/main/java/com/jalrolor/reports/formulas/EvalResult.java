package com.jalrolor.reports.formulas;

public class EvalResult {
    public static class EvalMode {
    }
}
