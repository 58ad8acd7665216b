package com.dranetor.reports.formulas;

/**
 * An exit statement: Exit While (or Do), Exit For or Exit Function.
 */
class ExitNode extends LeafNode
{
    ExitNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }
}
