package com.jalrolor.reports.core.format;

/**
 * A numeric code that a formula variable keeps as a stored integer and shows to formulas as a
 * number; the code is the same number in both forms.
 */
public class NumberCode {
    private final int code;

    private NumberCode(int code) {
        this.code = code;
    }

    public static NumberCode fromFormulaValue(int value) {
        return new NumberCode(value);
    }

    public static NumberCode fromStoredValue(int intValue) {
        return new NumberCode(intValue);
    }

    public double toFormulaNumber() {
        return this.code;
    }

    public int toStoredValue() {
        return this.code;
    }
}
