/*
 * Each formula type carries an integer code. fromInt finds the constant for a code by scanning
 * every constant and rejects codes that have none. isValid checks a constant's own code against
 * the range 0 to 24, leaving out 14.
 */
package com.priterio.reportformulacomponent;

/**
 * The kinds of formula a report holds, with the codes that reports store.
 */
public enum FormulaType
{
    reportFormula(0),
    recordSelectionFormula(1),
    groupSelectionFormula(2),
    recordSearchFormula(3),
    groupSearchFormula(4),
    groupOrderFormula(5),
    formatFormula(6),
    dictViewRestrictionFormula(7),
    runningTotalConditionFormula(8),
    groupNameFormula(9),
    viewTimeRecordSelectionFormula(10),
    customFunctionFormula(11),
    alertConditionFormula(12),
    alertMessageFormula(13),
    /**
     * Code 14 is skipped, so fromInt(14) throws.
     */
    topNValueFormula(15),
    groupSortOrderFormula(16),
    gridPlaceholderFormula(17),
    valueGridFormula(18),
    leftMarginFormula(19),
    topMarginFormula(20),
    rightMarginFormula(21),
    bottomMarginFormula(22),
    savedDataSelectionFormula(23),
    crosstabEmbeddedSummaryFormula(24);

    private final int value;

    private FormulaType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    /**
     * Code 14 names no formula type.
     */
    public boolean isValid()
    {
        return value >= 0 && value <= 24 && value != 14;
    }

    public static FormulaType fromInt(int value)
    {
        // Linear scan over values(); for example, fromInt(15) returns topNValueFormula and
        // fromInt(25) throws IllegalArgumentException.
        for (FormulaType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown formula type: " + value);
    }
}
