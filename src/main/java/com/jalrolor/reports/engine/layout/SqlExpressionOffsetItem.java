package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;

public class SqlExpressionOffsetItem extends FieldOffsetItem {
    public String getExpressionText() {
        return null;
    }

    public boolean isConstant() {
        return false;
    }
}
