/*
 * Formula variable that holds a whole number as a NumberValue. It reports its type as number and
 * reads and writes the value as an int.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;

public class NumberFormulaValue extends FormulaVariable
{
    NumberFormulaValue(final String name) {
        this(name, 0, null);
    }
    
    NumberFormulaValue(final String name, final int value) {
        this(name, value, null);
    }
    
    NumberFormulaValue(final String name, final NumberValue numberValue) {
        super(name, numberValue, null);
        // The given value must be integral, which is checked only when assertions are on.
        assert numberValue.isIntegerValue();
    }
    
    NumberFormulaValue(final String name, final int value, final FormatLink formatLink) {
        super(name, NumberValue.fromDouble(value), formatLink);
    }
    
    NumberFormulaValue(final String name, final NumberValue numberValue, final FormatLink formatLink) {
        super(name, numberValue, formatLink);
        assert numberValue.isIntegerValue();
    }
    
    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.number;
    }
    
    public int getIntValue() {
        final NumberValue numberValue = (NumberValue)this.getValue();
        // A missing value reads as 0. Otherwise the double is cast, so 3.9 would give 3.
        return (numberValue == null) ? 0 : ((int)numberValue.getDouble());
    }
    
    void setIntValue(final int value) {
        // The value is stored as a double; any int converts to it exactly.
        this.setValue((CrystalValue)NumberValue.fromDouble(value));
    }
    
    public NumberFormulaValue convertFrom(final EvaluationContext evaluationContext) throws EvaluationException {
        return (NumberFormulaValue)this.evaluate(evaluationContext);
    }
    
    @Override
    FormatProperty newInstance() {
        // The new instance keeps only the name, with value 0 and no format link.
        return new NumberFormulaValue(this.getName());
    }
}
