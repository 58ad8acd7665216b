package com.dranetor.reports.formulas;

/**
 * A leaf that refers to a field operand of the formula.
 */
public class FieldNode extends LeafNode
{
    private OperandField field;

    OperandField getField()
    {
        return this.field;
    }
}
