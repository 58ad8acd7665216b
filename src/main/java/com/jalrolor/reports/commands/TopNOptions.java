package com.jalrolor.reports.commands;

/**
 * The top N settings of a group: how many groups are kept (or what percentage), and whether the
 * others are discarded and ties kept.
 */
public class TopNOptions
{
    private final int count;
    private final boolean discardOthers;
    private final boolean withTies;
    private final double percentage;

    public TopNOptions(int count, boolean discardOthers, boolean withTies, double percentage)
    {
        this.count = count;
        this.discardOthers = discardOthers;
        this.withTies = withTies;
        this.percentage = percentage;
    }

    public int getCount()
    {
        return this.count;
    }

    public boolean isDiscardOthers()
    {
        return this.discardOthers;
    }

    public boolean isWithTies()
    {
        return this.withTies;
    }

    public double getPercentage()
    {
        return this.percentage;
    }
}
