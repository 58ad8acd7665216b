package com.torvevia.reports.datainterface;

public enum SummaryOperation
{
    average, correlation, count, covariance, delegated, distinctCount, maximum, median, minimum, mode, noOperation, nthLargest, nthMostFrequent, nthSmallest, percentile, placeHolderOperation, popStandardDeviation, popVariance, standardDeviation, sum, variance, weightedAvg;
    public static SummaryOperation fromString(String name) { return null; }
    public int value() { return ordinal(); }
    public static SummaryOperation from_int(int value) { return values()[value]; }
}
