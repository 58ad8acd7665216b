package com.dranetor.reports.formulas;

/**
 * A leaf that passes a field itself (not its value) to a function.
 */
public class FieldReferenceNode extends FieldNode
{
    FieldReferenceNode(OperandField field)
    {
        super(ExpressionNodeType.FieldReference, field);
    }
}
