package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a field operand of the formula.
 */
public class FieldNode extends LeafNode
{
    OperandField field;

    FieldNode(OperandField field)
    {
        this(ExpressionNodeType.FieldValue, field);
    }

    FieldNode(ExpressionNodeType nodeType, OperandField field)
    {
        super(nodeType);
        this.field = field;
        this.formulaValueType = field.getFormulaValueType();
    }

    public OperandField getField()
    {
        return this.field;
    }
}
