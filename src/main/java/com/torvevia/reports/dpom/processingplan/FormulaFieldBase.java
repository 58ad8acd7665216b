package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.IFormulaField;

/**
 * A formula field of the processing plan: its text and when it is evaluated. The rows that the
 * data engine hands it (working, constant and group records) carry the values that the report's
 * formula engine computed for them; evaluating the field for a row reads its value there.
 */
public class FormulaFieldBase extends Field implements IFormulaField
{
    private final String text;
    private final EvaluationType evaluationType;

    public FormulaFieldBase(String name, String formulaForm, String text, EvaluationType evaluationType, ValueType fullValueType, int fieldSize)
    {
        super(name, name, formulaForm, null, fullValueType, fieldSize, FieldDefinitionType.formula);
        this.text = text;
        this.evaluationType = evaluationType;
    }

    public String getText()
    {
        return text;
    }

    public EvaluationType getEvaluationType()
    {
        return evaluationType;
    }

    @Override
    public boolean isConstantField()
    {
        return evaluationType == EvaluationType.constant;
    }

    public boolean isRecurringField()
    {
        return evaluationType == EvaluationType.recurring;
    }

    public CrystalValue evaluate(IRow row) throws FieldFetchException
    {
        return row.getValue(this);
    }

    /**
     * True where the formula's value in the row is a true boolean.
     */
    public boolean evaluateToBoolean(IRow row) throws FieldFetchException
    {
        CrystalValue value = evaluate(row);
        return value instanceof BooleanValue && ((BooleanValue) value).getBoolean();
    }
}
