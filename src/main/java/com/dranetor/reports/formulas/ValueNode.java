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

    OperandField field;
    FormulaFunction function;
    boolean fieldValue;
    boolean variableValue;
    FormulaVariable variable;

    public OperandField getField()
    {
        return this.field;
    }

    public FormulaFunction getFunction()
    {
        return this.function;
    }

    public void isFieldValue(boolean fieldValue)
    {
        this.fieldValue = fieldValue;
    }

    public void isVariableValue(boolean variableValue)
    {
        this.variableValue = variableValue;
    }

    public boolean isFieldValue()
    {
        return this.fieldValue;
    }

    public boolean isVariableValue()
    {
        return this.variableValue;
    }

    public static void release(ValueNode valueNode)
    {
    }

    /**
     * The value is the field's: a missing value then follows the field's null rules.
     */
    public void setField(OperandField field)
    {
        this.field = field;
        this.fieldValue = field != null;
    }

    public void setFunction(FormulaFunction function)
    {
        this.function = function;
    }

    /**
     * The value is the variable's: a variable without a value then reads as zero.
     */
    public void setVariable(FormulaVariable variable)
    {
        this.variable = variable;
        this.variableValue = variable != null;
    }

    /**
     * The value that an expression node simplified to, at the place of that node.
     */
    ValueNode(ExpressionNode template, FormulaValue formulaValue)
    {
        super(template, ExpressionNodeType.Value);
        this.formulaValue = formulaValue;
        this.formulaValueType = formulaValue == null ? template.formulaValueType : formulaValue.getFormulaValueType();
    }

    public ValueNode(FormulaValue formulaValue, FormulaValueType formulaValueType)
    {
        super(ExpressionNodeType.Value);
        this.formulaValue = formulaValue;
        this.formulaValueType = formulaValueType;
    }

    public ValueNode(BooleanValue booleanValue)
    {
        this(booleanValue, booleanValue.getFormulaValueType());
    }

    /**
     * A value node for evaluation. Nodes are not kept for reuse, so every call gives a new node
     * and release has nothing to hand back.
     */
    public static ValueNode newPooledValueNode(ExpressionNode expressionNode, FormulaValue formulaValue, FormulaEnvironment environment)
    {
        return new ValueNode(expressionNode, formulaValue);
    }
}
