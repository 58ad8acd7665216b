/*
 * Declares read access to a group's top N settings: default count and percentage, percentage
 * value, ties, discarding other groups, the name for those groups, and a formula for N.
 */
package com.dranetor.reports.reportdefinition;

/**
 * The top N options of a group.
 */
public interface ITopNGroupInfo
{
    int getDefaultTopNValue();

    int getDefaultTopPercentageValue();

    boolean getDiscardOtherGroups();

    int getNIndividualGroups();

    String getNotInTopBottomNName();

    FormulaFieldDefinition getTopNValueFormula();

    double getTopPercentageValue();

    boolean getWithTies();

    boolean isTopNValueFormulaForPercentage();
}
