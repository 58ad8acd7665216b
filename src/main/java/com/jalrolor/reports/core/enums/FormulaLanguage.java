package com.jalrolor.reports.core.enums;

/**
 * The language a formula is written in, by code: the default one (0) or the alternate one (1).
 */
public class FormulaLanguage {
    public static final FormulaLanguage ALTERNATE = new FormulaLanguage(1);

    public static final FormulaLanguage DEFAULT = new FormulaLanguage(0);

    private final int value;

    private FormulaLanguage(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
