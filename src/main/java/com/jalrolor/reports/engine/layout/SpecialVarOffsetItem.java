package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;

/**
 * A special field's (record number, page number, ...) place in the record layout.
 */
public class SpecialVarOffsetItem extends FieldOffsetItem {
    public SpecialVarOffsetItem(FieldDefinition field) {
        super(field, 0, 0);
    }
}
