package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A leaf that holds a constant formula value.
 */
public class ValueNode extends LeafNode
{
    /**
     * A pool of value nodes.
     */
    public static class Pool
    {
    }

    private OperandField field;
    private FormulaFunction function;
    private boolean fieldValue;
    private boolean variableValue;
    private FormulaVariable variable;

    OperandField getField()
    {
        return this.field;
    }

    FormulaFunction getFunction()
    {
        return this.function;
    }

    boolean isFieldValue()
    {
        return this.fieldValue;
    }

    boolean isVariableValue()
    {
        return this.variableValue;
    }

    static void release(ValueNode valueNode)
    {
        // TODO: behaviour
    }

    void setField(OperandField field)
    {
        this.field = field;
    }

    void setFunction(FormulaFunction function)
    {
        this.function = function;
    }

    void setVariable(FormulaVariable variable)
    {
        this.variable = variable;
    }

    ValueNode(ExpressionNode expressionNode, FormulaValue formulaValue)
    {
    }

    public ValueNode(FormulaValue leftValue, FormulaValueType formulaValueType)
    {
    }

    public ValueNode(BooleanValue booleanValue)
    {
    }

    static boolean newPooledValueNode(ExpressionNode expressionNode, FormulaValue formulaValue, FormulaEnvironment environment)
    {
        // TODO: behaviour
        return false;
    }
}
