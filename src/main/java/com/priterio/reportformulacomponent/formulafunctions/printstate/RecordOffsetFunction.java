package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FieldNode;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;

/**
 * A function of one field that reads the field at the record printed before or after the current
 * one: Previous, Next, PreviousValue and NextValue give its value there, PreviousIsNull and
 * NextIsNull whether it has none (on the first or the last record, or a null value). They are
 * evaluated while the records are printed.
 */
public class RecordOffsetFunction extends FormulaFunctionBase
{
    private final int recordOffset;
    private final boolean testsNull;

    RecordOffsetFunction(String name, String identifier, int recordOffset, boolean testsNull)
    {
        super(name, identifier, new FormulaFunctionArgumentDefinition[] { CommonArguments.anyField });
        this.recordOffset = recordOffset;
        this.testsNull = testsNull;
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        return false;
    }

    /**
     * The value functions give a value of the field.
     */
    public boolean isFieldValue()
    {
        return !this.testsNull;
    }

    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException
    {
        return this.testsNull ? FormulaValueType.bool : arguments[0].getFormulaValueType();
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException
    {
        FormulaValue value;
        try
        {
            value = environment.getFormulaContext().getCurValue(PrintStateDataRequest.fieldValue(((FieldNode) arguments[0]).getField(), this.recordOffset));
        }
        catch (FormulaClientException e)
        {
            throw new FormulaFunctionCallException(null, e);
        }
        return this.testsNull ? BooleanValue.fromBoolean(value == null) : value;
    }
}
