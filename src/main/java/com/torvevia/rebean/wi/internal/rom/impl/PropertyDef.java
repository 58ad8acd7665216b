package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * Definition of a property of design elements: its name, its default value if it has one, and the type of its values,
 * which the default or else the first value set under the name gives. It has no choices (see {@link PropertyDict}).
 * A number set to a property of lengths is a length in the metric unit. A property whose value is a holder that its
 * callers change in place gets a new one on each element that reads it unset.
 */
public class PropertyDef implements IPropertyDef {

    private final String name;

    private final Object defaultValue;

    private final ValueDef valueDef = new ValueDef();

    private final Supplier<?> holder;

    PropertyDef(String name) {
        this(name, (Object) null);
    }

    PropertyDef(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.holder = null;
        typeOf(defaultValue);
    }

    PropertyDef(String name, Supplier<?> holder) {
        this.name = name;
        this.defaultValue = null;
        this.holder = holder;
        typeOf(holder.get());
    }

    /**
     * @return a new holder for an element that reads the property unset, null when its values are not holders
     */
    Object newHolder() {
        return holder == null ? null : holder.get();
    }

    /**
     * @return the value as the property keeps it: a number given for a length is a length in the metric unit
     */
    Object convert(Object value) {
        if (valueDef.type == Unit.class && value instanceof Number) {
            return new Unit(((Number) value).doubleValue(), Unit.UnitType.metric);
        }
        return value;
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
