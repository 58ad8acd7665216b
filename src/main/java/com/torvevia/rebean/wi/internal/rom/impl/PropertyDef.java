package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPropertyDef;

import java.util.Collection;

/**
 * Definition of a property of design elements: its name and the type of its values, which the first value set under
 * the name gives. It has no default value and no choices (see {@link PropertyDict}).
 */
public class PropertyDef implements IPropertyDef {

    private final String name;

    private final ValueDef valueDef = new ValueDef();

    PropertyDef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return null;
    }

    public Collection getChoices() {
        return null;
    }

    public IPropertyDef.IValueDef getValueDef() {
        return valueDef;
    }

    /**
     * Learns the type of the values from a value set under this name.
     */
    void typeOf(Object value) {
        if (valueDef.type == null && value != null) {
            valueDef.type = value instanceof ReferenceValue ? ReferenceValue.class : value.getClass();
        }
    }

    @Override
    public String toString() {
        return name;
    }

    private static class ValueDef implements IPropertyDef.IValueDef {

        private volatile Class<?> type;

        public Class<?> getType() {
            return type;
        }

        public String toString(Object value) {
            if (value instanceof Enum<?>) {
                return ((Enum<?>) value).name();
            }
            return value == null ? null : value.toString();
        }
    }
}
