package com.dranetor.reports.formulas;

/**
 * A parent node that applies an operator to its children.
 */
public abstract class OperatorNode extends ParentNode
{
}
