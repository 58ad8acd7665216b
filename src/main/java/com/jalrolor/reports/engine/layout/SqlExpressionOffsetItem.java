package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;

/**
 * A SQL expression's place in the record layout, with the text it was laid out for.
 */
public class SqlExpressionOffsetItem extends FieldOffsetItem {
    private final boolean constant;
    private final String expressionText;

    public SqlExpressionOffsetItem(FieldDefinition field, boolean constant, String expressionText) {
        super(field, 0, 0);
        this.constant = constant;
        this.expressionText = expressionText;
    }

    public String getExpressionText() {
        return this.expressionText;
    }

    public boolean isConstant() {
        return this.constant;
    }
}
