/*
 * Numbers each operation a selection can apply, from anyValue (0) to isNotNull (27). The codes
 * have gaps, with no constant for 10, 12, 21, 22 or 24. from_int throws IllegalArgumentException
 * for a gap just as it does for a code out of range. from_string accepts only the capitalized
 * names that toString writes.
 */
package com.dranetor.sdk.occa.report.data;

public enum SelectionOperation
{
    anyValue(0),
    equal(1),
    notEqual(2),
    lessThan(3),
    greaterThan(4),
    notGreaterThan(5),
    notLessThan(6),
    inRange(7),
    notInRange(8),
    oneOf(9),
    startWith(11),
    inPeriod(13),
    notInPeriod(14),
    isTrue(15),
    isFalse(16),
    like(17),
    notLike(18),
    likeOneOf(19),
    notLikeOneOf(20),
    startWithOneOf(23),
    formula(25),
    isNull(26),
    isNotNull(27);

    private final int m_value;

    private SelectionOperation(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static SelectionOperation from_int(int value)
    {
        // A linear scan over the 23 constants; the codes are distinct, so at most one matches.
        for (SelectionOperation item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("SelectionOperation: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static SelectionOperation from_string(String s)
    {
        for (SelectionOperation item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("SelectionOperation: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, notLikeOneOf is written as NotLikeOneOf.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
