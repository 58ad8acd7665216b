/*
 * A format property whose value is a NumberValue and whose formula type is number. The
 * constructors wrap a double (0.0 by default) or an existing NumberValue, getDoubleValue and
 * setDoubleValue convert between a double and a NumberValue, and newInstance makes a fresh
 * property with the same name.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;

/**
 * Formula-backed property holding a number with a fractional part, stored as a NumberValue.
 */
public class DoubleFormulaValue extends FormatProperty
{
    DoubleFormulaValue(final String name) {
        this(name, 0.0);
    }

    DoubleFormulaValue(final String name, final double value) {
        super(name, NumberValue.fromDouble(value), null);
    }

    DoubleFormulaValue(final String name, final NumberValue numberValue) {
        super(name, numberValue, null);
    }

    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.number;
    }

    /**
     * A missing value reads as 0.0.
     */
    public double getDoubleValue() {
        // The cast expects a NumberValue; any other value set through the base class throws
        // ClassCastException.
        final NumberValue numberValue = (NumberValue)this.getValue();
        return (numberValue == null) ? 0.0 : numberValue.getDouble();
    }

    void setDoubleValue(final double value) {
        // Wraps the double in a new NumberValue, so for example 2.5 reads back from getDoubleValue
        // as 2.5.
        this.setValue((CrystalValue)NumberValue.fromDouble(value));
    }

    @Override
    FormatProperty newInstance() {
        // Only the name is carried over; the copy holds 0.0, not the current value.
        return new DoubleFormulaValue(this.getName());
    }
}
