package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPropertyDef;

import java.util.Collection;

/**
 * Definition of a property of design elements: its name, its default value if it has one, and the type of its values,
 * which the default or else the first value set under the name gives. It has no choices (see {@link PropertyDict}).
 */
public class PropertyDef implements IPropertyDef {

    private final String name;

    private final Object defaultValue;

    private final ValueDef valueDef = new ValueDef();

    PropertyDef(String name) {
        this(name, null);
    }

    PropertyDef(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        typeOf(defaultValue);
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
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
