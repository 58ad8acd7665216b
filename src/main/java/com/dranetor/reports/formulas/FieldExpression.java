package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * A field expression: a tree of fields, values and operators.
 */
public class FieldExpression
{
    /**
     * The operators that join two field expressions, by the codes that their readers switch on.
     */
    public enum OperatorType
    {
        equal(3), notEqual(4), lessThan(5), greaterThan(6), greaterOrEqual(7), lessOrEqual(8), like(9), notLike(19);

        private final int code;

        private OperatorType(int code)
        {
            this.code = code;
        }

        public int value()
        {
            return this.code;
        }
    }

    /**
     * Two field expressions joined by an operator.
     */
    public static class BinaryOperator extends FieldExpression
    {
        private final OperatorType type;
        private final FieldExpression leftSubexpression;
        private final FieldExpression rightSubexpression;

        public BinaryOperator(OperatorType type, FieldExpression leftSubexpression, FieldExpression rightSubexpression)
        {
            this.type = type;
            this.leftSubexpression = leftSubexpression;
            this.rightSubexpression = rightSubexpression;
        }

        public OperatorType getType()
        {
            return this.type;
        }

        public FieldExpression getLeftSubexpression()
        {
            return this.leftSubexpression;
        }

        public FieldExpression getRightSubexpression()
        {
            return this.rightSubexpression;
        }
    }

    /**
     * A field.
     */
    public static class Field extends FieldExpression
    {
        private final OperandField field;

        public Field(OperandField field)
        {
            this.field = field;
        }

        public OperandField getField()
        {
            return this.field;
        }
    }

    /**
     * A constant value.
     */
    public static class Value extends FieldExpression
    {
        private final FormulaValue value;

        public Value(FormulaValue value)
        {
            this.value = value;
        }

        public FormulaValue getValue()
        {
            return this.value;
        }
    }

    /**
     * What a field expression may hold.
     */
    public static class Options
    {
    }
}
