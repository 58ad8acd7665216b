package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;

/**
 * Value of a property set on a design element, with the formula that computes it, if any.
 */
public class PropertyValue implements IPropertyValue {

    private final Object value;

    private final IFormula expression;

    private final boolean isDefault;

    PropertyValue(Object value, IFormula expression) {
        this(value, expression, false);
    }

    PropertyValue(Object value, IFormula expression, boolean isDefault) {
        this.value = value;
        this.expression = expression;
        this.isDefault = isDefault;
    }

    public Object getValue() {
        return value;
    }

    public IFormula getExpression() {
        return expression;
    }

    /**
     * @return false: values of the style sheet are not here
     */
    public boolean isCss() {
        return false;
    }

    /**
     * @return whether the value is the default of its definition, the property not being set on the element
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLocal() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
