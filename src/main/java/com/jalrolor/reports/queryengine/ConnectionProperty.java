/*
 * Holds one named connection property: its flags, value type, value and description, plus an
 * object given to setPointer. Each of these is written by a setter and read back by its getter,
 * except the pointer, which has no getter.
 */
package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public class ConnectionProperty {
    /**
     * Bit flags kept as a plain int; setFlags replaces the whole value and does not merge bits.
     */
    private int flags;
    /**
     * PropertyCollection.find matches on this name with equals, so a property whose name is null
     * is never found there.
     */
    private String name;
    private Object pointer;
    private ValueType type;
    private CrystalValue value;
    private String description;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null whatever setPointer or setValue stored.
     */
    public Object getRawValue() {
        return null;
    }

    public CrystalValue getValue() {
        return this.value;
    }

    public ValueType getValueType() {
        return this.type;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointer(Object value) {
        this.pointer = value;
    }

    public void setType(ValueType valueType) {
        this.type = valueType;
    }

    public void setValue(CrystalValue value) {
        this.value = value;
    }
}
