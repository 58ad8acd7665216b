package com.torvevia.reports.datainterface;

/**
 * The operations of summary fields, with the codes that reports store and that the summary
 * definitions switch on (19 is the placeholder, 21 is reserved), and the names that their formula
 * forms use ("Sum (", "StdDev (", "PthPercentile (", ...).
 */
public enum SummaryOperation
{
    sum(0, "Sum"),
    average(1, "Average"),
    variance(2, "Variance"),
    standardDeviation(3, "StdDev"),
    maximum(4, "Maximum"),
    minimum(5, "Minimum"),
    count(6, "Count"),
    popVariance(7, "PopulationVariance"),
    popStandardDeviation(8, "PopulationStdDev"),
    distinctCount(9, "DistinctCount"),
    correlation(10, "Correlation"),
    covariance(11, "Covariance"),
    weightedAvg(12, "WeightedAverage"),
    median(13, "Median"),
    percentile(14, "PthPercentile"),
    nthLargest(15, "NthLargest"),
    nthSmallest(16, "NthSmallest"),
    mode(17, "Mode"),
    nthMostFrequent(18, "NthMostFrequent"),
    placeHolderOperation(19, null),
    noOperation(20, null),
    delegated(22, "Delegated");

    private final int code;
    private final String formulaName;

    private SummaryOperation(int code, String formulaName)
    {
        this.code = code;
        this.formulaName = formulaName;
    }

    /**
     * The operation whose formula form starts with that name, in any case.
     */
    public static SummaryOperation fromString(String name)
    {
        for (SummaryOperation operation : values())
        {
            if (operation.formulaName != null && operation.formulaName.equalsIgnoreCase(name))
            {
                return operation;
            }
        }
        throw new IllegalArgumentException("Unknown summary operation: " + name);
    }

    public int value()
    {
        return code;
    }

    /**
     * The name that the operation's formula form begins with, such as "StdDev"; null for the
     * placeholder and no operation.
     */
    public String getFormulaName()
    {
        return formulaName;
    }

    public static SummaryOperation from_int(int value)
    {
        for (SummaryOperation operation : values())
        {
            if (operation.code == value)
            {
                return operation;
            }
        }
        throw new IllegalArgumentException("Unknown summary operation code: " + value);
    }
}
