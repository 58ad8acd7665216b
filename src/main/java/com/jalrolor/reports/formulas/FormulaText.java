package com.jalrolor.reports.formulas;

public class FormulaText {
    public static Object FormulaSyntax;

    public static Object ParseMode;
}
