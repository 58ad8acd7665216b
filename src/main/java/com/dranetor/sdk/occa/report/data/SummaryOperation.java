/*
 * Codes each summary operation as an int, from sum (0) to delegated (22). No constant has code 19
 * or 21, so from_int throws IllegalArgumentException for them, as it does for any unknown code.
 * toString capitalizes the name, so weightedAvg is written as WeightedAvg.
 */
package com.dranetor.sdk.occa.report.data;

public enum SummaryOperation
{
    sum(0),
    average(1),
    variance(2),
    standardDeviation(3),
    maximum(4),
    minimum(5),
    count(6),
    popVariance(7),
    popStandardDeviation(8),
    distinctCount(9),
    correlation(10),
    covariance(11),
    weightedAvg(12),
    median(13),
    percentile(14),
    nthLargest(15),
    nthSmallest(16),
    mode(17),
    nthMostFrequent(18),
    noOperation(20),
    delegated(22);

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
        // A linear scan over the 21 constants; the codes are distinct, so at most one matches.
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
