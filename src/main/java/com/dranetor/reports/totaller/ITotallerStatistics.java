package com.dranetor.reports.totaller;

/**
 * Counts of a totaller: group instances by level.
 */
public interface ITotallerStatistics
{
    int getNGroupInstancesForLevel(int index);
}
