package com.dranetor.sdk.occa.report.data;

public enum SummaryOperation
{
    average(0),
    correlation(1),
    count(2),
    covariance(3),
    delegated(4),
    distinctCount(5),
    maximum(6),
    median(7),
    minimum(8),
    mode(9),
    noOperation(10),
    nthLargest(11),
    nthMostFrequent(12),
    nthSmallest(13),
    percentile(14),
    popStandardDeviation(15),
    popVariance(16),
    standardDeviation(17),
    sum(18),
    variance(19),
    weightedAvg(20);

    private final int m_value;

    private SummaryOperation(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static SummaryOperation from_int(int value)
    {
        for (SummaryOperation item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("SummaryOperation: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
