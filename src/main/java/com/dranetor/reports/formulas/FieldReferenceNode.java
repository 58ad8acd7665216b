package com.dranetor.reports.formulas;

/**
 * A leaf that passes a field itself (not its value) to a function.
 */
public class FieldReferenceNode extends LeafNode
{
    private OperandField field;

    public OperandField getField()
    {
        return this.field;
    }
}
