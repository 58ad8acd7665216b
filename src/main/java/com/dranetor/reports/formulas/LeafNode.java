package com.dranetor.reports.formulas;

/**
 * An expression node without children.
 */
public abstract class LeafNode extends ExpressionNode
{
}
