package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

/**
 * A field of a table of the data interface: its name and description, the type, size and
 * precision of its values and its attribute flags.
 */
public class TableField extends AggregatableField {
    private final String name;
    private final String description;
    private final ValueType valueType;
    private final int fieldSize;
    private final int precision;
    private final int attributes;

    public TableField(String name, String description, ValueType valueType, int fieldSize, int precision, int attributes) {
        this.name = name;
        this.description = description;
        this.valueType = valueType;
        this.fieldSize = fieldSize;
        this.precision = precision;
        this.attributes = attributes;
    }

    public int getAttributes() {
        return this.attributes;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFieldSize() {
        return this.fieldSize;
    }

    public String getName() {
        return this.name;
    }

    public int getPrecision() {
        return this.precision;
    }

    public ValueType getValueType() {
        return this.valueType;
    }

    /**
     * The data interface keeps the fields that the report can show, none hidden.
     */
    public boolean isHidden() {
        return false;
    }
}
