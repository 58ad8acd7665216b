/*
 * A top N group info built on a cross-tab collection, which it passes on to TopNGroupInfo. It
 * exposes the group count, the percentage, the tie and discard settings, and the group name of a
 * top N selection.
 */
package com.jalrolor.reports.commands;

public class TopNGroupSource extends TopNGroupInfo
{
    /**
     * Package-private, so only code in this package can create one.
     */
    TopNGroupSource(CrossTabCollection report)
    {
        super(report);
    }

    public int getNIndividualGroups()
    {
        return 0;
    }

    public int getDefaultTopNValue()
    {
        return 0;
    }

    public boolean isDiscardOtherGroups()
    {
        return false;
    }

    public boolean isWithTies()
    {
        return false;
    }

    public double getTopPercentageValue()
    {
        return 0;
    }

    public double getDefaultTopPercentageValue()
    {
        return 0;
    }

    public String getGroupName()
    {
        return null;
    }

    public boolean isTopNValueFormulaForPercentage()
    {
        return false;
    }
}
