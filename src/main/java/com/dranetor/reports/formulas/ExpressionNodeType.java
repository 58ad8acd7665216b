package com.dranetor.reports.formulas;

/**
 * The kinds of expression tree nodes, by the code that the simplifier switches on: a value node
 * is 1, the bounded ranges are 47 to 50 (with both ends, without the start, without the end,
 * without both), the unbounded ranges 51 to 54 (up to, up to without the end, up from, up from
 * without the start) and the comparisons 57 to 60. The nodes that evaluation may leave in place
 * of a value are 130 and 137 to 139 and 145: a field passed as such, a variable assigned to, an
 * array element assigned to, an if clause not taken and the head of a for loop.
 */
public enum ExpressionNodeType
{
    Value(1),

    // Operators of numbers, strings and dates.
    Plus(2),
    Minus(3),
    Multiply(4),
    Divide(5),
    IntegerDivide(6),
    PerCent(7),
    Modulus(8),
    Exponentiate(9),
    Concatenate(10),
    Negate(11),
    Identity(12),
    Currency(13),

    // Logical operators.
    Not(20),
    And(21),
    Or(22),
    Xor(23),
    Eqv(24),
    Imp(25),

    // Comparisons, membership and patterns.
    Equal(30),
    NotEqual(31),
    In(32),
    StartsWith(33),
    Like(34),
    IsNull(35),

    // Ranges.
    RangeTo(47),
    RangeExcludeStart(48),
    RangeExcludeEnd(49),
    RangeExcludeBoth(50),
    UpTo(51),
    UpToExcludeEnd(52),
    UpFrom(53),
    UpFromExcludeStart(54),

    LessThan(57),
    GreaterThan(58),
    NotLessThan(59),
    NotGreaterThan(60),

    // Conversions that the binder puts between an operand and its operator.
    NumbersToCurrencies(70),
    CurrenciesToCurrencies(71),
    DatesToDateTimes(72),
    DateToEndOfDayDateTime(73),
    DateToDateTimeRange(74),
    DateArrayToDateTimeRangeArray(75),
    ValueToRange(76),
    ValueToArray(77),
    NormalizeNumerics(78),

    // Arrays, subscripts and assignments.
    Array(80),
    Subscript(81),
    Assign(82),
    Redim(83),

    // Statements.
    Semicolon(90),
    Comma(91),
    IfSequence(92),
    Select(93),
    CaseSequence(94),
    CaseClause(95),
    DefaultClause(96),
    BeginningConditionWhile(97),
    NoExitBeginningConditionWhile(98),
    EndConditionWhile(99),
    For(100),
    ExitWhile(101),
    ExitFor(102),
    ExitFunction(103),
    OptionLoop(104),

    // Leaves, calls and definitions.
    FieldValue(110),
    VariableValue(111),
    FunctionCall(112),
    CustomFunctionDefinition(113),
    Text(114),

    FieldReference(130),
    VariableReference(137),
    SubscriptVariableReference(138),
    IfClause(139),
    ForCondition(145);

    private final int code;

    private ExpressionNodeType(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }
}
