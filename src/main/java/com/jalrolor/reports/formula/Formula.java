package com.jalrolor.reports.formula;

public class Formula {

    public static class SyntaxType {
    }

    public FormulaParser getParser() {
        return null;
    }

    public Object getSyntax() {
        return null;
    }

    public String getText() {
        return null;
    }
}
