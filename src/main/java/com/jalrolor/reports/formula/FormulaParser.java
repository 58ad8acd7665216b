package com.jalrolor.reports.formula;

import com.jalrolor.reports.commands.FormatObject;

public class FormulaParser {
    public ExpressionNode parse(FormatObject formatObject) {
        return null;
    }

    public String format(ExpressionNode node, Object syntax) {
        return null;
    }
}
