package com.dranetor.reports.formulas;

/**
 * A field expression: a tree of fields, values and operators.
 */
public class FieldExpression
{
    /**
     * Two field expressions joined by an operator.
     */
    public static class BinaryOperator extends FieldExpression
    {
    }

    /**
     * A field.
     */
    public static class Field extends FieldExpression
    {
    }

    /**
     * A constant value.
     */
    public static class Value extends FieldExpression
    {
    }

    /**
     * What a field expression may hold.
     */
    public static class Options
    {
    }
}
