package com.dranetor.sdk.occa.report.data;

public enum TableJoinOperator
{
    innerJoin(1),
    leftOuterJoin(2),
    rightOuterJoin(4),
    fullOuterJoin(8),
    unionJoin(16),
    crossJoin(32),
    parallelJoin(64),
    seriesJoin(128),
    productJoin(256),
    tableRelationJoin(512);

    private final int m_value;

    private TableJoinOperator(int value)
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
