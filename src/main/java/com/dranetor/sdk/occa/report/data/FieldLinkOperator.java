package com.dranetor.sdk.occa.report.data;

public enum FieldLinkOperator
{
    andLink(1),
    orLink(2),
    equalLink(4),
    notEqualLink(8),
    lessThanLink(16),
    lessOrEqualLink(32),
    greaterThanLink(64),
    greaterOrEqualLink(128),
    plusLink(256),
    minusLink(512),
    multiplyLink(1024),
    divideLink(2048);

    private final int m_value;

    private FieldLinkOperator(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
