package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;

/**
 * Value of a property set on a design element, with the formula that computes it, if any.
 */
public class PropertyValue implements IPropertyValue {

    private final Object value;

    private final IFormula expression;

    PropertyValue(Object value, IFormula expression) {
        this.value = value;
        this.expression = expression;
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
     * @return false: a value here is always set on the element
     */
    public boolean isDefault() {
        return false;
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
