package com.jalrolor.reports.formula;

import com.jalrolor.reports.commands.FormatObject;

/**
 * Plain stand-in for the parser and formatter of the formula language that a report formula is
 * written in, which is not here: it parses no text into a tree and formats none back.
 */
public class FormulaParser {
    public ExpressionNode parse(FormatObject formatObject) throws FormulaException {
        return null;
    }

    public String format(ExpressionNode node, Object syntax) throws FormulaException {
        return null;
    }
}
