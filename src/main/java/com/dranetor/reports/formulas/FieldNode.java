package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a field operand of the formula.
 */
public class FieldNode extends LeafNode
{
    OperandField field;

    FieldNode(OperandField field)
    {
        super(ExpressionNodeType.FieldValue);
        this.field = field;
    }

    public OperandField getField()
    {
        return this.field;
    }
}
