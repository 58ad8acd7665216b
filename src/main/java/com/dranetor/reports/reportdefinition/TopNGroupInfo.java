/*
 * Holds a group's top N settings as plain fields read through getters. Setters exist only for the
 * individual group count, whether other groups are discarded, and the name given to groups outside
 * the top or bottom N.
 */
package com.dranetor.reports.reportdefinition;

/**
 * The top N options of a group.
 */
public class TopNGroupInfo implements ITopNGroupInfo
{
    int defaultTopNValue;
    double defaultTopPercentageValue;
    boolean discardOtherGroups;
    boolean isTopNValueFormulaForPercentage;
    int nIndividualGroups;
    String notInTopBottomNName;
    double topPercentageValue;
    boolean withTies;
    FormulaFieldDefinition topNValueFormula;
    boolean topNValueFormulaForPercentage;

    public int getDefaultTopNValue()
    {
        return this.defaultTopNValue;
    }

    public int getDefaultTopPercentageValue()
    {
        // Rounds the stored percentage to the nearest whole number with halves going up: 12.5
        // gives 13 and 12.4 gives 12.
        return (int) Math.round(this.defaultTopPercentageValue);
    }

    public boolean getDiscardOtherGroups()
    {
        return this.discardOtherGroups;
    }

    public int getNIndividualGroups()
    {
        return this.nIndividualGroups;
    }

    public String getNotInTopBottomNName()
    {
        return this.notInTopBottomNName;
    }

    public FormulaFieldDefinition getTopNValueFormula()
    {
        return this.topNValueFormula;
    }

    /**
     * Unlike getDefaultTopPercentageValue, this returns the stored double without rounding.
     */
    public double getTopPercentageValue()
    {
        return this.topPercentageValue;
    }

    public boolean getWithTies()
    {
        return this.withTies;
    }

    public void setNIndividualGroups(int nIndividualGroups)
    {
        this.nIndividualGroups = nIndividualGroups;
    }

    public void setDiscardOtherGroups(boolean discardOtherGroups)
    {
        this.discardOtherGroups = discardOtherGroups;
    }

    public void setNotInTopBottomNName(String notInTopBottomNName)
    {
        this.notInTopBottomNName = notInTopBottomNName;
    }

    public boolean isTopNValueFormulaForPercentage()
    {
        return this.topNValueFormulaForPercentage;
    }
}
