package com.dranetor.reports.formulas;

/**
 * A leaf that passes a field itself (not its value) to a function.
 */
public class FieldReferenceNode extends LeafNode
{
    OperandField field;

    FieldReferenceNode(OperandField field)
    {
        super(ExpressionNodeType.FieldReference);
        this.field = field;
    }

    public OperandField getField()
    {
        return this.field;
    }
}
