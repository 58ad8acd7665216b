/*
 * Builds comparisons of two number constants and checks that the simplifier reduces each to a
 * single boolean value.
 */
package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import org.junit.jupiter.api.Test;

/**
 * The simplifier folds a comparison of two constants into its truth value.
 */
class SimplifierTest
{
    /**
     * Wraps a whole number as a constant leaf typed number, the operand form the simplifier can
     * fold.
     */
    private static ExpressionNode number(long value)
    {
        return new ValueNode(NumberValue.fromLong(value), FormulaValueType.number);
    }

    @Test
    void comparisonOfConstantsEvaluatesToItsTruthValue() throws FormulaException
    {
        Simplifier simplifier = new Simplifier(new FormulaEnvironment(null, null, null, new FormulaInfo(null, null)), true);

        // 1 < 2 folds to TRUE and 1 > 2 to FALSE, so the operator type decides the result, not
        // only the operands.
        assertEquals(BooleanValue.TRUE, simplifier.simplifyToValue(new BinaryOperatorNode(ExpressionNodeType.LessThan, number(1), number(2))));
        assertEquals(BooleanValue.FALSE, simplifier.simplifyToValue(new BinaryOperatorNode(ExpressionNodeType.GreaterThan, number(1), number(2))));
    }
}
