package com.dranetor.sdk.occa.report.data;


public enum FieldKind
{
    DBField(0),
    summaryField(1),
    formulaField(2),
    parameterField(3),
    runningTotalField(4),
    SQLExpressionField(5);

    private final int m_value;

    private FieldKind(int value)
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
