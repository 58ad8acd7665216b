package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

/**
 * What the query engine tells of a field of a table: its name, the table it belongs to (by its
 * alias), the type of its values and their length.
 */
public class DatabaseFieldInfo {
    private final String name;
    private final String tableAlias;
    private final ValueType valueType;
    private final int length;

    public DatabaseFieldInfo(String name, String tableAlias, ValueType valueType, int length) {
        this.name = name;
        this.tableAlias = tableAlias;
        this.valueType = valueType;
        this.length = length;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The name qualified by the table, "table.field"; the name alone for a field of no table.
     */
    public String getFullName() {
        return this.tableAlias == null ? this.name : this.tableAlias + "." + this.name;
    }

    public int getLength() {
        return this.length;
    }

    public String getTableAlias() {
        return this.tableAlias;
    }

    public ValueType getValueType() {
        return this.valueType;
    }
}
