package com.jalrolor.reports.core.enums;

public class FormulaLanguage {
    public static final boolean ALTERNATE = false;

    public static final FormulaLanguage DEFAULT = new FormulaLanguage();

    public int value() {
        return 0;
    }
}
