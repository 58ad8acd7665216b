package com.dranetor.reports.formulas;

/**
 * An operator node with a single operand.
 */
public class UnaryOperatorNode extends OperatorNode
{
}
