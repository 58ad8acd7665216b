/*
 * A format property that holds a flag as a BooleanValue. It has constructors for a default of
 * false, a plain boolean or a ready-made value.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * Formula-backed property holding a flag, stored as a BooleanValue.
 */
public class BooleanFormulaValue extends FormatProperty
{
    BooleanFormulaValue(final String name) {
        // With no value given, the flag starts as false.
        this(name, false);
    }

    BooleanFormulaValue(final String name, final boolean value) {
        super(name, BooleanValue.fromBoolean(value), null);
    }

    BooleanFormulaValue(final String name, final BooleanValue booleanValue) {
        super(name, booleanValue, null);
    }

    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.bool;
    }

    /**
     * A missing value reads as false.
     */
    public boolean getBooleanValue() {
        final BooleanValue booleanValue = (BooleanValue)this.getValue();
        return booleanValue != null && booleanValue.getBoolean();
    }

    void setBooleanValue(final boolean value) {
        this.setValue((CrystalValue)BooleanValue.fromBoolean(value));
    }

    @Override
    FormatProperty newInstance() {
        // The new instance takes the name and starts at false; it does not carry over the current
        // value.
        return new BooleanFormulaValue(this.getName());
    }
}
