package com.jalrolor.reports.formula;

/**
 * The text of a report formula and the syntax it is written in, with the parser that reads it
 * into nodes and writes nodes back.
 */
public class Formula {

    public static class SyntaxType {
    }

    private final String text;
    private final Object syntax;

    public Formula(String text, Object syntax) {
        this.text = text;
        this.syntax = syntax;
    }

    public FormulaParser getParser() {
        return new FormulaParser();
    }

    public Object getSyntax() {
        return this.syntax;
    }

    public String getText() {
        return this.text;
    }
}
