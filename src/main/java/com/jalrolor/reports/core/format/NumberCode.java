package com.jalrolor.reports.core.format;

public class NumberCode {
    public static Object fromFormulaValue(int value) {
        return null;
    }

    public static Object fromStoredValue(int intValue) {
        return null;
    }
}
