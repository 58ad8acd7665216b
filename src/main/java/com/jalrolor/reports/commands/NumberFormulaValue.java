package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;

/**
 * Formula-backed property holding a whole number, stored as a NumberValue.
 */
public class NumberFormulaValue extends FormulaVariable
{
    NumberFormulaValue(final String s) {
        this(s, 0, null);
    }
    
    NumberFormulaValue(final String s, final int n) {
        this(s, n, null);
    }
    
    /**
     * The integer check is an assert, so it only runs when assertions are enabled.
     */
    NumberFormulaValue(final String s, final NumberValue numberValue) {
        super(s, numberValue, null);
        assert numberValue.isIntegerValue();
    }
    
    NumberFormulaValue(final String s, final int n, final FormatLink formatLink) {
        super(s, NumberValue.fromDouble(n), formatLink);
    }
    
    NumberFormulaValue(final String s, final NumberValue numberValue, final FormatLink formatLink) {
        super(s, numberValue, formatLink);
        assert numberValue.isIntegerValue();
    }
    
    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.number;
    }
    
    public int getIntValue() {
        final NumberValue numberValue = (NumberValue)this.getValue();
        // A missing value reads as 0. Otherwise the double is cast, which truncates toward zero:
        // 2.9 gives 2 and -2.9 gives -2.
        return (numberValue == null) ? 0 : ((int)numberValue.getDouble());
    }
    
    void setIntValue(final int n) {
        this.setValue((CrystalValue)NumberValue.fromDouble(n));
    }
    
    public NumberFormulaValue convertFrom(final EvaluationContext evaluationContext) throws EvaluationException {
        return (NumberFormulaValue)this.evaluate(evaluationContext);
    }
    
    @Override
    FormatProperty newInstance() {
        // The new instance keeps only the name; its value starts at 0.
        return new NumberFormulaValue(this.getName());
    }
}
