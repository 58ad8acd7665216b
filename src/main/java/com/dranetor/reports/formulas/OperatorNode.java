package com.dranetor.reports.formulas;

/**
 * A parent node that applies an operator to its children. The binder gives it the operation
 * that the operand types call for, such as adding currencies or testing a value against a
 * range; a node built by hand without one is evaluated by its node type alone.
 */
public abstract class OperatorNode extends ParentNode
{
    /**
     * The typed kinds of the operators, one for each way that the simplifier computes them.
     */
    public enum Operation
    {
        NotBoolean, NegateNumber, NegateCurrency, IdentityNumber, IdentityCurrency, ValueIsNull,
        NumbersToCurrencies, CurrenciesToCurrencies, DatesToDateTimes, DateToEndOfDayDateTime,
        DateToDateTimeRange, DateArrayToDateTimeRangeArray, ValueToRange, ValueToArray,
        NormalizeNumerics, ValueToUnboundedRange,

        AddNumbers, AddCurrencies, AddStrings, AddArrays, AddDateToNumber, AddDateToTime,
        AddTimeToNumber, AddDateTimeToNumber,
        SubtractNumbers, SubtractCurrencies, SubtractDateAndNumber, SubtractDates,
        SubtractTimeAndNumber, SubtractTimes, SubtractDateTimeAndNumber, SubtractDateTimes,
        MultiplyNumbers, MultiplyCurrencies, DivideNumbers, DivideCurrencies, ModulusNumbers,
        ModulusCurrencies, ExponentiateNumbers,

        EqualValues, CompareValues, CompareValueToRange, ValueInRange, ValueInArray,
        ValueInRangeArray, StringInString, StartsWith, StartsWithOneOf, LikePattern, LikeOneOf,
        XorBooleans, EqvBooleans, ImpBooleans, ValuesToBoundedRange,

        SubscriptStringByNumber, SubscriptStringByRange, SubscriptArrayByNumber,
        SubscriptArrayByRange, SubscriptArrayVariableReference, AssignVariable,
        AssignSubscriptedVariable
    }

    Operation operation;
    /**
     * Set where the operand that the operation takes first stands on the right, as the number
     * in 3 + date or the range in range = value.
     */
    boolean reversed;

    OperatorNode(ExpressionNodeType nodeType)
    {
        super(nodeType);
    }

    OperatorNode(ParentNode template, ExpressionNode[] operands)
    {
        super(template, operands);
        if (template instanceof OperatorNode)
        {
            this.operation = ((OperatorNode) template).operation;
            this.reversed = ((OperatorNode) template).reversed;
        }
    }

    public Operation getOperation()
    {
        return this.operation;
    }
}
