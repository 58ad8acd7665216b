package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;

/**
 * Formula-backed property holding a number with a fractional part, stored as a NumberValue.
 */
public class DoubleFormulaValue extends FormatProperty
{
    DoubleFormulaValue(final String s) {
        this(s, 0.0);
    }

    DoubleFormulaValue(final String s, final double d) {
        super(s, NumberValue.fromDouble(d), null);
    }

    DoubleFormulaValue(final String s, final NumberValue numberValue) {
        super(s, numberValue, null);
    }

    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.number;
    }

    /**
     * A missing value reads as 0.0.
     */
    public double getDoubleValue() {
        final NumberValue numberValue = (NumberValue)this.getValue();
        return (numberValue == null) ? 0.0 : numberValue.getDouble();
    }

    void setDoubleValue(final double d) {
        this.setValue((CrystalValue)NumberValue.fromDouble(d));
    }

    @Override
    FormatProperty newInstance() {
        return new DoubleFormulaValue(this.getName());
    }
}
