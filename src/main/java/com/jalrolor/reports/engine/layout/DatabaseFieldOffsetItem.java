package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;

/**
 * A database field's place in the record layout; constant fields are read once.
 */
public class DatabaseFieldOffsetItem extends FieldOffsetItem {
    private final boolean constant;

    public DatabaseFieldOffsetItem(FieldDefinition field, boolean constant) {
        super(field, 0, 0);
        this.constant = constant;
    }

    public boolean isConstant() {
        return this.constant;
    }
}
