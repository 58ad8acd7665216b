package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaException;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.IFormulaField;

/**
 * A formula field of the processing plan: its text, when it is evaluated, and the report's
 * formula that computes it. The rows that the data engine evaluates it for (working, constant
 * and group records) are the formula's context: they give the values of the fields that the
 * formula reads.
 */
public class FormulaFieldBase extends BurstingIndexField implements IFormulaField
{
    private final String text;
    private final EvaluationType evaluationType;
    private final FormulaDefinition formula;

    public FormulaFieldBase(String name, String formulaForm, String text, EvaluationType evaluationType, ValueType fullValueType, int fieldSize, FormulaDefinition formula)
    {
        super(name, name, formulaForm, null, fullValueType, fieldSize, FieldDefinitionType.formula);
        this.text = text;
        this.evaluationType = evaluationType;
        this.formula = formula;
    }

    /** The text of the report's formula, as it is evaluated; the text it was made with where it has none. */
    public String getText()
    {
        return formula == null || formula.getFormulaInfo() == null ? text : formula.getFormulaInfo().getText();
    }

    public FormulaDefinition getFormula()
    {
        return formula;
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

    /**
     * Runs the report's formula with the row as its context.
     */
    public FormulaValue evaluate(IRow row) throws FormulaException
    {
        return formula.evaluate((FormulaContext) row);
    }

    /**
     * True where the formula's value for the row is a true boolean.
     */
    public boolean evaluateToBoolean(IRow row) throws FormulaException
    {
        FormulaValue value = evaluate(row);
        return value instanceof BooleanValue && ((BooleanValue) value).getBoolean();
    }
}
