package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * Formula-backed property holding a flag, stored as a BooleanValue.
 */
public class BooleanFormulaValue extends FormatProperty
{
    BooleanFormulaValue(final String s) {
        this(s, false);
    }

    BooleanFormulaValue(final String s, final boolean b) {
        super(s, BooleanValue.fromBoolean(b), null);
    }

    BooleanFormulaValue(final String s, final BooleanValue booleanValue) {
        super(s, booleanValue, null);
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

    void setBooleanValue(final boolean b) {
        this.setValue((CrystalValue)BooleanValue.fromBoolean(b));
    }

    @Override
    FormatProperty newInstance() {
        return new BooleanFormulaValue(this.getName());
    }
}
